package unnamed;

import com.melteria.app.R;

/** Holds R.raw ids, copied from R at class initialization (as StringArrayRes does). */
public abstract class RawResources {
    public static int pdnsd_local = R.raw.pdnsd_local;
}
