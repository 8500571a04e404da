package unnamed;

import com.melteria.app.R;

/** Holds R.menu ids, copied from R at class initialization (as StringArrayRes does). */
public abstract class MenuRes {
    public static int public_servers_menu = R.menu.public_servers_menu;
    public static int v2ray_menu = R.menu.v2ray_menu;
}
