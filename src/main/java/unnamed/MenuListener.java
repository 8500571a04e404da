/*
 * Single-method callback that receives the MenuBuilder it is notified about.
 */
package unnamed;

public interface MenuListener {
   void onMenuChanged(MenuBuilder menu);
}
