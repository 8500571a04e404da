package unnamed;

import android.os.Looper;

/**
 * Process-wide singleton that can post work to the main thread.
 */
public final class ArchTaskExecutor extends EmojiCompatCallback {

    public static volatile ArchTaskExecutor sInstance;
    public final MainHandlerHolder mMainHandlerHolder = new MainHandlerHolder();

    public static ArchTaskExecutor getInstance() {
        // Double-checked locking. sInstance is volatile, so other threads never see a half-built
        // instance.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (ArchTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new ArchTaskExecutor();
            }
        }
        return sInstance;
    }
    public static final SimpleTaskExecutor sDefaultTaskExecutor =
            new SimpleTaskExecutor(0);

    public final void postToMainThread(Runnable runnable) {
        MainHandlerHolder holder = mMainHandlerHolder;
        // The main-thread handler is created lazily, once
        if (holder.mainHandler == null) {
            // Re-checked under the lock so that two racing callers create only one handler.
            synchronized (holder.lock) {
                if (holder.mainHandler == null) {
                    holder.mainHandler = MainHandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        // The runnable runs later on the main looper, never inline, even when the caller is
        // already on the main thread.
        holder.mainHandler.post(runnable);
    }
}
