/*
 * Searches a view tree depth-first for a view with unhandled-key listeners, descending only into
 * views recorded in mViewsContainingListeners. Without the map, or when a view is not in it, that
 * branch yields null. Children are visited from last to first, so later children, which are drawn
 * above earlier ones, are tried first.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyFinder {
    public static final ArrayList sSparseValuesCache = new ArrayList();
    public WeakHashMap mViewsContainingListeners;
    public SparseArray mOrderlessData;
    public WeakReference mRoot;

    public final View findUnhandledKeyView(View root) {
        WeakHashMap weakHashMap = mViewsContainingListeners;
        if (weakHashMap == null) {
            return null;
        }

        // A view missing from the map is skipped together with its whole subtree.
        if (!weakHashMap.containsKey(root)) {
            return null;
        }

        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                final View child = vg.getChildAt(i);
                final View v = findUnhandledKeyView(child);
                if (v != null) {
                    return v;
                }
            }
        }

        // The listener list comes from the view's tag. When the tag is absent or the list is
        // empty, the search falls through to null for this view.
        final ArrayList listeners = (ArrayList) root.getTag(CoreIds.tag_unhandled_key_listeners);
        if (listeners != null) {
            int last = listeners.size() - 1;
            if (last >= 0) {
                throw ConcurrentModifier.elementError(listeners, last);
            }
        }

        return null;
    }
}
