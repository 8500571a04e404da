package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public class ViewSavedState extends AbsSavedState
{
  public static final Parcelable.Creator<ViewSavedState> CREATOR = new SavedStateCreator(23);

  public ViewSavedState(Parcel source)
  {
    super(source);
  }

  public ViewSavedState(Parcel source, int flags)
  {
    super(source);
  }

  public ViewSavedState(Parcelable superState)
  {
    super(superState);
  }
}
