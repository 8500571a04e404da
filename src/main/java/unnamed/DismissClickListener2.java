package unnamed;

import android.content.DialogInterface;

/**
 * Every callback here returns without side effects, so a click only does the dialog's own default
 * handling.
 */
public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    public final int which;

    private final void onPositiveClick(DialogInterface dialog, int which) {
    }

    private final void onNegativeClick(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int selected = this.which;
    }

    public DismissClickListener2(int i) {
        this.which = i;
    }
}
