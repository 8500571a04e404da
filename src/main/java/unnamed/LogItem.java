package unnamed;

import android.content.Context;

/** One line of the app's log: a text, or a string resource with its arguments. */
public class LogItem {
    public static final int INFO = 0, DEBUG = 1, WARNING = 2, ERROR = 3;

    public final long time = System.currentTimeMillis();
    public final int level;
    public final String message;
    public final int resId;
    public final Object[] args;

    public LogItem(int resId, Object... args) {
        this(INFO, null, resId, args);
    }

    public LogItem(int level, String message) {
        this(level, message, 0, null);
    }

    private LogItem(int level, String message, int resId, Object[] args) {
        this.level = level;
        this.message = message;
        this.resId = resId;
        this.args = args;
    }

    public String getString(Context context) {
        if (message != null) return message;
        return context == null ? "" : context.getString(resId, args);
    }
}
