package unnamed;

import com.melteria.app.R;

/** Holds R.anim ids, copied from R at class initialization (as StringArrayRes does). */
public abstract class AnimRes {
    public static int fade_in = R.anim.fade_in;
    public static int fade_out = R.anim.fade_out;
}
