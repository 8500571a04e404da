/*
 * Pairs a string tag with an int version as a safe parcel with value equality; equals and hashCode
 * both use exactly these two fields, so equal instances hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class VersionedTag extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionedTag> CREATOR = new ParcelCreator(7);
    public final String tag;
    public final int version;

    public VersionedTag(String str, int i) {
        this.tag = str;
        this.version = i;
    }

    @Override
    public final boolean equals(Object obj) {
        // The instanceof check also makes null and other types compare unequal, without a separate
        // identity shortcut.
        if (!(obj instanceof VersionedTag)) {
            return false;
        }
        VersionedTag versionedTag = (VersionedTag) obj;
        return Objects.equal(this.tag, versionedTag.tag) && Objects.equal(Integer.valueOf(this.version), Integer.valueOf(versionedTag.version));
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.tag, Integer.valueOf(this.version));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids start at 2 and no id 1 is written, so the reader on the creator side must use
        // ids 2 and 3 for tag and version.
        SafeParcelWriter.writeString(parcel, 2, this.tag, false);
        SafeParcelWriter.writeInt(parcel, 3, this.version);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
