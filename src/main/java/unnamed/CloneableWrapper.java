/*
 * copy returns a new wrapper around the source's value field, itself a SourceHolder, rather than
 * reusing this wrapper's source.
 */
package unnamed;

public final class CloneableWrapper implements Copyable {
   public final SourceHolder source;

   public CloneableWrapper(SourceHolder sourceHolder) {
      this.source = sourceHolder;
   }

   @Override
   public final Object copy() {
      return new CloneableWrapper(this.source.value);
   }
}
