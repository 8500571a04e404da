/*
 * Supplies a raw item list and builds a widget from a context.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ItemProvider {
    List getItems();
    Object createWidget(Context context);
}
