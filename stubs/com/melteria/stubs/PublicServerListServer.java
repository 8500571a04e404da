// Stands in for the app's public server list service (PublicServersActivity.openServerListConnection), which can't be
// had: serves the servers it is given as {"servers":[...]} on 127.0.0.1; its url() goes in melteria.servers.url.
package com.melteria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class PublicServerListServer {
    private final HttpServer server;
    private final List<JSONObject> servers;
    private final AtomicInteger requests = new AtomicInteger();
    private volatile int status = 200;

    public PublicServerListServer(List<JSONObject> servers) throws IOException {
        this.servers = servers;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/servers", this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        int code = status;
        byte[] body = new byte[0];
        if (code == 200) {
            try {
                body = new JSONObject().put("servers", new JSONArray(servers)).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                code = 500;
            }
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The address for the setting melteria.servers.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/servers";
    }

    /** Answers every later request with this HTTP status (200 serves the list again). */
    public void answerWith(int status) {
        this.status = status;
    }

    /** How many times the list was asked for. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }
}
