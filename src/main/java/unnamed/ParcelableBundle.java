/*
 * Wraps a Bundle so it can travel through a Parcel: the constructor reads it with an optional
 * class loader and writeToParcel writes it back, with CREATOR building instances on the reading
 * side.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBundle implements Parcelable {

    // Fields
    public final Bundle bundle;

    // Constructors
    public ParcelableBundle(final Parcel in, ClassLoader loader) {
        bundle = in.readBundle();
        // The loader is applied only when both are non-null; a null Bundle read from the parcel
        // stays null.
        if (loader != null && bundle != null) bundle.setClassLoader(loader);
    }

    // Overrides from Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeBundle(bundle);
    }

    /** Creator for this parcelable. */
    public static final Parcelable.Creator<ParcelableBundle> CREATOR = new ParcelableCreatorFactory(6);
}
