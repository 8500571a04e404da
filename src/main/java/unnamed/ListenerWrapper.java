/*
 * Adapts a ScrollHandler to ChangeListener by passing each changed value to the handler. Equality
 * depends only on which handler instance is wrapped.
 */
package unnamed;

public final class ListenerWrapper implements ChangeListener {
   public final ScrollHandler callback;

   public ListenerWrapper(ScrollHandler callback) {
      this.callback = callback;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof ChangeListener && other instanceof ListenerWrapper) {
         ScrollHandler otherCallback = ((ListenerWrapper)other).callback;
         // This is a reference comparison, so wrappers around two distinct but equal handlers are
         // not equal.
         return this.callback == otherCallback;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Wrappers around the same handler instance give the same hash, which keeps hashCode
      // consistent with equals.
      return this.callback.hashCode();
   }

   @Override
   public final void onChanged(Object value) {
      this.callback.invoke(value);
   }
}
