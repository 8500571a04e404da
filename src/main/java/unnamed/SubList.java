/*
 * View over a range of a parent list that translates each index by the start offset.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.RandomAccess;

public final class SubList extends BaseList implements RandomAccess {

  public final BaseList parent;

  public final int offset;

  public final int length;

  public SubList(@NonNull BaseList parent, int fromIndex, int toIndex) {
    super(0);
    this.parent = parent;
    this.offset = fromIndex;
    CoroutineLauncher.checkRange(fromIndex, toIndex, parent.getSize());
    // For example fromIndex 2 and toIndex 7 give length 5, and get(0) reads parent.get(2).
    this.length = toIndex - fromIndex;
  }

  @Override
  public final int getSize() {
    return this.length;
  }

  @Override
  public final Object get(int index) {
    int length=this.length;
    if (index < 0 || index >= length) {
      ConsentFailureHandler.raiseIndexError(ConcurrentModifier.joinMessage(index,length,"index: ", ", size: "));
      return null;
    }
    return parent.get(offset + index);
  }

  @NonNull
  @Override
  public final List subList(int fromIndex, int toIndex) {
    CoroutineLauncher.checkRange(fromIndex, toIndex, length);
    int offset=this.offset;
    // Nested views point at the same parent with the offsets added. So subList(1, 3) of that view
    // covers parent indexes 3 to 5 without chaining views.
    return new SubList(parent, fromIndex + offset, toIndex + offset);
  }
}
