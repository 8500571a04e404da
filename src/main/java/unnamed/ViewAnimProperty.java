package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

// One property class for several animated view values, picked by type
public final class ViewAnimProperty extends Property {
    /**
     * Selects the value: 0 tracker top-left, 1 tracker bottom-right, 2 view bottom-right, 3 view
     * top-left, 4 view position, 5 switch thumb, 6 transition alpha, anything else clip bounds.
     */
    public final int type;

    public ViewAnimProperty(Class clazz, String name, int type) {
        this.type = type;
        super(clazz, name);
    }

    public final Object get(Object object) {
        switch (this.type) {
            default: {
                return ((View)object).getClipBounds();
            }
            // Types 0 to 4 always read as null, so animations of them need explicit start and end
            // values.
            case 0: {
                ViewBoundsTracker bounds = (ViewBoundsTracker)object;
                return null;
            }
            case 1: {
                ViewBoundsTracker bounds = (ViewBoundsTracker)object;
                return null;
            }
            case 2: {
                View view = (View)object;
                return null;
            }
            case 3: {
                View view = (View)object;
                return null;
            }
            case 4: {
                View view = (View)object;
                return null;
            }
            case 5: {
                return ((SwitchCompat)object).C;
            }
            // Type 6 falls through to the transition-alpha read below the switch.
            case 6: 
        }
        View view = (View)object;
        return ViewBoundsUtils.alphaAccessor.getTransitionAlpha(view);
    }

    public final void set(Object object, Object value) {
        switch (this.type) {
            default: {
                ((View)object).setClipBounds((Rect)value);
                return;
            }
            case 0: {
                ViewBoundsTracker bounds = (ViewBoundsTracker)object;
                PointF pointF = (PointF)value;
                bounds.getClass();
                // Coordinates are rounded to whole pixels, e.g. 10.5 becomes 11.
                bounds.left = Math.round(pointF.x);
                int top = bounds.top = Math.round(pointF.y);
                // Bounds are applied once both corners have been updated
                if (++bounds.topLeftCalls == bounds.bottomRightCalls) {
                    ViewBoundsUtils.setLeftTopRightBottom(bounds.view, bounds.left, top, bounds.right, bounds.bottom);
                    // Resetting both counters starts the next pair. If one corner is set twice
                    // before the other, bounds wait until the other count catches up.
                    bounds.topLeftCalls = 0;
                    bounds.bottomRightCalls = 0;
                    return;
                }
                return;
            }
            case 1: {
                ViewBoundsTracker bounds = (ViewBoundsTracker)object;
                PointF pointF = (PointF)value;
                bounds.getClass();
                bounds.right = Math.round(pointF.x);
                int bottom = bounds.bottom = Math.round(pointF.y);
                if (bounds.topLeftCalls == ++bounds.bottomRightCalls) {
                    ViewBoundsUtils.setLeftTopRightBottom(bounds.view, bounds.left, bounds.top, bounds.right, bottom);
                    bounds.topLeftCalls = 0;
                    bounds.bottomRightCalls = 0;
                    return;
                }
                return;
            }
            case 2: {
                View view = (View)object;
                PointF pointF = (PointF)value;
                ViewBoundsUtils.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(pointF.x), Math.round(pointF.y));
                return;
            }
            case 3: {
                View view = (View)object;
                PointF pointF = (PointF)value;
                ViewBoundsUtils.setLeftTopRightBottom(view, Math.round(pointF.x), Math.round(pointF.y), view.getRight(), view.getBottom());
                return;
            }
            case 4: {
                View view = (View)object;
                PointF pointF = (PointF)value;
                int left = Math.round(pointF.x);
                int top = Math.round(pointF.y);
                // Moves without resizing, e.g. point (10, 20) on a 100x50 view gives bounds 10,20
                // to 110,70.
                ViewBoundsUtils.setLeftTopRightBottom(view, left, top, left + view.getWidth(), top + view.getHeight());
                return;
            }
            case 5: {
                SwitchCompat switchCompat = (SwitchCompat)object;
                switchCompat.setThumbPosition(((Float)value).floatValue());
                return;
            }
            // Type 6 falls through to the transition-alpha write below the switch.
            case 6: 
        }
        View view = (View)object;
        float alpha = ((Float)value).floatValue();
        ViewBoundsUtils.alphaAccessor.setTransitionAlpha(view, alpha);
    }
}
