/*
 * Builds a client-info log record for each timed event and hands it to a background task. logEvent
 * takes a start time from a caller's queue and wraps the event code, the optional message and the
 * elapsed time in a LogRequest. It nests that request in a SessionInfo together with app ID,
 * platform, device, package and experiment-ID details. The app ID, platform, device and package
 * parts are built on first use and cached on the ClientInfoCache passed to the constructor, so
 * later events reuse them. The finished ClientInfo is appended to logQueue, mirrored into
 * discardedLogs in debug mode, and a LoggerTask is then run on the executor.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentInfoLogger {
    /**
     * Every queue field starts as an empty ArrayDeque wrapped in an AtomicReference; logEvent
     * reads only logQueue and discardedLogs, each through get().
     */
    public final AtomicReference pendingLogs = new AtomicReference(new ArrayDeque());
    public final boolean debugMode;
    public final Application application;
    public final AtomicReference consentInfoCache;
    /**
     * Holds the lazily built app ID, platform, device and package parts; logEvent fills whichever
     * of them are null and writes them back, so each is built at most once after it succeeds.
     */
    public final ClientInfoCache settings;
    public final Executor executor;
    public final AtomicReference sentLogs = new AtomicReference(new ArrayDeque());
    public final AtomicReference failedLogs = new AtomicReference(new ArrayDeque());
    public final AtomicReference retryLogs = new AtomicReference(new ArrayDeque());
    public final AtomicReference batchLogs = new AtomicReference(new ArrayDeque());
    public final AtomicReference logQueue = new AtomicReference(new ArrayDeque());
    public final AtomicReference discardedLogs = new AtomicReference(new ArrayDeque());

    public ConsentInfoLogger(Application application, Executor executor, ClientInfoCache debugSettings, boolean isDebugMode) {
        this.debugMode = isDebugMode;
        this.application = application;
        this.settings = debugSettings;
        this.executor = executor;
        this.consentInfoCache = new AtomicReference(null);
    }

    /**
     * Polls one start time from pendingLogQueue; when that queue is empty the poll gives null and
     * the method returns without logging or scheduling anything. Each call consumes exactly one
     * timestamp, so calls pair one-to-one with the entries the caller queued.
     */
    public final void logEvent(Queue pendingLogQueue, int statusCode, int successCode, String message) {
        Long timestamp = (Long) pendingLogQueue.poll();
        if (timestamp != null) {
            // Elapsed milliseconds since the polled start; for example, a start of 1000 and a
            // current time of 1600 give 600.
            long duration = System.currentTimeMillis() - timestamp.longValue();
            // The event code comes from successCode when a message is given and from statusCode
            // when message is null.
            int eventTypeValue = message != null ? successCode : statusCode;
            AtomicReference debugLogsQueue = this.logQueue;
            Queue debugQueue = (Queue) debugLogsQueue.get();
            ClientInfoCache settings = this.settings;
            Context context = settings.context;
            MessageBuilder requestBuilder = ClientInfo.newBuilder();
            MessageBuilder builderSessionInfo = SessionInfo.newBuilder();
            MessageBuilder builderLogRequest = LogRequest.newBuilder();
            // Each write to a builder's instance is preceded by copyOnWrite(), and every setter in
            // this method keeps that pairing.
            builderLogRequest.copyOnWrite();
            LogRequest.setEventType((LogRequest) builderLogRequest.instance, eventTypeValue);
            if (message != null) {
                builderLogRequest.copyOnWrite();
                LogRequest.setMessage((LogRequest) builderLogRequest.instance, message);
            }
            // Duration is set only when positive, so a zero result (same millisecond) or a
            // negative one from the clock stepping back leaves the field out.
            if (duration > 0) {
                builderLogRequest.copyOnWrite();
                LogRequest.setDuration((LogRequest) builderLogRequest.instance, duration);
            }
            LogRequest logRequest = (LogRequest) builderLogRequest.build();
            builderSessionInfo.copyOnWrite();
            SessionInfo.setLogRequest((SessionInfo) builderSessionInfo.instance, logRequest);
            // The app ID is read from the manifest meta-data; flag 128 is
            // PackageManager.GET_META_DATA, without which metaData would be null. A missing
            // package or entry leaves the ID null, so no ID is set and the lookup repeats on the
            // next event.
            String appId = settings.applicationId;
            if (appId == null) {
                BaseBundle appInfoData = null;
                try {
                    appInfoData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (appInfoData != null) {
                    settings.applicationId = appInfoData.getString("com.google.android.gms.ads.APPLICATION_ID");
                }
                TextUtils.isEmpty(settings.applicationId);
                appId = settings.applicationId;
            }
            if (appId != null) {
                builderSessionInfo.copyOnWrite();
                SessionInfo.setApplicationId((SessionInfo) builderSessionInfo.instance, appId);
            }
            PlatformInfo platformInfo = settings.platformInfo;
            // Platform info is built on first use and cached on settings for later events.
            if (platformInfo == null) {
                MessageBuilder platformBuilder = PlatformInfo.newBuilder();
                platformBuilder.copyOnWrite();
                PlatformInfo.setPlatform((PlatformInfo) platformBuilder.instance);
                PlatformInfo builtPlatform = (PlatformInfo) platformBuilder.build();
                platformInfo = builtPlatform;
                settings.platformInfo = builtPlatform;
            }
            PlatformInfo platformInfoValue = platformInfo;
            builderSessionInfo.copyOnWrite();
            SessionInfo.setPlatformInfo((SessionInfo) builderSessionInfo.instance, platformInfoValue);
            DeviceInfo deviceInfo = settings.deviceInfo;
            // Device info, starting from Build.VERSION.SDK_INT, is built once and cached in the
            // same way.
            if (deviceInfo == null) {
                MessageBuilder deviceBuilder = DeviceInfo.newBuilder();
                int deviceSdkVersion = Build.VERSION.SDK_INT;
                deviceBuilder.copyOnWrite();
                DeviceInfo.setSdkVersion((DeviceInfo) deviceBuilder.instance, deviceSdkVersion);
                String deviceModel = Build.MODEL;
                deviceBuilder.copyOnWrite();
                DeviceInfo.setModel((DeviceInfo) deviceBuilder.instance);
                deviceBuilder.copyOnWrite();
                DeviceInfo.setManufacturer((DeviceInfo) deviceBuilder.instance);
                String osRelease = Build.VERSION.RELEASE;
                deviceBuilder.copyOnWrite();
                DeviceInfo.setOsVersion((DeviceInfo) deviceBuilder.instance);
                DeviceInfo builtDevice = (DeviceInfo) deviceBuilder.build();
                deviceInfo = builtDevice;
                settings.deviceInfo = builtDevice;
            }
            DeviceInfo deviceInfoProto = deviceInfo;
            builderSessionInfo.copyOnWrite();
            SessionInfo.setDeviceInfo((SessionInfo) builderSessionInfo.instance, deviceInfoProto);
            AppPackageInfo packageInfoProto = settings.appInfo;
            // Package info is cached only when the lookup succeeds; on NameNotFoundException
            // settings.appInfo stays null, the session gets no package info, and the next event
            // retries the lookup.
            if (packageInfoProto == null) {
                String currentPackageName = context.getPackageName();
                PackageInfo packageInfoDetails = null;
                try {
                    packageInfoDetails = context.getPackageManager().getPackageInfo(currentPackageName, 0);
                } catch (PackageManager.NameNotFoundException e2) {
                }
                if (packageInfoDetails != null) {
                    MessageBuilder appBuilder = AppPackageInfo.newBuilder();
                    // API 28 and later expose the full long version code, while older releases
                    // fall back to the int versionCode field; either is stored as a decimal
                    // string.
                    String longVersionCodeStr = Long.toString(Build.VERSION.SDK_INT >= 28 ? packageInfoDetails.getLongVersionCode() : packageInfoDetails.versionCode);
                    appBuilder.copyOnWrite();
                    AppPackageInfo.setVersionCode((AppPackageInfo) appBuilder.instance, longVersionCodeStr);
                    appBuilder.copyOnWrite();
                    AppPackageInfo.setPackageName((AppPackageInfo) appBuilder.instance, currentPackageName);
                    AppPackageInfo builtApp = (AppPackageInfo) appBuilder.build();
                    settings.appInfo = builtApp;
                }
                packageInfoProto = settings.appInfo;
            }
            if (packageInfoProto != null) {
                builderSessionInfo.copyOnWrite();
                SessionInfo.setPackageInfo((SessionInfo) builderSessionInfo.instance, packageInfoProto);
            }
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Every token that TokenIterator yields from the stored experiment-ID preference
            // becomes one experiment ID; a missing key defaults to the empty string and adds none.
            String sharedPrefsValue = sharedPrefs.getString("UMP_eids", "");
            if (sharedPrefsValue != null && !sharedPrefsValue.isEmpty()) {
                TokenIterator tokenSplitter = new TokenIterator(sharedPrefsValue, 0);
                while (tokenSplitter.hasNext()) {
                    String eid = (String) tokenSplitter.next();
                    builderSessionInfo.copyOnWrite();
                    SessionInfo.addExperimentId((SessionInfo) builderSessionInfo.instance, eid);
                }
            }
            SessionInfo sessionInfo = (SessionInfo) builderSessionInfo.build();
            requestBuilder.copyOnWrite();
            ClientInfo.setSessionInfo((ClientInfo) requestBuilder.instance, sessionInfo);
            // This build-time stamp differs from the polled start time, which is used only for the
            // duration.
            long currentTimestamp = System.currentTimeMillis();
            requestBuilder.copyOnWrite();
            ClientInfo.setTimestamp((ClientInfo) requestBuilder.instance, currentTimestamp);
            ClientInfo clientInfo = (ClientInfo) requestBuilder.build();
            debugQueue.add(clientInfo);
            // In debug mode the whole current logQueue is appended to discardedLogs on every call.
            // If nothing drains logQueue between calls, two events leave 1 + 2 = 3 entries there.
            if (this.debugMode) {
                Queue discardedQueueCopy = (Queue) this.discardedLogs.get();
                Queue debugLogsQueueCopy = (Queue) debugLogsQueue.get();
                discardedQueueCopy.addAll(debugLogsQueueCopy);
            }
            // Further handling is handed to a LoggerTask on the executor, so logEvent returns
            // without waiting for it.
            LoggerTask task = new LoggerTask(1, this);
            this.executor.execute(task);
        }
    }
}
