package unnamed;

import android.view.View;

/**
 * Adds nothing to BaseViewHolder beyond exposing its constructor.
 */
public final class ViewWrapper extends BaseViewHolder {
    public ViewWrapper(View itemView) {
        super(itemView);
    }
}
