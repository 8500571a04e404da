package unnamed;

import android.widget.Toast;

import com.melteria.app.activities.ConfigExportFileActivity;

/**
 * A single Runnable for many small callbacks. kind picks the action, and the meaning of target and
 * arg depends on kind. The three-argument constructor stores its first object in arg and its
 * second in target.
 */
public final class ActivityHookTask implements Runnable {
	public final int kind;
    public final Object arg;
    public Object target;

    @Override // java.lang.Runnable
	public final void run() {
        switch (kind) {
            case 5:
                Toast.makeText((ConfigExportFileActivity) target, (String) arg, Toast.LENGTH_LONG).show();
                return;
        }
	}

    public ActivityHookTask(Object ignored, Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    public ActivityHookTask(int kind, Object arg, Object target) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }
}
