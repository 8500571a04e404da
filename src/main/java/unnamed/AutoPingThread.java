package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Repeatedly opens host:80, sends a plain GET and times the wait for the first response line. It
 * stops when running is false or the thread is interrupted.
 */
public final class AutoPingThread extends Thread {

	public final int maxFailures;
	public AutoPingState listener;
    public final String host;
	public final int port;

	public final boolean verbose;
	public boolean running = true;
	public int failures = 0;

	public AutoPingThread(int maxFailures, boolean verbose, String host) {
		this.host = host;

		this.port = 80;
		this.verbose = verbose;
		this.maxFailures = maxFailures;
	}

	/**
	 * failures counts consecutive misses and is reset by any response. Once it reaches
	 * maxFailures, every further miss starts another DispatchRunnable thread.
	 */
	public final void recordFailure() {
		this.failures++;
		DebugLog.log("AutoPing consecutive failures: " + failures + "/" + maxFailures);
		if (this.failures >= this.maxFailures) {
			new Thread(new DispatchRunnable(1, this)).start();
		}
	}

	@Override // java.lang.Thread, java.lang.Runnable
	public final void run() {
		String targetServer = host;
		DebugLog.log("AutoPing server: <strong>" + targetServer + "</strong>");
		while (running && !this.isInterrupted()) {
			try {
                Socket socket = new Socket(targetServer, port);
                // With a 10 s read timeout, a silent server surfaces as an IOException and counts
                // as a failure.
                socket.setSoTimeout(10000);
				OutputStream outputStream = socket.getOutputStream();

				long requestTime = System.currentTimeMillis();
				String request = "GET / HTTP/1.1\r\nHost: " + targetServer + "\r\n\r\n";
				outputStream.write(request.getBytes());
				outputStream.flush();

				BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				String response = reader.readLine();

				long pingTime = System.currentTimeMillis() - requestTime;
				// Colour bands: up to 600 ms is green, up to 800 ms is yellow, and anything slower
				// is red.
				String formattedPing = pingTime <= 600 ? "<strong><font color ='#009624'>" + pingTime + "ms</font></strong>"
						: pingTime <= 800 ? "<strong><font color ='#ffcc00'>" + pingTime + "ms</font></strong>"
						: "<strong><font color ='#9b0000'>" + pingTime + "ms</font></strong>";

				if (response != null) {
					DebugLog.log("AutoPing: " + response + " (" + formattedPing + ")");
					failures = 0;
				} else {
					DebugLog.log("AutoPing: No Data");
					recordFailure();
				}

				reader.close();
				outputStream.close();
				socket.close();

				try {
					// Attempts are spaced 5 to 10 s apart at random. An interrupt during the sleep
					// ends the loop.
					Thread.sleep(5000L + (long) (Math.random() * 5000.0));
				} catch (InterruptedException e) {
					DebugLog.log("AutoPing stopped");
					break;

				}
			} catch (IOException e) {
				DebugLog.log("AutoPing failed: " + e.getMessage());
				recordFailure();

				try {
                    long sleepTime = 5000L + (long) (Math.random() * 5000.0);
					Thread.sleep(sleepTime);
				} catch (InterruptedException interrupted) {
					DebugLog.log("AutoPing stopped");
					break;
				}
			}
		}
	}
}
