package unnamed;

import com.melteria.app.R;

/** Holds R.style ids, copied from R at class initialization (as StringArrayRes does). */
public abstract class StyleIds {
    public static int dialogStyle = R.style.dialogStyle;
}
