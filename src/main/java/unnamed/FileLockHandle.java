package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Pairs an in-process lock shared by name with an optional file lock for exclusion across
 * processes.
 */
public final class FileLockHandle {
    public final File lockFile;
    public final Lock threadLock;
    public final boolean exclusive;
    public FileChannel channel;

    public FileLockHandle(String lockName, File dir, boolean exclusive) {
        this.exclusive = exclusive;
        // A null dir leaves no lock file. lock(true) then holds only the thread lock.
        this.lockFile = dir != null ? new File(dir, lockName.concat(".lck")) : null;

        // LOCKS is shared by all instances and guarded by synchronizing on it, so handles with the
        // same name share one ReentrantLock. Entries are never removed.
        synchronized (LOCKS) {
            Lock lock = LOCKS.get(lockName);

            if (lock == null) {
                lock = new ReentrantLock();
                LOCKS.put(lockName, lock);
            }

            this.threadLock = lock;
        }
    }

    public final void lock(boolean processLock) {
        // The thread lock is taken first and stays held even if the file lock fails.
        this.threadLock.lock();

        if (processLock) {
            File lockFile = this.lockFile;
            FileChannel fileChannel;
            try {
                if (lockFile == null) {
                    throw new IOException("No lock directory was provided.");
                }

                File parentFile = lockFile.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }

                fileChannel = new FileOutputStream(lockFile).getChannel();
                // FileChannel.lock blocks until the whole file is locked.
                fileChannel.lock();
            } catch (IOException e) {
                // Failure to create or lock the file is swallowed. channel becomes null and only
                // the thread lock is held.
                fileChannel = null;
            }
            this.channel = fileChannel;
        }
    }

    /**
     * Closing the channel releases the file lock. The thread lock must be released by the thread
     * that took it, or ReentrantLock throws IllegalMonitorStateException.
     */
    public final void unlock() {
        try {
            if (this.channel != null) {
                this.channel.close();
            }
        } catch (IOException e) {
        }

        this.threadLock.unlock();
    }

    public static final HashMap<String, Lock> LOCKS = new HashMap<>();
}
