/*
 * Orders elements in the reverse of a wrapped forward Ordering by swapping the arguments of each
 * comparison. Reversing it again returns the forward ordering instead of adding another wrapper.
 * Equality depends on the forward ordering, and the hash is its negated hash.
 */
package app.core;

import java.io.Serializable;

import javax.annotation.CheckForNull;

import com.google.common.collect.Ordering;

public final class ReverseOrdering<T> extends Ordering<T> implements Serializable {
    public final Ordering<? super T> forward;

    public ReverseOrdering(Ordering<? super T> forwardOrdering) {
        this.forward = forwardOrdering;
    }

    @Override
    public final int compare(T a, T b) {
        // If forward.compare(a, b) is negative, this returns forward.compare(b, a), which is
        // positive for a consistent ordering.
        return this.forward.compare(b, a);
    }

    @Override
    public final <S extends T> Ordering<S> reverse() {
        return (Ordering<S>) this.forward;
    }

    @Override
    public final boolean equals(@CheckForNull Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ReverseOrdering) {
            return this.forward.equals(((ReverseOrdering) object).forward);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -this.forward.hashCode();
    }

    @Override
    public final String toString() {

        // For a forward ordering printed as X, this gives X.reverse().
        return this.forward.toString().concat(".reverse()");
    }
}
