/*
 * Carries a package name, ad unit id, ad size, ad request, request type and content URL across a
 * process boundary as a safe parcel. The constructor sets each field once. writeToParcel
 * serialises them under fixed field ids that the creator's reader has to match.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AdRequestWrapper extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdRequestWrapper> CREATOR = new ParcelCreator(9);
    public final zzm adRequest;
    public final zzr adSize;
    public final String adUnitId;
    public final String contentUrl;
    public final String packageName;
    public final int requestType;

    public AdRequestWrapper(String str, String str2, zzr zzr, zzm zzm, int i, String str3) {
        this.packageName = str;
        this.adUnitId = str2;
        this.adSize = zzr;
        this.adRequest = zzm;
        this.requestType = i;
        this.contentUrl = str3;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header position is kept so finishObjectHeader can patch in the object's total length
        // once all fields are written. Ids 1 to 6 follow constructor field order. With writeNull
        // false, a null string or parcelable is left out rather than written.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.packageName, false);
        SafeParcelWriter.writeString(parcel, 2, this.adUnitId, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.adSize, i, false);
        SafeParcelWriter.writeParcelable(parcel, 4, this.adRequest, i, false);
        SafeParcelWriter.writeInt(parcel, 5, this.requestType);
        SafeParcelWriter.writeString(parcel, 6, this.contentUrl, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
