package unnamed;

/**
 * Turns airplane mode on and off again through the Shizuku shell, so the mobile data link is
 * brought up anew.
 */
public final class NetworkToggleTask implements Runnable {
    public final int kind;

    public NetworkToggleTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            ShizukuManager.newProcess(new String[]{"cmd", "connectivity", "airplane-mode", "enable"});
            Thread.sleep(2000);
            ShizukuManager.newProcess(new String[]{"cmd", "connectivity", "airplane-mode", "disable"});
            DebugLog.log("Network toggled through airplane mode");
        } catch (Exception e) {
            DebugLog.logError("Network toggle failed: " + e.getMessage());
        }
    }
}
