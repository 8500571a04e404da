/*
 * Sets a stored drawable as a MaterialButton's icon when run. Both the kind 0 case and every other
 * kind make the same setIcon call.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonIconRunnable implements Runnable{
    public final MaterialButton button;
    public final Drawable drawable;

    public final int kind;
    public MaterialButtonIconRunnable(MaterialButton button, Drawable icon, int i) {
        kind = i;
        this.button = button;
        this.drawable = icon;
    }


    @Override
    public final void run() {
        switch(kind) {
            case 0:
                button.setIcon(drawable);
                return;
            default:
                button.setIcon(drawable);

        }
    }
}
