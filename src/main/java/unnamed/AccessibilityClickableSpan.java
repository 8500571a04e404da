/*
 * Turns a click on the span into an accessibility action on the wrapped node. The span's id is
 * passed under a fixed key in the action's argument bundle.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {

    public final int clickableSpanId;
    public final AccessibilityNodeWrapper node;
    public final int action;

    public AccessibilityClickableSpan(int clickableSpanId, AccessibilityNodeWrapper node, int action) {
        this.clickableSpanId = clickableSpanId;
        this.node = node;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.clickableSpanId);
        // The stored action id and the bundle go to the node's info object, and the span keeps no
        // other state.
        this.node.info.performAction(this.action, bundle);
    }
}
