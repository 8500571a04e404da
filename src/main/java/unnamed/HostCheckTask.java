/*
 * Runs one host check, either a TLS check or a plain HTTP request, directly or through an HTTP
 * proxy built from the checker's proxyHost and proxyPort. Both branches gather readable lines in a
 * list and read checker.cancelled to choose between a canceled note and a completion note. The
 * outcome goes back through checker.handler as a HostCheckResult carrying the log and a flag, 1
 * when cancelled and 0 otherwise. A HostCheckerAction with 1 is posted only after an uncancelled
 * success.
 */
package unnamed;

import com.melteria.app.activities.HostChecker;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HostCheckTask implements Runnable {
    public final HostChecker checker;
    /**
     * True selects the TLS branch, false the HTTP branch.
     */
    public final boolean tlsCheck;
    /**
     * True connects without a proxy.
     */
    public final boolean direct;

    public HostCheckTask(HostChecker checker, boolean tlsCheck, boolean direct) {
        this.checker = checker;
        this.tlsCheck = tlsCheck;
        this.direct = direct;
    }

    @Override
    public final void run() {
        List log;
        // When stopped is set, the run does nothing and posts no result at all.
        if (!this.checker.stopped) {
            if (this.tlsCheck) {
                String sniHost = this.checker.sniInput.getText().toString().trim();
                String protocol = this.checker.protocolSpinner.getSelectedItem().toString();
                log = new ArrayList();
                log.add("Starting TLS connection...");
                if (!sniHost.isEmpty()) {
                    log.add("SNI Hostname: " + sniHost);
                }
                log.add("TLS Protocol: " + protocol);
                // If the port fails to parse or the proxy cannot be built, the exception is
                // swallowed and proxy stays null, so checkTls is given null in place of a proxy.
                Proxy proxy = null;
                if (!this.direct) {
                    try {
                        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(this.checker.proxyHost, Integer.parseInt(this.checker.proxyPort)));
                    } catch (Exception ignored) {
                    }
                }
                try {
                    log.addAll(this.checker.checkTls(this.checker.targetHost, proxy, sniHost, protocol));
                    if (this.checker.cancelled.get()) {
                        log.add("\nCanceled");
                    } else {
                        log.add("\nTLS Check Completed");
                        this.checker.handler.post(new HostCheckerAction(this.checker, 1));
                    }
                } catch (Exception e) {
                    log.add("TLS Error: " + e.getMessage());
                }
                // Cancellation is read again here, so a cancel that lands after the completion
                // note was logged still yields flag 1.
                if (this.checker.cancelled.get()) {
                    this.checker.handler.post(new HostCheckResult(this.checker, log, 1));
                } else {
                    this.checker.handler.post(new HostCheckResult(this.checker, log, 0));
                }
                // Returning keeps the HTTP branch from also running.
                return;
            }
            HttpURLConnection httpURLConnection = null;
            log = new ArrayList();
            try {
                URL url = new URL("http://" + this.checker.targetHost);
                if (this.direct) {
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                } else {
                    // Unlike the TLS branch, a bad proxy port here throws into the catch and is
                    // logged as a connection error.
                    httpURLConnection = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(this.checker.proxyHost, Integer.parseInt(this.checker.proxyPort))));
                }
                // The open connection is published on the checker for the length of the request
                // and cleared again in finally.
                this.checker.httpConnection = httpURLConnection;
                httpURLConnection.setRequestMethod(this.checker.requestMethod);
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36");
                httpURLConnection.setReadTimeout(8000);
                httpURLConnection.setConnectTimeout(8000);
                httpURLConnection.setDoInput(true);
                long startMillis = System.currentTimeMillis();
                httpURLConnection.connect();
                // The elapsed time covers connect() only, with both timeouts at 8000 ms.
                log.add("Connected in " + (System.currentTimeMillis() - startMillis) + "ms");
                for (Map.Entry entry : httpURLConnection.getHeaderFields().entrySet()) {
                    // HttpURLConnection files the status line under a null key. Values are lists
                    // whose toString brackets are stripped, so [text/html] under Content-Type logs
                    // as "Content-Type: text/html".
                    if (entry.getKey() == null) {
                        log.add(entry.getValue().toString().replace("[", "").replace("]", ""));
                    } else {
                        log.add(entry.getKey() + ": " + entry.getValue().toString().replace("[", "").replace("]", ""));
                    }
                }
                if (this.checker.cancelled.get()) {
                    log.add("\nCanceled");
                } else {
                    log.add("\nHTTP Check Completed");
                    this.checker.handler.post(new HostCheckerAction(this.checker, 1));
                }
            } catch (Exception e) {
                log.add("Connection Error: " + e.getMessage());
                log.add("Connection Failed");
                log.add("Please check your internet connection");
            } finally {
                // Disconnecting in finally runs on success, failure and cancel alike.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                this.checker.httpConnection = null;
            }
            if (this.checker.cancelled.get()) {
                this.checker.handler.post(new HostCheckResult(this.checker, log, 1));
            } else {
                this.checker.handler.post(new HostCheckResult(this.checker, log, 0));
            }
        }
    }
}
