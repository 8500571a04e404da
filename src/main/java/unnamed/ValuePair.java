/*
 * Serializable pair of final fields whose equality and hash cover both elements.
 */
package unnamed;

import java.io.Serializable;

public final class ValuePair<F, S> implements Serializable {
    public final F first;
    public final S second;

    public ValuePair(final F first, final S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValuePair)) {
            return false;
        }
        final ValuePair valuePair = (ValuePair)o;
        // Any ValuePair compares by its elements through ObjectUtils.areEqual, whatever its type
        // arguments.
        return ObjectUtils.areEqual(this.first, valuePair.first) && ObjectUtils.areEqual(this.second, valuePair.second);
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        final F first = this.first;
        int hashCode2;
        if (first == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = first.hashCode();
        }
        final S second = this.second;
        if (second != null) {
            hashCode = second.hashCode();
        }
        // A null element counts as 0. For example, a first hash of 2 with a null second gives 2 *
        // 31 + 0 = 62.
        return hashCode2 * 31 + hashCode;
    }

    @Override
    public final String toString() {
        // For example, a pair of 1 and null prints as "(1, null)".
        return "(" + this.first + ", " + this.second + ")";
    }
}
