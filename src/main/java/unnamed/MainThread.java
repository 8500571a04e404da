package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread utilities class.
 */
public abstract class MainThread {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final MainThreadHelper helper = new MainThreadHelper();

    /**
     * Reports a failure when the call is not on the main thread.
     */
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ConsentFailureHandler.fail("Method must be call on main thread.");
        }
    }
}
