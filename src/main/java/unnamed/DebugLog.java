package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The app's status and log hub: keeps the log items and the last tunnel state, and tells the
 * registered listeners of each.
 */
public final class DebugLog {
    private static final int MAX_ITEMS = 1000;
    private static final List<LogItem> logItems = new ArrayList<>();
    private static final List<TunnelStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<Consumer<LogItem>> logListeners = new CopyOnWriteArrayList<>();

    private static String lastState = "NOPROCESS", lastMessage = "";
    private static int lastResId = StringResources.state_noprocess;
    private static ConnectionLevel lastLevel = ConnectionLevel.LEVEL_NOTCONNECTED;
    private static Intent lastIntent;

    private DebugLog() {
    }

    public static void log(String message) {
        addLogItem(new LogItem(LogItem.INFO, message));
    }

    public static void logInfo(String message) {
        addLogItem(new LogItem(LogItem.INFO, message));
    }

    public static void logDebug(String message) {
        addLogItem(new LogItem(LogItem.DEBUG, message));
    }

    public static void logWarning(String message) {
        addLogItem(new LogItem(LogItem.WARNING, message));
    }

    public static void logError(String message) {
        addLogItem(new LogItem(LogItem.ERROR, message));
    }

    public static void logStatus(String message) {
        addLogItem(new LogItem(LogItem.INFO, message));
    }

    public static void logResource(int resId, Object... args) {
        addLogItem(new LogItem(resId, args));
    }

    public static void logException(String context, Exception e) {
        String text = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
        logError(context == null ? text : context + ": " + text);
    }

    public static void addLogItem(LogItem item) {
        synchronized (logItems) {
            logItems.add(item);
            if (logItems.size() > MAX_ITEMS) logItems.remove(0);
        }
        for (Consumer<LogItem> listener : logListeners) listener.accept(item);
    }

    public static List<LogItem> getLogItems() {
        synchronized (logItems) {
            return new ArrayList<>(logItems);
        }
    }

    public static void clearLog() {
        synchronized (logItems) {
            logItems.clear();
        }
        for (Consumer<LogItem> listener : logListeners) listener.accept(null);
    }

    /** The listener gets each new item, and null when the log is cleared. */
    public static void addLogListener(Consumer<LogItem> listener) {
        logListeners.add(listener);
    }

    public static void removeLogListener(Consumer<LogItem> listener) {
        logListeners.remove(listener);
    }

    public static void updateState(String state, String message, int messageResId, ConnectionLevel level) {
        updateState(state, message, messageResId, level, null);
    }

    public static void updateState(String state, String message, int messageResId, ConnectionLevel level, Intent intent) {
        synchronized (DebugLog.class) {
            lastState = state;
            lastMessage = message;
            lastResId = messageResId;
            lastLevel = level;
            lastIntent = intent;
        }
        for (TunnelStateListener listener : stateListeners) listener.updateState(state, message, messageResId, level, intent);
    }

    /** A state given by name only: its text and level follow from the name. */
    public static void updateStatus(String state, String message) {
        updateState(state, message, getLocalizedResId(state), levelOf(state));
    }

    private static ConnectionLevel levelOf(String state) {
        switch (state) {
            case "CONNECTED":
                return ConnectionLevel.LEVEL_CONNECTED;
            case "NOPROCESS":
            case "DISCONNECTED":
            case "STOPPING":
            case "EXITING":
                return ConnectionLevel.LEVEL_NOTCONNECTED;
            case "WAITINGNETWORK":
            case "NONETWORK":
                return ConnectionLevel.LEVEL_NONETWORK;
            default:
                return ConnectionLevel.LEVEL_CONNECTING;
        }
    }

    /** The string resource "state_<name>" for a state name, or unknown_state. */
    public static int getLocalizedResId(String state) {
        try {
            return StringResources.class.getField("state_" + state.toLowerCase()).getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return StringResources.unknown_state;
        }
    }

    public static synchronized String getLastState() {
        return lastState;
    }

    public static synchronized ConnectionLevel getLastLevel() {
        return lastLevel;
    }

    /** True from a tunnel's start until it has stopped. */
    public static synchronized boolean isTunnelActive() {
        return lastLevel != ConnectionLevel.LEVEL_NOTCONNECTED && lastLevel != ConnectionLevel.LEVEL_WAITING_FOR_USER_INPUT;
    }

    /** The listener is told the current state at once, then each change. */
    public static void addStateListener(TunnelStateListener listener) {
        if (stateListeners.contains(listener)) return;
        stateListeners.add(listener);
        String state, message;
        int resId;
        ConnectionLevel level;
        Intent intent;
        synchronized (DebugLog.class) {
            state = lastState;
            message = lastMessage;
            resId = lastResId;
            level = lastLevel;
            intent = lastIntent;
        }
        listener.updateState(state, message, resId, level, intent);
    }

    public static void removeStateListener(TunnelStateListener listener) {
        stateListeners.remove(listener);
    }
}
