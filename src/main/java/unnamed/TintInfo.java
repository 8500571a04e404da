/*
 * A plain holder for a tint colour list and a blend mode, each paired with a flag that records
 * whether it was set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class TintInfo {
	public ColorStateList tintList;
	public boolean hasTintList;
	public PorterDuff.Mode tintMode;
	public boolean hasTintMode;
}
