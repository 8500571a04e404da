/*
 * Pairs a document body with metadata; toString shows only the body.
 */
package unnamed;

public final class SourceDocument {
   public DocumentNode body;
   public DocumentMeta meta;

   @Override
   public final String toString() {
      return this.body + " {...} (src=Document)";
   }
}
