/*
 * Keeps key/value nodes in a doubly linked list in insertion order, with size counting the nodes.
 * putIfAbsent scans from head with equals, so a lookup walks up to every node. Iterators capture
 * the current head and tail when created and are registered in a weak map, so an unreferenced
 * iterator can be dropped. equals, hashCode and toString all walk the list through such iterators.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class SafeIterableMap implements Iterable {
   /**
    * Keys are iterators and the values are unused. Weak keys let the map forget iterators nobody
    * holds.
    */
   public final WeakHashMap iterators = new WeakHashMap();
   public SafeMapNode head;
   public SafeMapNode tail;
   public int size = 0;

   /**
    * Returns the stored value when an equal key exists, leaving it unchanged. Otherwise it appends
    * a node at the tail and returns null. For example, putIfAbsent("a", 1) on an empty map returns
    * null with size 1, and a second putIfAbsent("a", 2) returns 1.
    */
   public final Object putIfAbsent(Object key, Object v) {
      SafeMapNode node;
      for(node = this.head; node != null && !node.key.equals(key); node = node.next) {
      }

      if (node != null) {
         return node.value;
      } else {
         SafeMapNode newNode = new SafeMapNode(key, v);
         ++this.size;
         SafeMapNode last = this.tail;
         // An empty list has no tail, so the new node becomes both head and tail.
         if (last == null) {
            this.head = newNode;
            this.tail = newNode;
         } else {
            last.next = newNode;
            newNode.prev = last;
            this.tail = newNode;
         }

         return null;
      }
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      } else if (!(obj instanceof SafeIterableMap)) {
         return false;
      } else {
         SafeIterableMap map = (SafeIterableMap)obj;
         // Maps of different sizes are never equal, so the element walk is skipped.
         if (this.size != map.size) {
            return false;
         } else {
            Iterator iterator = this.iterator();
            Iterator iterator2 = map.iterator();

            SafeMapIterator safeMapIterator;
            while(true) {
               safeMapIterator = (SafeMapIterator)iterator;
               if (!safeMapIterator.hasNext() || !((SafeMapIterator)iterator2).hasNext()) {
                  break;
               }

               Object next = safeMapIterator.next();
               Object next2 = ((SafeMapIterator)iterator2).next();
               // Entries are compared pairwise in list order, so maps with the same entries but a
               // different insertion order are unequal.
               if (next == null && next2 != null || next != null && !next.equals(next2)) {
                  return false;
               }
            }

            // True only when both iterators run out at the same step.
            return !safeMapIterator.hasNext() && !((SafeMapIterator)iterator2).hasNext();
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = 0;

      // Sums the entry hashes, so the result does not depend on order, and an empty map gives 0.
      for(Iterator iterator = this.iterator(); ((SafeMapIterator)iterator).hasNext(); result += ((Map.Entry)((SafeMapIterator)iterator).next()).hashCode()) {
      }

      return result;
   }

   @Override
   public final Iterator iterator() {
      SafeMapNode first = this.head;
      SafeMapNode last = this.tail;
      // The iterator covers the nodes from the head to the tail as they stand at this moment.
      SafeMapIterator iterator = new SafeMapIterator();
      iterator.end = last;
      iterator.start = first;
      // Live iterators are tracked weakly so they can be updated on removal.
      this.iterators.put(iterator, false);
      return iterator;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("[");
      Iterator iterator = this.iterator();

      while(true) {
         SafeMapIterator safeMapIterator = (SafeMapIterator)iterator;
         if (!safeMapIterator.hasNext()) {
            builder.append("]");
            return builder.toString();
         }

         builder.append(((Map.Entry)safeMapIterator.next()).toString());
         // A separator goes in only when another entry follows, so two entries give "[e1, e2]" and
         // an empty map gives "[]".
         if (safeMapIterator.hasNext()) {
            builder.append(", ");
         }
      }
   }
}
