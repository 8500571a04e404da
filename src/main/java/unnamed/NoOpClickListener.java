/*
 * Dialog click listener that does nothing: onClick ignores its arguments and kind, and neither
 * private handler has a body or is called.
 */
package unnamed;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    private final void onPositiveClick(DialogInterface dialog, int which) {
    }

    private final void onNegativeClick(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }
}
