/*
 * Holds a preference list row and caches its child views by ID so repeated lookups skip
 * findViewById. The constructor looks up the title, summary, icon and both icon-frame views up
 * front, and it also keeps the row's original background and title colours.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public final class PreferenceItemViewHolder extends ViewHolderBase {
    public final Drawable background;
    public ColorStateList titleColors;
    public boolean highlighted;
    public boolean enabled;
    public final SparseArray viewCache;

    public PreferenceItemViewHolder(View itemView) {
        super(itemView);
        this.viewCache = new SparseArray(4);
        // Each lookup is stored even when the layout lacks that view, so a cache entry may hold
        // null.
        TextView title = (TextView) itemView.findViewById(android.R.id.title);
        this.viewCache.put(android.R.id.title, title);
        SparseArray summaryCache = this.viewCache;
        View summaryView = itemView.findViewById(android.R.id.summary);
        summaryCache.put(android.R.id.summary, summaryView);
        SparseArray iconCache = this.viewCache;
        View iconView = itemView.findViewById(android.R.id.icon);
        iconCache.put(android.R.id.icon, iconView);
        SparseArray iconFrameCache = this.viewCache;
        View iconFrameView = itemView.findViewById(PreferenceIds.icon_frame);
        iconFrameCache.put(PreferenceIds.icon_frame, iconFrameView);
        SparseArray systemIconFrameCache = this.viewCache;
        View systemIconFrameView = itemView.findViewById(android.R.id.icon_frame);
        systemIconFrameCache.put(android.R.id.icon_frame, systemIconFrameView);
        this.background = itemView.getBackground();
        // titleColors stays null when the row has no title view.
        if (title != null) {
            this.titleColors = title.getTextColors();
        }
    }

    /**
     * Returns the cached view, or searches the row again when the entry is missing or null. Only a
     * found view is cached, so an absent ID is searched on every call and null is returned.
     */
    public final View getCachedView(int id) {
        SparseArray cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view != null) {
            return view;
        }
        View found = this.itemView.findViewById(id);
        View createdView = found;
        if (createdView != null) {
            this.viewCache.put(id, createdView);
        }
        return found;
    }
}
