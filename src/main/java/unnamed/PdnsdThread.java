/*
 * run extracts or reuses the binary, writes pdnsd.conf from a raw-resource template and the server
 * list, and starts the process with separate stdout and stderr readers. It then blocks until the
 * process exits. A static lock and cached file share the extracted binary across instances.
 * cleanup runs after every run and on interrupt, killing the process and removing the status file
 * and binary.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the pdnsd binary as a child process and forwards its output lines to onLog.
 */
public final class PdnsdThread extends Thread implements ProcessLogListener {
    /**
     * Guards cachedBinary so concurrent loadBinary calls extract at most once while the file still
     * exists on disk.
     */
    public static final Object binaryLock = new Object();
    public static File cachedBinary;
    public final Context context;
    public File binaryFile;
    public File configFile;
    public File cacheFile;
    public final String[] servers;
    public final int port;
    public final String listenAddress;
    public final int verbosity;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public PdnsdListener listener;
    public Process process;

    public PdnsdThread(Context context, String[] servers,
                      String listenAddress, int verbosity) {
        super("Pdnsd");
        this.context = context.getApplicationContext();
        this.servers = servers;
        // The upstream port is fixed at 53 and written into each server block.
        this.port = 53;
        this.listenAddress = listenAddress;
        this.verbosity = verbosity;
    }

    @Override
    public final void onLog(String line) {
        String lower = line.toLowerCase();
        // Matching is case-insensitive, so a line such as "Fatal: bind" is logged; lines without
        // these words are dropped.
        if (lower.contains("error") || lower.contains("failed") ||
            lower.contains("fatal") || lower.contains("critical")) {
            DebugLog.logError("Pdnsd: " + line);
        }
    }

    public final void cleanup() {
        if (process != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ApiCompat.destroyProcess(process);
            } else {
                process.destroy();
            }
            process = null;
        }

        File statusFile = new File(context.getFilesDir(), "pdnsd.status");
        if (statusFile.exists()) {
            statusFile.delete();
        }

        try {
            if (binaryFile != null) {
                // Deleting the binary makes cachedBinary fail its exists() check, so the next
                // loadBinary extracts it again.
                binaryFile.delete();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final File writeConfig() {
        StringBuilder serversStr = new StringBuilder(servers.length * 100);
        for (int i = 0; i < servers.length; ++i) {
            // Entry i becomes a block labelled server(i+1), so two servers give server1 and
            // server2, each with port 53.
            serversStr.append(
                String.format("server {\n label= \"%1$s\";\n ip = %2$s;\n port = %3$d;\n uptest = none;\n }\n",
                        "server" + (i + 1), servers[i], this.port)
            );
        }
        int resourceId = RawResources.pdnsd_local;
        InputStream stream = this.context.getResources().openRawResource(resourceId);

        // The \A delimiter makes the whole resource one token.
        Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A");
        StringBuilder fileContentBuilder = new StringBuilder();
        while (scanner.hasNext()) {
            fileContentBuilder.append(scanner.next());
        }
        scanner.close();

        // The template receives the server blocks, the files directory, the listen address and
        // verbosity as format arguments 1 to 4, in that order.
        String fileContent = String.format(
            fileContentBuilder.toString(),
            serversStr.toString(),
            this.context.getFilesDir().getAbsolutePath(),
            this.listenAddress,
            this.verbosity
        );

        File pdnsdConf = new File(this.context.getFilesDir(), "pdnsd.conf");
        try {
            if (!pdnsdConf.exists()) {
                pdnsdConf.createNewFile();
            }

            // Passing false overwrites any previous config; a write failure is only printed, and
            // the path is still returned.
            FileWriter fileWriter = new FileWriter(pdnsdConf, false);
            fileWriter.write(fileContent);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Create cache file if it doesn't exist (for pdnsd to store its cache)
        this.cacheFile = new File(this.context.getFilesDir(), "pdnsd.cache");
        if (!this.cacheFile.exists()) {
            try {
                this.cacheFile.createNewFile();
            } catch (IOException e) {
                DebugLog.logError("Failed to create pdnsd cache file: " + e.getMessage());
            }
        }

        return pdnsdConf;
    }

    public final File loadBinary() {
        synchronized (binaryLock) {
            if (cachedBinary != null && cachedBinary.exists()) {
                return cachedBinary;
            }
            File destFile = new File(context.getFilesDir(), "libpdnsd");
            File file = NativeBinaries.extract(this.context, "libpdnsd", destFile);
            // The cache is set only when extraction returned an existing file, so a failed
            // extraction is tried again on the next call.
            if (file != null && file.exists()) {
                cachedBinary = file;
            }
            return file;
        }
    }

    @Override
    public final synchronized void interrupt() {
        super.interrupt();
        // Together with the interrupt flag, destroying the process ends run's wait in waitFor.
        cleanup();
    }

    @Override
    public final void run() {
        // A second call while a run is active returns at once without touching the process.
        if (!running.compareAndSet(false, true)) {
            return;
        }

        if (listener != null) {
            // The start message is logged before the binary is loaded, so it appears even when
            // startup then fails.
            TunnelController controller = (TunnelController) listener.host.target;
            controller.log("pdnsd started");
        }

        try {
            binaryFile = loadBinary();
            if (binaryFile == null) {
                throw new IOException("Failed to load pdnsd binary");
            }

            // Delete old status file if exists
            File statusFile = new File(context.getFilesDir(), "pdnsd.status");
            if (statusFile.exists()) statusFile.delete();

            configFile = writeConfig();

            // Verbosity is fixed at -v9 on the command line; the verbosity field reaches pdnsd
            // only through the config template.
            String[] cmd = {binaryFile.getAbsolutePath(), "-v9", "-c", configFile.getAbsolutePath()};
            ProcessBuilder pb = new ProcessBuilder(cmd);
            // stdout and stderr stay separate, so each gets its own reader thread.
            pb.redirectErrorStream(false);

            this.process = pb.start();

            // Start logging threads
            Thread stdoutThread = new StreamLogReader(process.getInputStream(), this);
            Thread stderrThread = new StreamLogReader(process.getErrorStream(), this);
            stdoutThread.start();
            stderrThread.start();

            // Wait for process to complete
            process.waitFor();

        } catch (IOException e) {
            DebugLog.logException("Pdnsd IO error", e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared when waitFor threw.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            DebugLog.logError("Pdnsd error: " + e.getMessage());
        } finally {
            // Runs on every exit path, so the process and files are removed and onStopped fires
            // even after a failed start.
            cleanup();
            running.set(false);
            if (listener != null) {
                listener.onStopped();
            }
        }
    }
}
