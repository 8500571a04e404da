/*
 * Immutable pair of an integer index and a float scale, set once at construction.
 */
package unnamed;

public final class IndexedWeight {

  public final int index;

  public final float scale;

  public IndexedWeight(int index, float scale) {
    this.index = index;
    this.scale = scale;
  }
}
