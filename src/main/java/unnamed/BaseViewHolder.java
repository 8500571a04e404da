package unnamed;

import android.view.View;

/**
 * Abstract base for view holders that only passes the item view up.
 */
public abstract class BaseViewHolder extends ViewHolderBase {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
