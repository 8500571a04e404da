package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public abstract class AtomicLinkedNode {

   public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(AtomicLinkedNode.class, Object.class, "_next$volatile");
   public static final long nextOffset;
   public static final AtomicReferenceFieldUpdater prevUpdater;
   public static final long prevOffset;
   private volatile Object _next$volatile;
   private volatile Object _prev$volatile;

   static {
      try {
         Unsafe unsafe = UnsafeAccess.UNSAFE;
         nextOffset = unsafe.objectFieldOffset(AtomicLinkedNode.class.getDeclaredField("_next$volatile"));
         prevUpdater = AtomicReferenceFieldUpdater.newUpdater(AtomicLinkedNode.class, Object.class, "_prev$volatile");
         prevOffset = unsafe.objectFieldOffset(AtomicLinkedNode.class.getDeclaredField("_prev$volatile"));
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public AtomicLinkedNode(ListSegment prev) {
      this._prev$volatile = prev;
   }

   public abstract boolean isRemoved();

   public final void clearPrev() {
      UnsafeAccess.UNSAFE.putObjectVolatile(this, prevOffset, null);
   }

   public final boolean casNext(ListSegment segment) {
      while (true) {
         Unsafe unsafe = UnsafeAccess.UNSAFE;
         if (unsafe.compareAndSwapObject(this, nextOffset, null, segment)) {
            return true;
         }
         if (unsafe.getObjectVolatile(this, nextOffset) != null) {
            return false;
         }
      }
   }

   public final Object getNextRaw() {
      return UnsafeAccess.UNSAFE.getObjectVolatile(this, nextOffset);
   }

   public final AtomicLinkedNode getPrev() {
      return (AtomicLinkedNode) UnsafeAccess.UNSAFE.getObjectVolatile(this, prevOffset);
   }

   public final AtomicLinkedNode nextIfPresent() {
      Object next = this.getNextRaw();
      if (next == SegmentSymbols.CLOSED) {
         return null;
      }
      return (AtomicLinkedNode) next;
   }

   public final AtomicLinkedNode prevAlive() {
      AtomicLinkedNode node = this.getPrev();

      while (node != null && node.isRemoved()) {
         node = (AtomicLinkedNode) UnsafeAccess.UNSAFE.getObjectVolatile(node, prevOffset);
      }

      return node;
   }

   // Closes the list end; fails once a successor is set.
   public final boolean tryMarkNext() {
      Unsafe unsafe;
      do {
         unsafe = UnsafeAccess.UNSAFE;
         if (unsafe.compareAndSwapObject(this, nextOffset, null, SegmentSymbols.CLOSED)) {
            return true;
         }
      } while (unsafe.getObjectVolatile(this, nextOffset) == null);

      return false;
   }

   // Splices this node out by linking its nearest live neighbours to each other.
   public final void unlink() {
      if (this.nextIfPresent() == null) {
         return;
      }
      retry:
      while (true) {
         AtomicLinkedNode prev = this.prevAlive();
         AtomicLinkedNode next = this.nextIfPresent();
         while (next.isRemoved()) {
            AtomicLinkedNode after = next.nextIfPresent();
            if (after == null) {
               break;
            }
            next = after;
         }
         while (true) {
            Object oldPrev = UnsafeAccess.UNSAFE.getObjectVolatile(next, prevOffset);
            AtomicLinkedNode newPrev = oldPrev == null ? null : prev;
            Unsafe unsafe;
            do {
               unsafe = UnsafeAccess.UNSAFE;
               if (unsafe.compareAndSwapObject(next, prevOffset, oldPrev, newPrev)) {
                  if (prev != null) {
                     unsafe.putObjectVolatile(prev, nextOffset, next);
                  }
                  if (next.isRemoved() && next.nextIfPresent() != null || prev != null && prev.isRemoved()) {
                     continue retry;
                  }
                  return;
               }
            } while (unsafe.getObjectVolatile(next, prevOffset) == oldPrev);
         }
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
