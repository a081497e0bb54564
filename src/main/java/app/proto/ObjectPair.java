/*
 * Mutable pair of two values of one type; set replaces both at once. Equality and hashing follow
 * the elements, so changing them while the pair is a key in a hash map makes it unfindable.
 */
package app.proto;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

public class ObjectPair<T> {
    @Nullable
    T first;

    @Nullable
    T second;

    public void set(T first, T second) {
        this.first = first;
        this.second = second;
    }

    // Equal only to an ObjectPair whose elements equal this one's.
    @Override
    public boolean equals(Object o) {
        // The check uses the raw type, so pairs with different type parameters still compare by
        // element values.
        if (!(o instanceof ObjectPair)) {
            return false;
        }
        ObjectPair<?> p = (ObjectPair<?>) o;
        return objectsEqual(p.first, first) && objectsEqual(p.second, second);
    }

    private static boolean objectsEqual(Object a, Object b) {
        // Two nulls are equal, but null against a non-null value is not.
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public int hashCode() {
        // XOR makes (a, b) and (b, a) hash alike, and a pair of two equal elements hashes to 0.
        return ((first == null) ? 0 : first.hashCode())
                ^ ((second == null) ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + String.valueOf(first) + " "
                + String.valueOf(second) + "}";
    }
}
