package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Posts a single settle action for either a bottom sheet or a side sheet, chosen by the
 * constructor.
 */
public final class SettleRunnable {
    public final Runnable settleAction;
    public final SheetBehaviorRef sheetBehavior;
    /**
     * Set to 0 for a bottom sheet and 1 for a side sheet. It selects the branch in setTargetState.
     */
    public final int mSheetKind;
    public int targetState;
    public boolean isPosted;

    public SettleRunnable(BottomSheetBehavior bottomSheetBehavior) {
        mSheetKind = 0;
        sheetBehavior = bottomSheetBehavior;
        settleAction = new TargetRunnable(1, this);
    }

    public SettleRunnable(SideSheetBehavior sideSheetBehavior) {
        mSheetKind = 1;
        sheetBehavior = sideSheetBehavior;
        settleAction = new DispatchTask(23, this);
    }
    /**
     * The call is ignored when the sheet's view reference is null or cleared, and targetState then
     * stays unchanged.
     */
    public final void setTargetState(int targetState) {
        switch (mSheetKind) {
            case 1 -> {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetBehavior;
                if (sideSheetBehavior.s != null
                        && sideSheetBehavior.s.get() != null) {
                    // Calls made while a post is still pending only replace the target. The
                    // pending run then uses the latest value.
                    this.targetState = targetState;
                    // isPosted stops the same runnable from being queued twice. It is never
                    // cleared here.
                    if (!isPosted) {
                        ((View) sideSheetBehavior.s.get()).postOnAnimation(
                                (DispatchTask) settleAction);
                        isPosted = true;
                    }
                }
            }
            default -> {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetBehavior;
                if (bottomSheetBehavior.b0 != null
                        && bottomSheetBehavior.b0.get() != null) {
                    this.targetState = targetState;
                    if (!isPosted) {
                        ((View) bottomSheetBehavior.b0.get()).postOnAnimation(
                                (TargetRunnable) settleAction);
                        isPosted = true;
                    }
                }
            }
        }
    }
}
