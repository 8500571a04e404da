package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator whose first value comes from the sequence's initial function and every further value
 * from its step function applied to the previous one; a null value ends the iteration.
 */
public final class GeneratorIterator implements Iterator, ReadOnlyMarker {
	public final SeedSequence source;
	  public Object current;
	  // -2: not started, -1: next value pending, 0: done, 1: ready
	  public int state;

	public GeneratorIterator(SeedSequence sequence) {
		this.source = sequence;
	    this.state = -2;
	  }

  /**
   * Called only while state is negative; it fills current and sets state to 0 or 1.
   */
  public final void computeNext() {
	    int currentState = this.state;
	    SeedSequence sequence = this.source;
	    Object value;
	    if (currentState == -2) {
	       value = ((NoArgFunction)sequence.initial).invoke();
	    } else {
	       OneArgFunction step = (OneArgFunction)sequence.step;
	       value = step.invoke(this.current);
	    }

	    this.current = value;
	    this.state = this.current == null ? 0 : 1;
	  }
  // --- interface Iterator implementation

  @Override public final boolean hasNext() {
    // Repeated hasNext calls compute at most one value and do not advance.
    if (state < 0) {
      computeNext();
    }
    return state == 1;
  }

  @Override public final Object next() {
    if (state < 0) {
      computeNext();
    }
    Object res;
    if (state == 0) {
      throw new NoSuchElementException();
    } else {
      res = current;
      // Marks the next value as pending, so step runs only when another element is requested.
      state = -1;
      return res;
    }
  }

  @Override public final void remove() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }
  
}
