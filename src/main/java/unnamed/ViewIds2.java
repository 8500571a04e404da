package unnamed;

public abstract class ViewIds2 {
    public static int view_tree_navigation_event_dispatcher_owner = 2131297154;
}
