/*
 * Runs one action on the tunnel service, chosen by code: 0 starts the elapsed-time timer, 1 stops
 * it, 2 tears the service down, 3 starts the tunnel, and any other value stops the tunnel. Each
 * action mutates the service's shared fields directly; timerActive guards against restarting the
 * timer, and a start attempt always clears the starting flag.
 */
package unnamed;

import android.app.NotificationManager;

import com.melteria.sshservice.MelteRiaService;
import com.melteria.sshservice.tunnel.DNSTunnelProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceActionRunnable implements Runnable {
	// Action types: 0..3 as below, any other value stops the tunnel
	public final int action;
	public final MelteRiaService service;

	public ServiceActionRunnable(MelteRiaService service, int action) {
		this.action = action;
		this.service = service;
	}

	@Override
	public final void run() {
		int action = this.action;
		MelteRiaService service = this.service;
		switch (action) {
			case 0:
				// start the duration timer
				if (!service.timerActive) {
					// Cancels any leftover timer before creating a new one so two timers never
					// tick at once; counters and the shown duration restart at zero.
					if (service.timeoutTimer != null) {
						service.timeoutTimer.cancel();
						service.timeoutTimer = null;
					}
					service.bytesDownloaded = 0;
					service.bytesUploaded = 0;
					service.elapsedSeconds = 0;
					service.durationText = "00:00:00";
					service.timeoutTimer = new DurationTimer(service);
					service.timeoutTimer.start();
					service.timerActive = true;
				}
				break;
			case 1:
				// stop the duration timer
				if (service.timerActive && service.timeoutTimer != null) {
					service.timeoutTimer.cancel();
					service.timerActive = false;
				}
				break;
			case 2:
				// cleanup service resources
				try {
					// Each teardown step has its own catch, so a failure leaving the foreground
					// state still lets the notifications be cleared and the service stop.
					if (service.foregroundStarted) {
						service.stopForeground(true);
						service.foregroundStarted = false;
					}
				} catch (Exception ignored) {
				}
				try {
					NotificationManager nm = service.getSystemService(NotificationManager.class);
					if (nm != null) {
						nm.cancel(1);
						nm.cancel(2);
					}
				} catch (Exception ignored) {
				}
				service.stopSelf();
				DebugLog.updateStatus("NOPROCESS", "");
				break;
			case 3:
				// create tunnel client/thread and start
				AtomicBoolean isStarting = service.starting;
				// The flag is captured before the try so the finally clears it on every exit,
				// including the early break when there is no network.
				try {
					if (service.prefsHolder.isWakelockEnabled()) {
						try {
							MelteRiaService.acquireWakelock();
						} catch (Exception wl) {
							DebugLog.logWarning("Wakelock error: " + wl.getMessage());
						}
					}
					DebugLog.updateStatus("STARTING", service.getString(StringResourceIds.starting_service));
					DebugLog.logInfo("Local IP: " + service.getLocalIpAddress());
					// Without a network the start is abandoned: status shows waiting and the start
					// flags reset.
					if (!NetworkChecker.isNetworkAvailable(service)) {
						DebugLog.updateStatus("WAITINGNETWORK", service.getString(StringResourceIds.state_nonetwork));
						DebugLog.logResource(StringResourceIds.state_nonetwork);
						service.resetStartFlags();
						break;
					}
					int tunType = service.prefsHolder.getEncryptedPrefs().getInt("TUNNEL_MODE", 1);
					int tunnelTypePref = service.prefsHolder.getEncryptedPrefs().getInt("tunnelType", 1);
					// Both prefs default to 1 when unset; a tunnelType of 4 also starts the DNS
					// tunnel proxy before the client.
					if (tunnelTypePref == 4) {
						service.dnsProxy = new DNSTunnelProxy(service);
						service.dnsProxy.start();
						DebugLog.logInfo("Started SlowDNS Thread");
					}
					// The kind-4 callback is attached before the thread starts, so it is in place
					// from the client's first run.
					service.tunnelClient = new ConnectionMonitor(service.mainHandler, service);
					service.tunnelClient.callback = new CompletionCallback(4, service);
					service.tunnelThread = new Thread(service.tunnelClient);
					service.tunnelThread.start();
					// running is set only after the thread starts, and the log names a mode only
					// for TUNNEL_MODE 1 or 2.
					service.running.set(true);
					if (tunType == 1) {
						DebugLog.logInfo("<strong>" + service.getString(StringResourceIds.starting_service) + " (SSH)</strong>");
					} else if (tunType == 2) {
						DebugLog.logInfo("<strong>" + service.getString(StringResourceIds.starting_service) + " (V2Ray)</strong>");
					}
				} catch (Exception e) {
					DebugLog.logException(null, e);
					DebugLog.logError("Failed to start tunnel: " + e.getMessage());
					// On failure the start flags reset, and the wakelock is released only if the
					// wakelock preference is still on.
					service.resetStartFlags();
					if (service.prefsHolder.isWakelockEnabled()) MelteRiaService.releaseWakelock();
				} finally {
					isStarting.set(false);
				}
				break;
			default:
				// delegate to stopTunnel()
				service.stopTunnel();
				break;
		}
	}
}
