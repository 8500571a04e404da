/*
 * Runs a native DNS-tunnel client on its own thread and feeds that client's log output into
 * DebugLog. The run method reads the server, public key and domain from the preferences, starts
 * the native side over UDP with a fixed local listener, then polls it every 750 ms until a stop is
 * requested or the native side reports it is no longer running. Calling interrupt sets the stop
 * flag and stops the native side, so the polling loop ends on its next check.
 */
package com.melteria.sshservice.tunnel;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DebugLog;
import unnamed.AppPrefsHelper;

public class DNSTunnelProxy extends Thread {
    public final AppPrefsHelper settings;
    /**
     * Incremented once per constructed proxy; nothing in this class decrements it.
     */
    public static final AtomicInteger instanceCount = new AtomicInteger(0);
    /**
     * Volatile so the run loop sees a stop set from another thread through interrupt.
     */
    public volatile boolean stopRequested = false;
    static {
        // A load failure is only logged, so the class still initializes and any later native call
        // fails when it is made.
        try {
            System.loadLibrary("dnstt");
            try {
                // The version query has its own try, so a failure here does not count as a failed
                // library load.
                String version = DnsttVersion();
                if (version != null && !version.isEmpty()) DebugLog.logStatus("<strong>DNS</strong>: Version " + version);
            } catch (Throwable ignored) {}
        } catch (Throwable t) {
            DebugLog.logError("Failed loading native dnstt library: " + t.getMessage());
        }
    }
    /**
     * run treats a negative return as a failed start, and DnsttIsRunning returning 1 as still
     * running.
     */
    private static native int DnsttStart(String transport, String server, String publicKey, String domain, String listen);
    private static native void DnsttStop();
    private static native String DnsttDrainLogs();
    private static native int DnsttIsRunning();
    private static native String DnsttVersion();
    public DNSTunnelProxy(Context ctx) {
        Context appCtx = ctx.getApplicationContext();
        settings = new AppPrefsHelper(appCtx, 13);
        instanceCount.incrementAndGet();
    }
    @Override
    public final void interrupt() {
        // The flag is set first, so the loop exits even if the native stop throws.
        stopRequested = true;
        try {
            DnsttStop();
        } catch (Throwable ignored) {}
        // Also wakes the run loop out of its sleep.
        super.interrupt();
    }
    @Override
    public final void run() {
        String server = settings.getString("dnsst");
        String pubkey = settings.getString("dnspu");
        String domain = settings.getString("dnsnameserver");
        // If any of the three values is missing, the thread ends without starting the tunnel.
        if (server == null || pubkey == null || domain == null) {
            DebugLog.logError("DNSTT config missing (dnsIp/pubKey/domain)");
            return;
        }
        if (!server.contains(":")) server = server + ":53";
        final String listen = "127.0.0.1:8000";
        try {
            // Stops any earlier native session before a new one is started.
            DnsttStop(); // best-effort ensure clean state
        } catch (Throwable ignored) {}
        int rc = DnsttStart("udp", server, pubkey, domain, listen);
        if (rc < 0) {
            DebugLog.logError("Failed to start dnstt (JNI start returned " + rc + ")");
            return;
        }
        // Both conditions are checked before each sleep, so a native exit ends the thread within
        // one polling interval.
        while (!stopRequested && DnsttIsRunning() == 1) {
            try {
                // An interrupt is swallowed here; stopRequested, which interrupt sets, ends the
                // loop.
                Thread.sleep(750);
            } catch (InterruptedException ignored) {}
            try {
                String logs = DnsttDrainLogs();
                if (logs != null && !logs.isEmpty()) {
                    String[] lines = logs.split("\n");
                    for (String line : lines) {
                        if (line.isEmpty()) continue;
                        // Strips a leading "yyyy/MM/dd HH:mm:ss " timestamp so that only the
                        // message part is logged.
                        String cleaned = line.replaceFirst("^\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2} ", "");
                        DebugLog.log("<strong>DNS</strong>: " + cleaned);
                    }
                }
            } catch (Throwable t) {
                // A drain failure is logged and polling continues.
                DebugLog.log("DNS log drain error: " + t.getMessage());
            }
        }
    }
}
