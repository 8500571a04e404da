package unnamed;

import java.util.Iterator;

public final class ImmutableSingletonSet extends BaseImmutableSet {
    public final transient Object element;

    public ImmutableSingletonSet(Object obj) {
        this.element = obj;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        objArr[0] = this.element;
        return 1;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return StringUtils.concat("[", this.element.toString(), "]");
    }
}
