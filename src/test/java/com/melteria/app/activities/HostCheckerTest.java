package com.melteria.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIMatcher;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/** The host checker, started as the drawer starts it, against servers on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HostCheckerTest {
    private final List<HttpServer> servers = new ArrayList<>();
    private HostChecker checker;

    @Before
    public void open() {
        HostChecker.results.clear();
        checker = Robolectric.buildActivity(HostChecker.class).setup().get();
    }

    @After
    public void close() {
        servers.forEach(s -> s.stop(0));
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    private HttpServer serve(HttpServer server, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext("/", handler);
        server.start();
        servers.add(server);
        return server;
    }

    private HttpServer origin() throws Exception {
        return serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), ex -> {
            ex.getResponseHeaders().add("X-Origin", "local");
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; results: " + HostChecker.results, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void check(String host) throws InterruptedException {
        checker.hostField.setText(host);
        checker.searchButton.performClick();
        waitFor(() -> !checker.checking && HostChecker.results.size() > 2);
    }

    @Test
    public void directHttpCheckListsStatusLineAndHeaders() throws Exception {
        int port = origin().getAddress().getPort();
        check("127.0.0.1:" + port);
        List<String> lines = HostChecker.results;
        assertEquals("GET - URL: http://127.0.0.1:" + port, lines.get(0));
        assertEquals("127.0.0.1:" + port + " - Direct", lines.get(1));
        assertTrue(lines.toString(), lines.contains("HTTP/1.1 200 OK"));
        assertTrue(lines.toString(), lines.contains("X-origin: local"));
        assertEquals("\nHTTP Check Completed", lines.get(lines.size() - 1));
        assertEquals("Check", checker.searchButton.getText().toString());
        assertEquals("Completed", checker.certStatus.getText().toString());
    }

    @Test
    public void httpCheckThroughLocalProxy() throws Exception {
        int port = origin().getAddress().getPort();
        List<String> proxied = new ArrayList<>();
        // A forwarding HTTP proxy: it reads the absolute-URI request, fetches it and relays status and headers.
        ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (ServerSocket listening = proxy; Socket client = listening.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                String requestLine = in.readLine();
                while (!in.readLine().isEmpty()) {
                }
                proxied.add(requestLine);
                HttpURLConnection upstream = (HttpURLConnection) new URL(requestLine.split(" ")[1]).openConnection(Proxy.NO_PROXY);
                StringBuilder reply = new StringBuilder(upstream.getHeaderField(0)).append("\r\n");
                for (Map.Entry<String, List<String>> h : upstream.getHeaderFields().entrySet()) {
                    if (h.getKey() != null) reply.append(h.getKey()).append(": ").append(h.getValue().get(0)).append("\r\n");
                }
                client.getOutputStream().write((reply + "Via: test-proxy\r\n\r\n").getBytes());
            } catch (Exception ignored) {
            }
        }).start();
        int proxyPort = proxy.getLocalPort();
        checker.directCheck.setChecked(false);
        checker.proxyField.setText("127.0.0.1:" + proxyPort);
        check("127.0.0.1:" + port);
        List<String> lines = HostChecker.results;
        assertEquals("127.0.0.1:" + port + " - 127.0.0.1", lines.get(1));
        assertEquals(List.of("GET http://127.0.0.1:" + port + " HTTP/1.1"), proxied);
        assertTrue(lines.toString(), lines.contains("Via: test-proxy"));
        assertTrue(lines.toString(), lines.contains("X-origin: local"));
        assertTrue(lines.toString(), lines.contains("\nHTTP Check Completed"));
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS on both ends, so the test server can run
    public void tlsCheckSendsChosenSniAndProtocol() throws Exception {
        File dir = Files.createTempDirectory("tls").toFile();
        File store = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-keysize", "2048", "-alias", "server", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        // The check validates against the platform trust store; this machine's store trusts the test cert.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, "secret".toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS", "SunJSSE");
        serverContext.init(kmf.getKeyManagers(), null, null);
        List<String> seen = new ArrayList<>();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters ssl = serverContext.getDefaultSSLParameters();
                ssl.setSNIMatchers(List.of(new SNIMatcher(0) {
                    @Override
                    public boolean matches(SNIServerName name) {
                        seen.add(((SNIHostName) name).getAsciiName());
                        return true;
                    }
                }));
                params.setSSLParameters(ssl);
            }
        });
        int port = serve(https, ex -> {
            seen.add(((HttpsExchange) ex).getSSLSession().getProtocol());
            ex.sendResponseHeaders(200, -1);
            ex.close();
        }).getAddress().getPort();

        checker.tlsCheck.setChecked(true);
        checker.sniInput.setText("sni.example.test");
        checker.protocolSpinner.setSelection(2); // TLSv1.2
        check("127.0.0.1:" + port);
        List<String> lines = HostChecker.results;
        assertEquals(lines.toString(), "\nTLS Check Completed", lines.get(lines.size() - 1));
        assertTrue(lines.contains("SNI Hostname: sni.example.test"));
        assertTrue(lines.contains("TLS Protocol: TLSv1.2"));
        assertTrue(lines.toString(), lines.contains("Certificate: CN=127.0.0.1"));
        assertTrue(lines.contains("Response: 200 OK"));
        assertEquals(List.of("sni.example.test", "TLSv1.2"), seen);
    }

    @Test
    public void emptyHostOrMissingProxyIsRefused() {
        checker.searchButton.performClick();
        assertEquals(List.of("Please Fill The Host"), HostChecker.results);
        checker.hostField.setText("127.0.0.1");
        checker.directCheck.setChecked(false);
        checker.searchButton.performClick();
        assertEquals(List.of("Please Fill The Host", "Please Fill The Proxy"), HostChecker.results);
        assertFalse(checker.checking);
    }

    @Test
    public void stopEndsARunningCheck() throws Exception {
        CountDownLatch reached = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        int port = serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), ex -> {
            reached.countDown();
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ex.close();
        }).getAddress().getPort();
        checker.hostField.setText("127.0.0.1:" + port);
        checker.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reached.await(10, TimeUnit.SECONDS));
        assertEquals("Stop", checker.searchButton.getText().toString());
        long start = System.currentTimeMillis();
        checker.searchButton.performClick();
        waitFor(() -> HostChecker.results.contains("\nCanceled"));
        release.countDown();
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertFalse(checker.checking);
        assertEquals("Check", checker.searchButton.getText().toString());
        assertEquals("Canceled", checker.certStatus.getText().toString());
    }
}
