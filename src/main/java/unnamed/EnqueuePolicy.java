/*
 * Enumerates four policy values, with ordinals following declaration order.
 */
package unnamed;

public enum EnqueuePolicy {
   REPLACE,
   KEEP,
   UPDATE,
   CANCEL_AND_REENQUEUE;
}
