package unnamed;

/** Holds the object a task works on; the VPN tunnel loop (DispatchTask's default case) holds its TunnelController. */
public final class BottomSheetSettleRunnable {
    public final int kind;
    public final Object controller;

    public BottomSheetSettleRunnable(int kind, Object controller) {
        this.kind = kind;
        this.controller = controller;
    }
}
