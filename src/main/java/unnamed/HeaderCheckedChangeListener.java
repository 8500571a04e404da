package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

/**
 * One listener class serves several switches. kind selects the action and the type target is cast
 * to, so a mismatched target throws ClassCastException.
 */
public final class HeaderCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public HeaderCheckedChangeListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0: {
                PayloadGeneratorDialog dialog = (PayloadGeneratorDialog) callback;
                if (isChecked) {
                    // Origin is built from the configured host with an https scheme. Unchecking
                    // removes the header.
                    dialog.addOrUpdateHeader("Origin", "https://" + dialog.payloadConfig.host);
                    return;
                }
                dialog.removeHeader("Origin");
                return;
            }
            case 1: {
                PayloadGeneratorDialog dialog = (PayloadGeneratorDialog) callback;
                if (isChecked) {
                    // Host takes the configured host unchanged.
                    dialog.addOrUpdateHeader("Host", dialog.payloadConfig.host);
                    return;
                }
                dialog.removeHeader("Host");
                return;
            }
            case 2: {
                View optionsView = ((PayloadGeneratorDialog) callback).optionsView;
                if (isChecked) {
                    // 0 is View.VISIBLE and 8 is View.GONE, so hidden options take no layout
                    // space.
                    optionsView.setVisibility(0);
                } else {
                    optionsView.setVisibility(8);
                }
                return;
            }
        }
    }
}
