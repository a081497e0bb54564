/*
 * Holds no elements: hasMoreElements is always false, and nextElement always throws
 * NoSuchElementException.
 */
package app.proto;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class EmptyEnumeration implements Enumeration<Object> {
    @Override
    public boolean hasMoreElements() {
        return false;
    }

    @Override
    public Object nextElement() {
        throw new NoSuchElementException();
    }
}
