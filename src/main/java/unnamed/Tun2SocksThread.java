/*
 * Runs the tun2socks native binary on its own thread and can also start a tethering proxy whose
 * traffic totals are kept in encrypted preferences. run extracts the binary and builds its command
 * line from the constructor's addresses. It starts the process with two log readers, hands the tun
 * descriptor to a sender thread, and blocks until the process exits. Its finally block saves the
 * totals, cancels the stats callback posted to the main-thread handler, closes the server and
 * shuts down the executor; run then notifies the owner. interrupt does the same teardown from
 * another thread and destroys the process, which also ends the wait in run. The txBytes and
 * rxBytes counters are atomic because pipe updates them from many relay threads at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class Tun2SocksThread extends Thread implements ProcessLogListener {
	public File binaryFile;
	public Tun2SocksCallback owner;
	public ServerSocket serverSocket;
	public Process process;
	public final String socksServerAddress;
	public final String udpgwServerAddress;
	public final ParcelFileDescriptor tunFd;
	public final String dnsGateway;
	public final String bindHost;
	/**
	 * Fixed at 1500 and passed to the binary as --tunmtu.
	 */
	public final int mtu = 1500;
	public final String netifAddress;
	public final String netifNetmask;
	public final int mode;
	public final int port;
	public final Handler handler;
	/**
	 * Set true at the start of run; cleared by run's finally block and by interrupt.
	 */
	public boolean running = false;
	public final Context context;
	public final EncryptedPrefs prefs;
	public final ExecutorService executor;
	/**
	 * Prevents the tethering task from being submitted twice; stopServer clears it.
	 */
	public boolean tetheringStarted = false;
	public long rxBaseline = 0, txBaseline = 0;
	public long uidRxBytes = 0, uidTxBytes = 0, uidTxBaseline = 0;
	public final DispatchRunnable statsRunnable;
	public static final int DEFAULT_FLAGS = 0;
	/**
	 * Restored from preferences at construction, so totals build up across runs; saveTrafficStats
	 * writes them back.
	 */
	public final AtomicLong txBytes = new AtomicLong(0);
	public final AtomicLong rxBytes = new AtomicLong(0);

	public Tun2SocksThread(Context context, ParcelFileDescriptor tunFd, String netifAddress, String socksServer, String udpgwServer, String dnsGateway) {
		// Inicialização básica de variáveis
		this.handler = new Handler(Looper.getMainLooper());
		this.context = context;
		this.dnsGateway = dnsGateway;
		this.tunFd = tunFd;
		this.socksServerAddress = socksServer;
		this.udpgwServerAddress = udpgwServer;
		this.netifAddress = netifAddress;
		// A fixed /24 mask, passed as --netif-netmask.
		this.netifNetmask = "255.255.255.0";
		// Posted by run after one second; removed again by interrupt and by run's finally block.
		this.statsRunnable = new DispatchRunnable(23, this);
		// Inicialização das preferências e configurações
		this.prefs = new AppPrefsHelper(context, 13).getEncryptedPrefs();
		this.mode = prefs.getInt("tethering_proxy_type", 0);
		// The address saved on the tethering screen; without one, interfaces are scanned once, at
		// construction, and later interface changes are not seen.
		this.bindHost = prefs.getString("tethering_ip", detectTetherGateway());
		this.port = prefs.getInt("tethering_port", 8080);
		this.txBytes.set(prefs.getLong("tethering_tx_bytes", 0));
		this.rxBytes.set(prefs.getLong("tethering_rx_bytes", 0));
		// The pool size comes from preferences, default 8, and caps how many tasks run at once.
		int numberOfCores = prefs.getInt("numberMaxThreadSocks", 8);
		// Inicialização do executor
		this.executor = Executors.newFixedThreadPool(numberOfCores);
	}

	@Override
	public final void onLog(String message) {
		DebugLog.logDebug("Tun2Socks: ".concat(message));
	}

	/**
	 * Skips null sockets and sockets that are already closed, and discards any error from close.
	 */
	public static void closeQuietly(Socket socket) {
		try {
			if (socket != null && !socket.isClosed()) socket.close();
		} catch (IOException ignored) {
		}
	}

	public static String detectTetherGateway() {
		String[] tetherInterfaces = {
				"ap0",
				"wlan0",    // Geral
				"rndis0",   // USB tethering
				"usb0",     // USB alternativo
				"bt-pan",   // Bluetooth PAN
				"swlan0"
		};

		try {
			// Verifica cada interface de rede disponível
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
				NetworkInterface intf = interfaces.nextElement();

				// Pula interfaces desativadas ou loopback
				if (!intf.isUp() || intf.isLoopback()) continue;

				// Verifica se é uma interface de tethering conhecida
				boolean isKnownTether = false;
				String intfName = intf.getName();
				for (String tethName : tetherInterfaces) {
					if (intfName.equals(tethName)) {
						isKnownTether = true;
						break;
					}
				}

				// Obtém todos os endereços IPv4 da interface
				for (Enumeration<InetAddress> addresses = intf.getInetAddresses(); addresses.hasMoreElements(); ) {
					InetAddress addr = addresses.nextElement();

					// Filtra endereços inúteis
					if (addr.isLoopbackAddress() || !(addr instanceof Inet4Address)) continue;

					String ip = addr.getHostAddress();

					// Se for interface conhecida ou faixa típica de tethering, usa este IP
					if (isKnownTether || ip.startsWith("192.168.43.") || ip.startsWith("192.168.42.") || ip.startsWith("192.168.44.")) {
						return ip;
					}
				}
			}

			// Segunda passada: procura em todas as redes privadas se não encontrou nas interfaces conhecidas
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
				NetworkInterface intf = interfaces.nextElement();

				if (!intf.isUp() || intf.isLoopback()) continue;

				for (Enumeration<InetAddress> addresses = intf.getInetAddresses(); addresses.hasMoreElements(); ) {
					InetAddress addr = addresses.nextElement();

					if (addr.isLoopbackAddress() || !(addr instanceof Inet4Address)) continue;

					String ip = addr.getHostAddress();

					// Verifica se é uma faixa de IP privada típica de tethering
					if (ip.startsWith("192.168.") || ip.startsWith("10.") || ip.startsWith("172.")) {
						return ip;
					}
				}
			}

		} catch (Exception e) {
			DebugLog.logError("Error detecting tethering gateway: " + e.getMessage());
		}

		// Fallback padrão caso não encontre
		DebugLog.logWarning("Using default tethering IP: 192.168.43.1");
		return "192.168.43.1";
	}

	/**
	 * Sends a SOCKS5 reply with the given status and an empty IPv4 bind address
	 */
	public static void sendSocksReply(OutputStream out, byte replyCode) throws IOException {
		// Ten bytes: version 5, the reply code, a reserved zero, address type 1 (IPv4), four zero
		// address bytes and two zero port bytes.
		out.write(new byte[]{0x05, replyCode, 0x00, 0x01, 0, 0, 0, 0, 0, 0});
		out.flush();
	}

	public void pipe(InputStream in, OutputStream out, boolean upload) throws IOException {
		byte[] buffer = new byte[16384];
		int bytes;

		// Blocks until data arrives and stops when read returns -1 at end of stream; an
		// IOException goes to the caller.
		while ((bytes = in.read(buffer)) != -1) {
			out.write(buffer, 0, bytes);
			// Flushes only after a full 16 KiB read, and once more after the loop; the upload flag
			// chooses which counter grows.
			if (bytes == 16384) out.flush();
			// Atualiza contadores de tráfego de forma atômica
			if (upload) {
				txBytes.addAndGet(bytes);
			} else {
				rxBytes.addAndGet(bytes);
			}
		}
		out.flush();
	}

	/**
	 * Starts one thread for each direction and returns without waiting for them; the last
	 * PipeRunnable argument is 0 for upload and 1 for download.
	 */
	public void relay(Socket clientSocket, Socket socksSocket) {
		try {
			// Leitores e escritores de streams
			final InputStream clientIn = clientSocket.getInputStream();
			final OutputStream clientOut = clientSocket.getOutputStream();
			final InputStream socksIn = socksSocket.getInputStream();
			final OutputStream socksOut = socksSocket.getOutputStream();

			// Thread para cliente->SOCKS (upload)
			final Thread uploadThread = new Thread(new PipeRunnable(this, clientIn, socksOut, clientSocket, socksSocket, 0));

			// Thread para SOCKS->cliente (download)
			final Thread downloadThread = new Thread(new PipeRunnable(this, socksIn, clientOut, clientSocket, socksSocket, 1));

			uploadThread.start();
			downloadThread.start();
		} catch (IOException e) {
			// Fecha os sockets em caso de erro
			closeQuietly(clientSocket);
			closeQuietly(socksSocket);
		}
	}

	/**
	 * Salva as estatísticas de tráfego
	 */
	public void saveTrafficStats() {
		if (context != null) {
			// Writes encoded strings under encoded keys, using the same key names the constructor
			// reads with prefs.getLong.
			SharedPreferences.Editor editor = prefs.preferences.edit();
			editor.putString(EncryptedPrefs.encodeKey("tethering_tx_bytes"), prefs.encodeValue(Long.toString(txBytes.get())));
			editor.putString(EncryptedPrefs.encodeKey("tethering_rx_bytes"), prefs.encodeValue(Long.toString(rxBytes.get())));
			// apply saves in the background, so this call does not wait for the write to disk.
			editor.apply();
		}
	}

	public void sendTunFd() {
		// The same sock_path file is given to the binary as --sock; sending on a separate named
		// thread lets run go on to waitFor.
		File sock = new File(AppPaths.getAppDataDir(context), "sock_path");
		String path = sock.getAbsolutePath();
		FileDescriptor tunDescriptor = tunFd.getFileDescriptor();
		new Thread(new FileDescriptorSender(path, tunDescriptor, 0), "sendFd_Thread").start();
	}

	/**
	 * Clearing tetheringStarted lets a later run submit the tethering task again; the null check
	 * makes repeated calls harmless.
	 */
	public void stopServer() {
		tetheringStarted = false;
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException ignored) {
			}
			serverSocket = null;
		}
	}

	@Override
	public final synchronized void interrupt() {
		super.interrupt();
		running = false;

		// Fecha o servidor de tethering
		stopServer();

		// Remove callbacks pendentes para evitar vazamento
		handler.removeCallbacks(statsRunnable);
		if (process != null) {
			// API 26 and above go through ApiCompat.destroyProcess; older releases call
			// Process.destroy.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				ApiCompat.destroyProcess(process);
			} else {
				process.destroy();
			}
		}
		File socketFile = new File(AppPaths.getAppDataDir(context), "sock_path");
		if (socketFile.exists()) {
			socketFile.delete(); // Remove o arquivo de socket
		}
		try {
			if (binaryFile != null) binaryFile.delete();
		} catch (Exception ignored) {
		}
		process = null;
		binaryFile = null;
		// Salva estatísticas finais
		saveTrafficStats();

		// Força o desligamento do executor
		if (executor != null) executor.shutdownNow();
	}

	@Override
	public final void run() {
		running = true;
		if (owner != null) owner.service.host.notifyStatus("tun2socks started");
		// Reads the app's per-uid byte totals before the stats callback is first posted.
		uidRxBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
		uidTxBytes = TrafficStats.getUidTxBytes(context.getApplicationInfo().uid);
		// The first stats callback runs on the main looper after 1000 ms.
		handler.postDelayed(statsRunnable, 1000); // Inicia o cálculo do tráfego
		// The tethering task is submitted only when it is enabled in preferences and not already
		// started.
		if (!tetheringStarted && prefs.getBoolean("tethering_enabled", false)) {
			tetheringStarted = true;
			executor.execute(new DispatchTask(27, this));
		}
		try {
			StringBuilder tun2socksCommand = new StringBuilder();
			// If extraction fails, the IOException below is logged and the finally block still
			// runs the cleanup.
			if ((binaryFile = NativeBinaries.extract(context, "libtun2socks", new File(context.getFilesDir(), "libtun2socks"))) == null)
				throw new IOException("Bin Tun2Socks not found");
			// With no tun descriptor nothing is launched, and control goes straight to the cleanup
			// and the owner notification.
			if (tunFd != null) {
				File socketFile = new File(AppPaths.getAppDataDir(context), "sock_path");
				// Deletes a socket file left from an earlier run before the binary is given this
				// path.
				if (socketFile.exists()) socketFile.delete();
				// Runtime.exec(String) splits this string on whitespace into the argument list.
				tun2socksCommand.append(binaryFile.getCanonicalPath())
						.append(" --netif-ipaddr ").append(netifAddress)
						.append(" --netif-netmask ").append(netifNetmask)
						.append(" --socks-server-addr ").append(socksServerAddress)
						.append(" --tunmtu ").append(Integer.toString(mtu))
						.append(" --tunfd ").append(tunFd.getFd())
						.append(" --sock ").append(socketFile.getAbsolutePath())
						.append(" --loglevel debug");
				if (udpgwServerAddress != null) tun2socksCommand.append(" --udpgw-remote-server-addr ").append(udpgwServerAddress);
				// A DNS gateway adds --dnsgw along with the transparent DNS flag.
				if (dnsGateway != null) tun2socksCommand.append(" --dnsgw ").append(dnsGateway).append(" --udpgw-transparent-dns");
				process = Runtime.getRuntime().exec(tun2socksCommand.toString());
				// The readers drain stdout and stderr so the process does not block on full pipes,
				// and they pass its output to onLog.
				Thread readerOut = new StreamLogReader(process.getInputStream(), this);
				Thread readerErr = new StreamLogReader(process.getErrorStream(), this);
				readerOut.start();
				readerErr.start();
				// The descriptor is sent only after the process has been started.
				sendTunFd();
				// Blocks until the binary exits or this thread is interrupted.
				process.waitFor();
			}
		} catch (InterruptedException e) {
			DebugLog.logDebug("Tun2Socks stopped");
			// Catching the exception clears the interrupt flag, so it is set again here.
			Thread.currentThread().interrupt(); // Restaura o status de interrupção
		} catch (IOException e) {
			DebugLog.logException("Tun2Socks Error", e);
		} catch (Exception e) {
			DebugLog.logDebug("Tun2Socks Error: " + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName()));
		} finally {
			running = false;
			// Salva estatísticas finais
			saveTrafficStats();
			// Remove callbacks pendentes para evitar vazamento
			handler.removeCallbacks(statsRunnable);
			// Força o desligamento do servidor de tethering
			stopServer();
			// Limpeza final
			if (executor != null) {
				// shutdown lets tasks already queued finish, unlike the shutdownNow in interrupt.
				executor.shutdown();
			}
		}
		// Reached after normal exit and after every caught exception.
		process = null;
		// The owner is told the thread has stopped, then the tunnel's cleanup runs, then the
		// controller's finish.
		if (owner != null) {
			TunnelController tunnel = this.owner.service;
			final TunnelController controller = tunnel.host;
			controller.notifyStatus("tun2socks stopped");
			tunnel.cleanup();
			controller.finish();
		}
	}
}
