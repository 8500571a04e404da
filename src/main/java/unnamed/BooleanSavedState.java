/*
 * Saved view state that stores one boolean after the parent's state, written as an int and read
 * back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanSavedState extends AbsSavedState {
    public static final Parcelable.Creator<BooleanSavedState> CREATOR = new ParcelableCreatorFactory(2);
    public boolean flag;

    public BooleanSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.flag ? 1 : 0);
    }

    public BooleanSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Read after super so the parent's fields are consumed first; only the value 1 reads as
        // true.
        this.flag = parcel.readInt() == 1;
    }
}
