/*
 * Runs the tunnel as a foreground service. Each start command posts a starting notification,
 * registers a network callback and a local stop/restart receiver, then queues the real start on a
 * single-thread executor behind the starting and running flags. Status reports arriving through
 * updateState rebuild or refresh the ongoing notification, switching channel by connection level.
 * stopTunnel tears down the DNS proxy, tunnel client and tunnel thread under a stopRequested
 * guard, while onDestroy and the memory callbacks release executors, receivers, timers, the wake
 * lock and cached bitmaps. The static helpers format byte counts, speeds and status strings for
 * display.
 */
package com.melteria.sshservice;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.melteria.sshservice.tunnel.DNSTunnelProxy;
import com.melteria.sshservice.util.DummyActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ApiCompat;
import unnamed.AppPrefsHelper;
import unnamed.BuilderChannelHelper;
import unnamed.CallText;
import unnamed.ConnectionLevel;
import unnamed.ConnectionMonitor;
import unnamed.DebugLog;
import unnamed.DrawableRes;
import unnamed.EncryptedPrefs;
import unnamed.ForegroundHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.MelteRiaTrafficReceiver;
import unnamed.NotificationServices;
import unnamed.ServiceActionRunnable;
import unnamed.ServiceBinder;
import unnamed.StringResourceIds;
import unnamed.TunnelNetworkCallback;
import unnamed.TunnelStateListener;

public class MelteRiaService extends Service implements TunnelStateListener {
	/**
	 * Both action strings start with the class name, and onStartCommand registers stopReceiver for
	 * both of them.
	 */
	public static final String restartBroadcastAction = MelteRiaService.class.getName() + "::restartservicebroadcast";
	public static final String stopBroadcastAction = MelteRiaService.class.getName() + "::stopservicebroadcast";
	public final ServiceBinder binder = new ServiceBinder(this);
	/**
	 * Single thread, so the start task queued by onStartCommand and the shutdown task queued by
	 * shutdownService run one at a time in the order they were submitted.
	 */
	public final ExecutorService serviceExecutor = Executors.newSingleThreadExecutor();
	public boolean connected = false;
	public ConnectionMonitor tunnelClient;
	/** The password typed in LaunchVpn's login dialog for this start, saved or not; null uses sshPass. */
	public volatile String sessionPassword;
	public final ExecutorService tunnelExecutor = Executors.newSingleThreadExecutor();
	public boolean restarting = false;
	/**
	 * Static so the static acquire and release helpers can reach it. It is created only in
	 * onCreate when the wake lock preference is on; otherwise it stays null and both helpers do
	 * nothing.
	 */
	public static PowerManager.WakeLock wakeLock;
	public ConnectivityManager connectivityManager;
	public TunnelNetworkCallback networkCallback;
	public DNSTunnelProxy dnsProxy;
	public final ExecutorService statsExecutor = Executors.newSingleThreadExecutor();
	public int elapsedSeconds;
	public String durationText = "00:00:00";
	public int bytesDownloaded;
	public int bytesUploaded;
	public AppPrefsHelper prefsHolder;
	public Bitmap largeIcon;
	public Notification.Builder cachedBuilder;
	public CountDownTimer timeoutTimer;
	public boolean timerActive = false;
	/**
	 * Divides by 1024 until the value drops below 1024 or the unit reaches PB. For example 512
	 * gives "512 B", 1536 gives "1.5 KB", and 3221225472 gives "3.00 GB". Zero or negative input
	 * gives "0 B".
	 */
	public static String formatBytes(long bytes) {
		if (bytes <= 0) return "0 B";
		final String[] units = {"B", "KB", "MB", "GB", "TB", "PB"};
		int unitIndex = 0;
		double value = bytes;
		// The index bound keeps the unit lookup inside the array, so very large values stay in PB
		// instead of running past the table.
		while (value >= 1024 && unitIndex < units.length - 1) {
			value /= 1024;
			unitIndex++;
		}
		if (unitIndex == 0) {
			return String.format(Locale.US, "%d %s", (int) value, units[0]);
		} else if (unitIndex <= 2) {
			return String.format(Locale.US, "%.1f %s", value, units[unitIndex]);
		} else {
			return String.format(Locale.US, "%.2f %s", value, units[unitIndex]);
		}
	}
	/**
	 * Uses fixed thresholds instead of a loop. 800 gives "800 B/s", and 1500 gives 1500/1024 =
	 * 1.46, which prints "1.5 KB/s". Anything at or above 1 MiB/s stays in MB/s, so 2 GiB/s prints
	 * "2048.0 MB/s".
	 */
	public static String formatSpeed(long bytesPerSecond) {
		if (bytesPerSecond <= 0) return "0 B/s";
		if (bytesPerSecond < 1024) {
			return bytesPerSecond + " B/s";
		} else if (bytesPerSecond < 1024 * 1024) {
			double kbps = bytesPerSecond / 1024.0;
			return String.format(Locale.US, "%.1f KB/s", kbps);
		} else {
			double mbps = bytesPerSecond / (1024.0 * 1024.0);
			return String.format(Locale.US, "%.1f MB/s", mbps);
		}
	}
	/**
	 * profileState must be non-null because a string switch dereferences it. States not listed are
	 * returned unchanged.
	 */
	public static String statusToText(String profileState) {
		switch (profileState) {
			case "Connecting":    return "Connecting to server...";
			case "Authenticating":return "Authenticating...";
			case "Connected":     return "Tunnel connected!";
			case "Error":         return "Connection error";
			case "Stopped":       return "Disconnected";
			case "Starting":      return "Starting tunnel...";
			default:
				return profileState;
		}
	}
	public EncryptedPrefs prefs;
	public Handler mainHandler;
	public Handler uiHandler;
	public boolean foregroundStarted = false;
	public volatile boolean stopping = false;
	/**
	 * starting is set under the service lock in onStartCommand. stopTunnel and resetStartFlags
	 * clear it, so a later start command can get past the guard.
	 */
	public final AtomicBoolean starting = new AtomicBoolean(false);
	public final AtomicBoolean running = new AtomicBoolean(false);
	/**
	 * Makes a second stopTunnel call that arrives while one is in progress return at once; it is
	 * cleared again in stopTunnel's finally block.
	 */
	public final AtomicBoolean stopRequested = new AtomicBoolean(false);
	public Thread tunnelThread;
	public final MelteRiaTrafficReceiver stopReceiver = new MelteRiaTrafficReceiver(this, 0);
	/**
	 * The activity is named by a component built from the package name. setFlags replaces the flag
	 * set by the addFlags call just before it. Request code 0 with FLAG_IMMUTABLE means each call
	 * yields the same kind of immutable PendingIntent.
	 */
	public static PendingIntent createMainActivityIntent(MelteRiaService service) {
		Intent raiseIntent = new Intent(Intent.ACTION_VIEW);
		raiseIntent.setComponent(new ComponentName(service, service.getPackageName() + ".MelteRiaMainActivity"));
		raiseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		raiseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return PendingIntent.getActivity(service, 0, raiseIntent, PendingIntent.FLAG_IMMUTABLE);
	}
	public final void checkLowMemory() {
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(memInfo);
		if (memInfo.lowMemory) {
			// Integer division turns bytes into MiB, so 52428800 bytes logs as 50MB.
			long availMem = memInfo.availMem / 1048576L;
			DebugLog.logWarning("Low memory detected! Current avail: " + availMem + "MB");
		}
	}
	/**
	 * Acquires with a ten-minute timeout. The isHeld check keeps repeated calls from acquiring
	 * again while the lock is still held.
	 */
	public static void acquireWakelock() {
		try {
			if (wakeLock != null && !wakeLock.isHeld()) {
				wakeLock.acquire(10*60*1000L);
				DebugLog.logInfo("<strong>CPU Wakelock Activated</strong>");
			}
		} catch (Exception e) {
			DebugLog.logError("Wakelock failed: " + e.getMessage());
		}
	}
	public static void releaseWakelock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			try {
				wakeLock.release();
				DebugLog.logInfo("<strong>CPU Wakelock Deactivated</strong>");
			} catch (Exception e) {
				DebugLog.logDebug(e.getMessage());
			}
		}
	}
	/**
	 * Clears all three atomic flags so the next onStartCommand can pass its start guard, and marks
	 * the service as stopping so updateState ignores reports.
	 */
	public final void resetStartFlags() {
		stopping = true;
		starting.set(false);
		running.set(false);
		stopRequested.set(false);
		mainHandler.post(new ServiceActionRunnable(this, 2));
	}
	/**
	 * Returns "Unavailable" when there is no active or connecting network. Otherwise it returns
	 * the first non-loopback IPv4 address found while walking interfaces in the order the platform
	 * lists them.
	 */
	public final String getLocalIpAddress() {
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
			return "Unavailable";
		}
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces.nextElement();
				Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
						return address.getHostAddress();
					}
				}
			}
			return "No IP Available";
		} catch (SocketException ex) {
			return "ERROR Obtaining IP";
		}
	}
	@Override
	public final IBinder onBind(Intent intent) {
		return binder;
	}
	@Override
	public final void onCreate() {
		super.onCreate();
		LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(this);
		// Registered here and unregistered in onDestroy, so traffic updates are received for the
		// service's whole lifetime.
		broadcaster.registerReceiver(trafficReceiver, new IntentFilter("TUN2SOCKS_TRAFFIC_UPDATE"));
		prefsHolder = new AppPrefsHelper(this, 13);
		mainHandler = new Handler();
		prefs = prefsHolder.getEncryptedPrefs();
		// The wake lock is only created here; acquireWakelock takes it later.
		if (prefsHolder.isWakelockEnabled()){
			try {
				PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
				wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE , "MelteRia::CoreWakelock");
			} catch (Exception e) {
				DebugLog.logDebug(e.getMessage());
			}
		}
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// Notification channels exist only from Android O. The background channel id is the one
		// onStartCommand's first notification and updateState's non-connected case use.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			NotificationChannel userActionsChannel = ApiCompat.createUserActionsChannel();
			ApiCompat.setConnectionsDescription(userActionsChannel);
			ApiCompat.disableBadge(userActionsChannel);
			ApiCompat.disableVibration(userActionsChannel);

			NotificationChannel backgroundChannel = ApiCompat.createBackgroundChannel();
			ApiCompat.setServiceDescription(backgroundChannel);
			ApiCompat.disableBadge(backgroundChannel);
			ApiCompat.disableVibration(backgroundChannel);
			NotificationChannel statusChannel = ApiCompat.createStatusChannel();
			ApiCompat.setStateDescription(statusChannel);
			ApiCompat.disableBadge(statusChannel);
			ApiCompat.disableVibration(statusChannel);
			notificationManager.createNotificationChannel(backgroundChannel);
			notificationManager.createNotificationChannel(statusChannel);
			notificationManager.createNotificationChannel(userActionsChannel);

			// When hideNetworkSpeed is set, the speed channel is never created.
			boolean hideNetworkSpeed = prefsHolder.prefs.getBoolean("hideNetworkSpeed", false);
			if (!hideNetworkSpeed) {
				NotificationChannel statsChannel = ApiCompat.createTrafficChannel();
				ApiCompat.setSpeedDescription(statsChannel);
				ApiCompat.disableBadge(statsChannel);
				ApiCompat.disableVibration(statsChannel);
				notificationManager.createNotificationChannel(statsChannel);
			}
		}
		uiHandler = new Handler();
	}
	@Override
	public final void onDestroy() {
		// Set first so any updateState call that arrives during teardown returns without touching
		// notifications.
		stopping = true;
		if (serviceExecutor != null) {
			serviceExecutor.shutdownNow();
		}
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
		if (timerActive && timeoutTimer != null) {
			timeoutTimer.cancel();
			timerActive = false;
		}
		releaseWakelock();
		// stopTunnel returns early if another stop is already in progress; otherwise it clears the
		// DNS proxy, tunnel client and thread before the references below are dropped.
		stopTunnel();
		try {
			LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(MelteRiaService.this);
			broadcaster.unregisterReceiver(stopReceiver);
		} catch (IllegalArgumentException e) {
		}
		tunnelClient = null;
		tunnelThread = null;
		// networkCallback is non-null only when registration succeeded on N or later, because a
		// failed registration resets it to null.
		if (connectivityManager != null && networkCallback != null) {
			connectivityManager.unregisterNetworkCallback(networkCallback);
		}
		uiHandler.removeCallbacks(null);
		tunnelExecutor.shutdownNow();
		NotificationManager notificationManager = getSystemService(NotificationManager.class);
		notificationManager.cancelAll();
		statsExecutor.shutdownNow();
		try {
			LocalBroadcastManager broadcastHelper = LocalBroadcastManager.getInstance(this);
			broadcastHelper.unregisterReceiver(trafficReceiver);
		} catch (Exception e) {}
		try {
			LocalBroadcastManager broadcastHelper = LocalBroadcastManager.getInstance(this);
			broadcastHelper.unregisterReceiver(stopReceiver);
		} catch (Exception e) {}
		// Also interrupts the DNS proxy thread if it is still alive, besides recycling the cached
		// icon.
		releaseResources();
		prefs = null;
		// Removing the listener stops further updateState calls after the service is gone.
		DebugLog.removeStateListener(this);
		stopForeground(true);
		super.onDestroy();
	}
	/**
	 * Recycles the large icon, drops the cached builder, requests garbage collection and
	 * interrupts a live DNS proxy thread. Because onTrimMemory calls it too, a moderate trim also
	 * stops a running DNS proxy.
	 */
	public final void releaseResources() {
		if (largeIcon != null && !largeIcon.isRecycled()) {
			largeIcon.recycle();
			largeIcon = null;
		}
		if (cachedBuilder != null) {
			cachedBuilder = null;
		}
		System.gc();
		if (dnsProxy != null && dnsProxy.isAlive()) {
			dnsProxy.interrupt();
			dnsProxy = null;
			DebugLog.logInfo("Stopped DNS thread");
		}
	}
	@Override
	public final void onTrimMemory(int level) {
		// Only trim levels from TRIM_MEMORY_MODERATE up trigger the release; lighter trims are
		// ignored.
		if (level >= TRIM_MEMORY_MODERATE) {
			releaseResources();
		}
	}
	@Override
	public final void onLowMemory() {
		super.onLowMemory();
		DebugLog.logWarning("Low memory! Pausing traffic updates.");
		releaseResources();
		if (largeIcon != null) {
			largeIcon.recycle();
			largeIcon = null;
		}
		System.gc();
	}
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// Enters the foreground once per instance. foregroundStarted later tells updateState
		// whether to call startForeground or just replace the notification. Seeding activeBuilder
		// and channelId with the background channel lets the first non-connected update reuse this
		// builder.
		if (!foregroundStarted) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					NotificationServices.get(this);
				}
				Notification.Builder startBuilder = new Notification.Builder(this)
					.setContentTitle("MelteRia")
					.setContentText(getString(StringResourceIds.starting_service))
					.setSmallIcon(DrawableRes.ic_cloud_off)
					.setOnlyAlertOnce(true)
					.setOngoing(true)
					.setContentIntent(createMainActivityIntent(this));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					ApiCompat.setBackgroundChannelId(startBuilder);
				}
				Notification startNote = startBuilder.build();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					ForegroundHelper.startForegroundTyped(this, startNote);
				} else {
					startForeground(1, startNote);
				}
				foregroundStarted = true;
				activeBuilder = startBuilder;
				channelId = "openvpn_bg";
			} catch (Exception e) {
				e.getMessage();
			}
		}
		try {
			// The callback and the stop receiver are registered once however many start commands
			// arrive; onDestroy releases them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && networkCallback == null) {
				networkCallback = new TunnelNetworkCallback(1, this);
				try {
					connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
				} catch (Exception e) {
					e.getMessage();
					networkCallback = null;
				}
			}
			IntentFilter stopFilter = new IntentFilter();
			stopFilter.addAction(stopBroadcastAction);
			stopFilter.addAction(restartBroadcastAction);
			LocalBroadcastManager stopBroadcaster = LocalBroadcastManager.getInstance(this);
			// Unregistering first keeps repeated start commands from registering the same receiver
			// twice.
			stopBroadcaster.unregisterReceiver(stopReceiver);
			stopBroadcaster.registerReceiver(stopReceiver, stopFilter);
		} catch (Exception e) {
			DebugLog.logError("Tunnel failed: " + e.getMessage());
			resetStartFlags();
		}
		DebugLog.addStateListener(this);
		// The outer check avoids the lock in the common case. The inner check repeats it under the
		// lock, so two concurrent start commands cannot both queue a start. intent is dereferenced
		// here and must be non-null.
		if (!starting.get() && !running.get()) {
			synchronized (this) {
				if (!starting.get() && !running.get()) {
					starting.set(true);
					sessionPassword = intent.getStringExtra("sshPass");
					serviceExecutor.execute(new ServiceActionRunnable(this, 3));
				} else {
					DebugLog.logInfo("Tunnel already starting or running");
				}
			}
		} else {
			DebugLog.logInfo("Tunnel already starting or running");
		}
		// START_NOT_STICKY: if the process is killed, the system does not restart the service with
		// a null intent.
		return Service.START_NOT_STICKY;
	}
	@Override
	public final void onTimeout(int startId, int fgsType) {
		CallText.buildMessage(fgsType, "onTimeout(startId, fgsType=");
		shutdownService();
	}
	@Override
	public final void onTimeout(int startId) {
		shutdownService();
	}
	public Notification.Builder activeBuilder;
	public String channelId;
	/**
	 * Queues the shutdown task behind any pending start on the service executor, then leaves the
	 * foreground and stops the service. If the executor has already been shut down, the
	 * RejectedExecutionException is caught.
	 */
	public final void shutdownService() {
		stopping = true;
		try {
			if (serviceExecutor != null) {
				serviceExecutor.execute(new ServiceActionRunnable(this, 4));
			} else {
				stopTunnel();
			}
		} catch (Exception e) {
			e.getMessage();
		}
		try {
			stopForeground(true);
		} catch (Exception e) {
		}
		stopSelf();
	}
	/**
	 * The title comes from the TUNNEL_MODE and tunnelType preferences; for example TUNNEL_MODE 1
	 * with tunnelType 3 gives "Secure Shell (TLS+SSH)". The notification is ongoing only on the
	 * background channel. The two actions broadcast restart and stop actions to MainReceiver,
	 * using request codes 0 and 1.
	 */
	public final Notification.Builder buildForegroundNotification(String channelId, ConnectionLevel level) {
		String title = prefs.getInt("TUNNEL_MODE", 1) == 2 ? "V2Ray" : switch(prefs.getInt("tunnelType", 1)) { 
			case 4 -> { yield "Secure Shell (DNS+SSH)"; } 
			case 3 -> { yield "Secure Shell (TLS+SSH)"; } 
			case 2 -> { yield "Secure Shell (PROXY+SSH)"; } 
			default -> { yield "Secure Shell (SSH)"; } 
		};
		Notification.Builder builder = new Notification.Builder(this)
			.setContentTitle(title)
			.setSmallIcon(switch (level) {
				case LEVEL_CONNECTED -> DrawableRes.ic_cloud;
				case LEVEL_VPNPAUSED -> DrawableRes.ic_cloud_x;
				default -> DrawableRes.ic_cloud_off;
			})
			.setOnlyAlertOnce(true)
			.setOngoing(channelId.equals("openvpn_bg"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			BuilderChannelHelper.setChannelId(builder, channelId);
		}
		Intent rebootServiceIntent = new Intent(this, MainReceiver.class).setAction("sshTunnelServiceRestsrt");

		PendingIntent restartIntent = PendingIntent.getBroadcast(this, 0, rebootServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);		
		PendingIntent stopIntent = PendingIntent.getBroadcast(this, 1, new Intent(this, MainReceiver.class).setAction("sshtunnelservicestop"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.addAction(new Notification.Action.Builder(Icon.createWithResource(this, DrawableRes.ic_autorenew_black), getString(StringResourceIds.reconnect), restartIntent).build());
		builder.addAction(new Notification.Action.Builder(Icon.createWithResource(this, DrawableRes.ic_power_settings_new_black), getString(StringResourceIds.stop), stopIntent).build());
		return builder;
	}
	@Override
	public final void updateState(String state, String message, int messageResId, ConnectionLevel level, Intent intent) {
		if(!stopping) {
			String targetChannelId;
			if(level.equals(ConnectionLevel.LEVEL_CONNECTED)) {
				connected = true;
				mainHandler.post(new ServiceActionRunnable(this, 0));
				targetChannelId = "openvpn_userreq";
			} else {
				connected = false;
				mainHandler.post(new ServiceActionRunnable(this, 1));
				targetChannelId = "openvpn_bg";
			}
			String text = (message == null || message.trim().isEmpty()) ? messageResId != 0 ? statusToText(getString(messageResId)) : statusToText(getString(DebugLog.getLocalizedResId(state))) : statusToText(message);
			try {
				// stopping is volatile and is read again here because stopTunnel may set it from
				// another thread after the outer check. In that case notification 1 is cancelled
				// instead of updated.
				if (stopping) {
					NotificationManager notificationManager = getSystemService(NotificationManager.class);
					if(notificationManager != null) {
						notificationManager.cancel(1);
					}
					return;
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					NotificationServices.get(this);
				}
				if(prefsHolder != null && prefsHolder.prefs.getBoolean("hideNotif", false)) {
					targetChannelId = "openvpn_bg";
				}
				// A channel is fixed when a notification is built on O and later, so the builder
				// is rebuilt only when the target channel differs; otherwise the cached builder is
				// updated in place.
				if(activeBuilder == null || channelId == null || !(targetChannelId.equals(channelId))) {
					activeBuilder = buildForegroundNotification(targetChannelId, level);
					channelId = targetChannelId;
				}
				activeBuilder.setSmallIcon(switch(level) {case LEVEL_CONNECTED -> DrawableRes.ic_cloud;case LEVEL_VPNPAUSED->DrawableRes.ic_cloud_x;
					default->DrawableRes.ic_cloud_off;})
				.setContentText(text)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(createMainActivityIntent(this)).setStyle(new Notification.BigTextStyle().bigText(text));
				Notification notification = activeBuilder.build();
				// If onStartCommand's attempt did not reach the foreground, this update does;
				// otherwise notify with id 1 replaces the existing notification.
				if(!foregroundStarted) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						ForegroundHelper.startForegroundTyped(this, notification);
					} else {
						startForeground(1, notification);
					}
					foregroundStarted = true;
				} else {
					NotificationManager notificationManager = getSystemService(NotificationManager.class);
					if (notificationManager != null) {
						notificationManager.notify(1, notification);
					}
				}
			} catch(Exception e) {
				e.getMessage();
			}
		}
	}
	public final MelteRiaTrafficReceiver trafficReceiver = new MelteRiaTrafficReceiver(this, 1);
	/**
	 * Synchronized, and guarded by stopRequested so only one teardown runs. It cancels the timer,
	 * zeroes the counters, interrupts the DNS proxy, stops the client, logs the network state,
	 * then interrupts the tunnel thread and waits for it.
	 */
	public final synchronized void stopTunnel() {
		if (stopRequested.get()) {
			DebugLog.logInfo("Stop requested but already stopping");
			return;
		}
		stopRequested.set(true);
		starting.set(false);
		stopping = true;
		DebugLog.updateStatus("STOPPING", getString(StringResourceIds.stopping_service));
		try {
			if (timerActive && timeoutTimer != null) {
				 timeoutTimer.cancel();
				 timerActive = false;
			}
			elapsedSeconds = 0;
			bytesDownloaded = 0;
			bytesUploaded = 0;
			durationText = "00:00:00";
			
			if (dnsProxy != null) {
				dnsProxy.interrupt();
				dnsProxy = null;
				DebugLog.logInfo("Stopped SlowDNS Thread");
			}
			
			if (tunnelClient != null) {
				tunnelClient.stop();
				logNetworkChange(MelteRiaService.this);					
				if(tunnelThread != null && tunnelThread.isAlive()) {
					tunnelThread.interrupt();
					DebugLog.logInfo("Interrupted Tunnel Thread");
					try {
						// The join is capped at 1000 ms, so a thread that ignores the interrupt
						// cannot block the caller for long.
						tunnelThread.join(1000);
					} catch (InterruptedException e) {}
				}
				tunnelThread = null;
			}
		} catch (Exception exc) {
			DebugLog.logError("Error stopping tunnel: " + exc.getMessage());
		} finally {
			// The release is skipped when the wake lock preference is off.
			if(prefsHolder.isWakelockEnabled()){
				try {
					releaseWakelock();
				} catch (Exception e) {
					DebugLog.logDebug("Error releasing wakelock: " + e.getMessage());
				}
			}
			tunnelClient = null;
			DebugLog.logInfo("Tunnel stopped");
			// Reset in finally so a teardown that throws still lets the next start command
			// through.
			running.set(false);
			stopRequested.set(false);
		}
		try {
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			if(notificationManager != null) {
				// Only notification 2 is cancelled here; the foreground notification with id 1 is
				// left to onDestroy and updateState.
				notificationManager.cancel(2);
			}
		} catch (Exception e) {}
	}
	@Override
	public final void onTaskRemoved(Intent rootIntent) {
		Intent dummyIntent = new Intent(this, DummyActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
		dummyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(dummyIntent);
	}
	/**
	 * Builds and logs one line about the active network, checking memory first. On Wi-Fi it
	 * appends a signal level from calculateSignalLevel with 100 steps, which yields 0 to 99.
	 */
	public final void logNetworkChange(Context context) {
		String logMessage;
		try {
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			checkLowMemory();
			if (activeNetwork == null) {
				logMessage = "not connected";
			} else {
				String subType = activeNetwork.getSubtypeName();
				// Null subtype and extra info become empty strings, so the formatted line never
				// prints "null".
				if (subType == null) subType = "";
				String extra = activeNetwork.getExtraInfo();
				if (extra == null) extra = "";
				int type = activeNetwork.getType();
				if (type == ConnectivityManager.TYPE_WIFI) {
					WifiManager wifiManager = (WifiManager) context.getApplicationContext()
							.getSystemService(Context.WIFI_SERVICE);
					if (wifiManager != null) {
						WifiInfo wifiInfo = wifiManager.getConnectionInfo();
						if (wifiInfo != null) {
							int rssi = wifiInfo.getRssi();
							int signalLevel = WifiManager.calculateSignalLevel(rssi, 100);
							extra += ", Signal: " + signalLevel + "%";
						} else {
							DebugLog.logWarning("Failed to retrieve Wi-Fi info.");
						}
					} else {
						DebugLog.logWarning("WifiManager is null.");
					}
				}
				// The positional arguments reorder the fields as detailed state, subtype, "to",
				// type name, extra. A mobile network with subtype LTE and no extra info logs
				// "CONNECTED LTE to MOBILE ".
				logMessage = String.format("%2$s %4$s to %1$s %3$s", activeNetwork.getTypeName(), activeNetwork.getDetailedState(), extra, subType);
			}
		} catch (SecurityException e) {
			logMessage = "Permission error: " + e.getMessage();
			DebugLog.logError("SecurityException in networkStateChange: " + e.getMessage());
		} catch (Exception e) {
			logMessage = "Error: " + e.getMessage();
			DebugLog.logError("Exception in networkStateChange: " + e.getMessage());
		}
		DebugLog.logInfo(logMessage);
	}
}
