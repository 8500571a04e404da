/*
 * Waits for the first change a preference adapter reports, then looks up the position of a
 * preference, or of a key when no preference is given, and passes it to the recycler view's a0.
 */
package unnamed;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

public final class PreferenceScrollObserver extends AdapterChangeObserver {
    public final PreferenceListAdapter adapter;
    public final RecyclerView recyclerView;
    public final Preference preference;
    public final String key;

    public PreferenceScrollObserver(PreferenceListAdapter adapter, RecyclerView recyclerView, Preference preference, String key) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.preference = preference;
        this.key = key;
    }

    @Override
    public final void onChanged() {
        scrollToPosition();
    }

    @Override
    public final void onItemRangeChanged(Object payload, int start, int count) {
        scrollToPosition();
    }

    @Override
    public final void onItemRangeInserted(int start, int count) {
        scrollToPosition();
    }

    @Override
    public final void onItemRangeRemoved(int start, int count) {
        scrollToPosition();
    }

    public final void scrollToPosition() {
        // Unregisters before anything else so that only the first change is acted on; later
        // changes do not trigger it again.
        adapter.unregisterObserver(this);

        int position = preference != null
                ? adapter.positionOf(preference)
                : adapter.positionOfKey(key);

        // -1 means not found, and in that case a0 is skipped.
        if (position != -1) {
            recyclerView.a0(position);
        }
    }
}
