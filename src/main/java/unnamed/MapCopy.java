/*
 * Copies every entry of another BaseMap; the int constructor copies MapDefaults.EMPTY instead.
 */
package unnamed;

public final class MapCopy extends BaseMap {
   public MapCopy(BaseMap source) {
      this.entries.putAll(source.entries);
   }

   public MapCopy(int ignored) {
      this(MapDefaults.EMPTY);
   }
}
