package unnamed;

import com.melteria.app.R;

/** Holds R.xml ids, copied from R at class initialization (as StringArrayRes does). */
public abstract class XmlRes {
    public static int advanced_settings_preference = R.xml.advanced_settings_preference;
    public static int app_preferences = R.xml.app_preferences;
    public static int ssh_preferences = R.xml.ssh_preferences;
}
