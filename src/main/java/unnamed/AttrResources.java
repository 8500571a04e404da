package unnamed;

import com.melteria.app.R;

/** Holds R.attr ids, copied from R at class initialization (as StringArrayRes does). */
public abstract class AttrResources {
    public static int editTextPreferenceStyle = R.attr.editTextPreferenceStyle;
}
