/*
 * Android service that hosts the V2Ray proxy. onCreate caches the service in a static field, reads
 * the V2Ray JSON config from the preferences, initializes the helper once and registers local
 * receivers for connection updates and log messages. A start intent whose ACTION is START_V2RAY
 * queues a ServiceTask on a single-thread executor. connect posts a status update, measures the
 * server delay and starts a ConnectTask thread. stopV2Ray stops the pinger and the helper and then
 * posts a delayed ServiceTask. onDestroy undoes the registrations and stops the pinger, the helper
 * and the executor.
 */
package com.melteria.sshservice.tunnel;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import libv2ray.Libv2ray;

import unnamed.ConnectTask;
import unnamed.DebugLog;
import unnamed.DrawableRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.LogReceiver;
import unnamed.MainUpdateReceiver;
import unnamed.AutoPingThread;
import unnamed.AppPrefsHelper;
import unnamed.ServiceTask;
import unnamed.TaskRunnable;
import unnamed.V2RayHelper;

public class V2RayService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so other code can reach the live service through
     * it.
     */
    public static V2RayService instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Because there is a single thread, queued start tasks run one at a time in arrival order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public AppPrefsHelper settings;
    /**
     * Read only in onCreate, so a changed preference applies only when the service is created
     * again.
     */
    public String configJson;
    /**
     * Static, so notification setup and the version log happen once while a service runs; onDestroy
     * clears it with the stats receiver it unregisters, so the next service registers it again.
     */
    public static volatile boolean initialized = false;
    /**
     * Ensures that the receivers are registered at most once and unregistered only when they are
     * registered.
     */
    public final AtomicBoolean receiversRegistered = new AtomicBoolean(false);
    /**
     * Set by stopV2Ray, and once set connect returns early; nothing in this class clears it.
     */
    public final AtomicBoolean stopping = new AtomicBoolean(false);
    public final AtomicBoolean connecting = new AtomicBoolean(false);
    public final MainUpdateReceiver connectionReceiver = new MainUpdateReceiver(3, this);
    public AutoPingThread pinger;
    public final LogReceiver logReceiver = new LogReceiver();
    /**
     * Colour bands are inclusive: 0 to 600 ms is green, 601 to 800 ms is yellow and anything
     * higher is red, so 700 shows yellow.
     */
    public static void logServerDelay(long delay) {
        DebugLog.logStatus("V2Ray server delay: " +
                (delay <= 600
                        ? "<strong><font color ='#009624'>" + delay + "ms</font></strong>"
                        : delay <= 800
                        ? "<strong><font color ='#ffcc00'>" + delay + "ms</font></strong>"
                        : "<strong><font color ='#9b0000'>" + delay + "ms</font></strong>"));
    }
    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        settings = new AppPrefsHelper(this, 13);
        configJson = settings.getString("v2rayjson");
        try {
            // If initialization throws, the flag stays false, so the next onCreate tries again.
            if (!initialized) {
                V2RayHelper.init(this, DrawableRes.ic_v2ray);
                DebugLog.log("V2Ray version: " + Libv2ray.checkVersionX());
                DebugLog.log("V2Ray initialized");
                initialized = true;
            }
        } catch (Exception e) {
            DebugLog.logError("V2Ray initialization error: " + e.getMessage());
            e.printStackTrace();
        }
        if (receiversRegistered.compareAndSet(false, true)) {
            IntentFilter filterConn = new IntentFilter("V2RAY_CONNECTION_UPDATE");
            LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver, filterConn);
            IntentFilter filterLog = new IntentFilter("V2RAY_LOG");
            LocalBroadcastManager.getInstance(this).registerReceiver(logReceiver, filterLog);
        }
    }

    @Override
    public final void onDestroy() {
        // getAndSet clears the flag, so a second onDestroy does not unregister twice.
        if (receiversRegistered.getAndSet(false)) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(logReceiver);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);
            } catch (Exception e) {
            }
        }
        try {
            // The stats receiver is registered outside this class; when it is not registered the
            // IllegalArgumentException is ignored.
            unregisterReceiver(V2RayHelper.statsReceiver);
        } catch (IllegalArgumentException e) {
        }
        // Reset so that the next created service initializes again.
        initialized = false;
        V2RayHelper.stop(this);
        if (pinger != null) {
            DebugLog.logStatus("Stopping Pinger...");
            pinger.running = false;
            pinger.interrupt();
            pinger = null;
        }
        // shutdownNow interrupts a running start task and drops any queued ones.
        executor.shutdownNow();
        instance = null;
        super.onDestroy();
    }
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Only this ACTION starts V2Ray; any other intent, including the null intent of a sticky
        // restart, only keeps the service alive.
        if (intent != null && intent.hasExtra("ACTION") && "START_V2RAY".equals(intent.getStringExtra("ACTION"))) {
            executor.execute(new ServiceTask(this, 0));
        }
        return START_STICKY;
    }
    public final void connect() {
        if (stopping.get()) return;
        mainHandler.post(new TaskRunnable(20, "CONNECTING", "Connecting to V2Ray Server"));
        // The delay is measured on the calling thread before the connect thread starts, and it is
        // then passed to that thread.
        long delay = V2RayHelper.measureDelay(configJson);
        new Thread(new ConnectTask(this, delay)).start();
    }
    /**
     * Synchronized so that two stops cannot interleave the pinger teardown.
     */
    public final synchronized void stopV2Ray() {
        DebugLog.logStatus("Stopping V2Ray...");
        stopping.set(true);
        if (pinger != null) {
            DebugLog.logStatus("Stopping Pinger...");
            pinger.running = false;
            pinger.interrupt();
            pinger = null;
        }
        try {
            V2RayHelper.stop(this);
            // The follow-up task runs on the main thread 500 ms later; if stopping throws, the
            // service stops itself at once instead.
            mainHandler.postDelayed(new ServiceTask(this, 5), 500);
        } catch (Exception e) {
            DebugLog.logError("Stop failed: " + e.getMessage());
            stopSelf();
        }
    }
}
