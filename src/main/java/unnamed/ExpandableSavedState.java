package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import java.util.Collections;
import java.util.HashSet;

/**
 * Saved view state that also keeps the set of expanded item ids.
 */
public final class ExpandableSavedState extends ViewSavedState {
    public static final Parcelable.Creator<ExpandableSavedState> CREATOR = new ParcelCreator(20);
    public HashSet expandedItems;

    public ExpandableSavedState(Parcel source) {
        super(source, 0);
        // The count is read first to size the array. The order must match writeToParcel: super
        // state, then the count, then the ids.
        int N = source.readInt();
        expandedItems = new HashSet();
        String[] ids = new String[N];
        // Duplicates collapse in the set. An empty array gives an empty set.
        source.readStringArray(ids);
        Collections.addAll(expandedItems, ids);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(expandedItems.size());
        dest.writeStringArray(
                (String[]) expandedItems.toArray(new String[expandedItems.size()]));
    }

    /**
     * Has no parcel source, so expandedItems stays null until it is assigned.
     */
    public ExpandableSavedState() {
        super(AbsSavedState.EMPTY_STATE);
    }
}
