package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Parcelable snapshot of a back-stack entry. Each op is flattened into six ints, with the op's
 * fragment and states kept in parallel arrays.
 */
public final class BackStackState implements Parcelable {
    public final int[] opCodes;
    public final ArrayList fragmentWhoList;
    public final int transitionStyle;
    public final String sourceName;
    public final int breadCrumbTitleRes;
    public final int breadCrumbShortTitleRes;
    public final CharSequence breadCrumbTitle;
    public final int breadCrumbShortTitle;
    public final CharSequence breadCrumbShortTitleText;
    public final ArrayList sharedElementSourceNames;
    public final ArrayList sharedElementTargetNames;
    public final boolean reorderingAllowed;
    public final int[] oldOpStates;
    public final int[] newOpStates;
    public static final Creator<BackStackState> CREATOR = new ParcelCreator(3);

    public BackStackState(BackStackEntry bse) {
        int numRemoved = bse.ops.size();
        // Six slots per op: code, expanded flag, enter, exit, popEnter, popExit. For example, 2
        // ops give 12 ints.
        opCodes = new int[numRemoved * 6];
        // Only entries added to the back stack can be saved. Any other entry fails here before a
        // field is filled.
        if (!bse.addToBackStack) {
            ErrorReporter.fail("Not on back stack");
            throw null;
        }
        fragmentWhoList = new ArrayList(numRemoved);
        oldOpStates = new int[numRemoved];
        newOpStates = new int[numRemoved];
        int pos = 0;
        for (int i = 0; i < numRemoved; ++i) {
            BackStackRecordOp op = (BackStackRecordOp) bse.ops.get(i);
            this.opCodes[pos++] = op.opCode;
            FragmentInfo fragment = op.fragment;
            ArrayList who = fragmentWhoList;
            // A null fragment keeps its slot as null, so list indexes stay aligned with op
            // indexes.
            String fragmentName = (fragment != null)?fragment.who:null;
            who.add(fragmentName);
            this.opCodes[pos++] = (op.expandedOp)?1:0;
            this.opCodes[pos++] = op.enterAnim;
            this.opCodes[pos++] = op.exitAnim;
            this.opCodes[pos++] = op.popEnterAnim;
            this.opCodes[pos++] = op.popExitAnim;
            // Lifecycle states are stored as enum ordinals. Reordering those enums would change
            // how saved data is read back.
            oldOpStates[i] = (op.oldState).ordinal();
            newOpStates[i] = (op.newState).ordinal();
        }
        transitionStyle = bse.transitionStyle;
        sourceName = bse.sourceName;
        breadCrumbTitleRes = bse.breadCrumbTitleRes;
        breadCrumbShortTitleRes = bse.breadCrumbShortTitleRes;
        breadCrumbTitle = bse.breadCrumbTitle;
        breadCrumbShortTitle = bse.breadCrumbShortTitle;
        breadCrumbShortTitleText = bse.breadCrumbShortTitleText;
        sharedElementSourceNames = bse.sharedElementSourceNames;
        sharedElementTargetNames = bse.sharedElementTargetNames;
        reorderingAllowed = bse.reorderingAllowed;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field. Any change must be
        // made in both places.
        dest.writeIntArray(opCodes);
        dest.writeStringList(fragmentWhoList);
        dest.writeIntArray(oldOpStates);
        dest.writeIntArray(newOpStates);
        dest.writeInt(transitionStyle);
        dest.writeString(sourceName);
        dest.writeInt(breadCrumbTitleRes);
        dest.writeInt(breadCrumbShortTitleRes);
        // CharSequences go through TextUtils so they can be read back with CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(breadCrumbTitle, dest, 0);
        dest.writeInt(breadCrumbShortTitle);
        TextUtils.writeToParcel(breadCrumbShortTitleText, dest, 0);
        dest.writeStringList(sharedElementSourceNames);
        dest.writeStringList(sharedElementTargetNames);
        dest.writeInt((reorderingAllowed)?1:0);
    }

    public BackStackState(Parcel parcel) {
        opCodes = parcel.createIntArray();
        fragmentWhoList = parcel.createStringArrayList();
        oldOpStates = parcel.createIntArray();
        newOpStates = parcel.createIntArray();
        transitionStyle = parcel.readInt();
        sourceName = parcel.readString();
        breadCrumbTitleRes = parcel.readInt();
        breadCrumbShortTitleRes = parcel.readInt();
        breadCrumbTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        breadCrumbShortTitle = parcel.readInt();
        breadCrumbShortTitleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        sharedElementSourceNames = parcel.createStringArrayList();
        sharedElementTargetNames = parcel.createStringArrayList();
        int i = (parcel.readInt());
        // The boolean is stored as an int: any non-zero value reads back as true.
        reorderingAllowed = i != 0;
    }

}
