/*
 * View state kept in a parcel. After the base state it writes the selected index, then the
 * expanded flag as an int of 1 or 0; the parcel constructor reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends BaseState {
  public int selectedIndex;
  public boolean expanded;

  public static final Parcelable.Creator<SavedState> CREATOR =
      new ParcelableCreatorFactory(14);

  public SavedState(Parcel in, ClassLoader loader) {
    super(in, loader);
    selectedIndex = in.readInt();
    expanded = in.readInt() != 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(selectedIndex);
    dest.writeInt(expanded ? 1 : 0);
  }

  public SavedState(Parcelable superState) {
    super(superState);
  }
}
