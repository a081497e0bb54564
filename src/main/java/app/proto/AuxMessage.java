/*
 * An insertion-ordered map built on a doubly linked list of immutable Node entries, with linear
 * key lookup and keys and values kept non-null. Every iterator it hands out is registered as a
 * RemovalListener in a weak map, and remove() notifies each one before unlinking the node. That
 * lets a caller delete entries while iterating without the iterator losing its place. Ascending
 * and descending iterators stop at the end node that existed when they were created. The
 * removal-aware iterator instead follows next links and so also reaches entries appended later.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AuxMessage<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Last appended node. appendNode links new nodes after it, and remove moves it back; it is
     * null together with head when the map is empty.
     */
    private Node<K, V> tail;
    private Node<K, V> head;

    /**
     * Only the keys matter; the Boolean values are never read. Weak keys let an iterator that is
     * no longer referenced drop out after garbage collection, so remove() stops notifying it.
     */
    private WeakHashMap<RemovalListener<K, V>, Boolean> iterators =
            new WeakHashMap<>();

    /**
     * Kept in step by appendNode (+1) and by remove (-1 only when the key was found), so size()
     * needs no list walk.
     */
    private int size = 0;

    /**
     * Walks from head comparing keys with equals, so lookup is O(n); it returns the first match,
     * or null when the key is absent or the map is empty.
     */
    protected Node<K, V> findNode(K key) {
        Node<K, V> start = head;
        while (start != null) {
            if (start.key.equals(key)) {
                break;
            }
            start = start.next;
        }
        return start;
    }

    /**
     * Never replaces a value: put(a,1) returns null and appends, then put(a,2) returns 1 and a
     * still maps to 1. A null result therefore means the entry was inserted.
     */
    public V putIfAbsent(@NonNull K key, @NonNull V value) {
        Node<K, V> v = findNode(key);
        if (v != null) {
            return v.value;
        }
        appendNode(key, value);
        return null;
    }

    /**
     * Appends without checking for an existing key, so callers must look the key up first, as
     * putIfAbsent does, or duplicates appear.
     */
    protected Node<K, V> appendNode(@NonNull K key, @NonNull V value) {
        Node<K, V> newNode = new Node<>(key, value);
        size++;
        if (tail == null) {
            tail = newNode;
            head = tail;
            return newNode;
        }
        tail.next = newNode;
        newNode.previous = tail;
        tail = newNode;
        return newNode;
    }


    public V remove(@NonNull K key) {
        Node<K, V> v = findNode(key);
        if (v == null) {
            return null;
        } else {
            size--;
        }
        // Listeners run while the node still has its previous and next links, so each iterator can
        // step past the node before those links are cleared below.
        if (!iterators.isEmpty()) {
            for (RemovalListener<K, V> iter : iterators.keySet()) {
                iter.onNodeRemoved(v);
            }
        }

        if (v.previous != null) {
            v.previous.next = v.next;
        } else {
            head = v.next;
        }

        if (v.next != null) {
            v.next.previous = v.previous;
        } else {
            tail = v.previous;
        }
        // Detaching the removed node means an iterator still holding it cannot walk back into the
        // list through stale links.
        v.next = null;
        v.previous = null;
        return v.value;
    }

    public int size() {
        return size;
    }

    @Override
    @NonNull
    public Iterator<Map.Entry<K, V>> iterator() {
        // The iterator runs from the current head up to the current tail, so entries appended
        // after this call are not visited; on an empty map both are null and hasNext is false at
        // once.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        iterators.put(iterator, false);
        return iterator;
    }

    public RemovableIterator iteratorWithRemoval() {
        RemovableIterator iterator = new RemovableIterator();
        iterators.put(iterator, false);
        return iterator;
    }

    /**
     * Has no end bound and simply follows next links. Entries appended during iteration are
     * therefore reached, and removal of the current node is handled through onNodeRemoved.
     */
    public class RemovableIterator implements Iterator, RemovalListener<K, V> {

        private RemovableIterator() {
        }

        private Node<K, V> current;
        private boolean atStart = true;

        @Override
        public boolean hasNext() {
            // Before the first next() it depends only on whether the list is non-empty; afterwards
            // it asks whether the node last returned has a successor.
            if (atStart) {
                return head != null;
            }
            return current != null && current.next != null;

        }

        public Object next() {
            return nextEntry();
        }

        @Override
        public void onNodeRemoved(@NonNull Node<K, V> node) {
            // step back so the following next() lands on the removed node's successor
            if (node == current) {
                current = current.previous;
                // Removing the head while positioned on it leaves current null, so atStart goes
                // back to true and the next call restarts from the new head.
                atStart = current == null;
            }
        }

        /**
         * Past the end it returns null rather than throwing NoSuchElementException.
         */
        public Map.Entry<K, V> nextEntry() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

    }

    public Map.Entry<K, V> eldest() {
        return head;
    }

    public Map.Entry<K, V> newest() {
        return tail;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuxMessage)) {
            return false;
        }
        AuxMessage that = (AuxMessage) obj;
        if (size() != that.size()) {
            return false;
        }
        // Both maps must hold equal entries in the same insertion order; a.put(x,1), a.put(y,2)
        // does not equal b.put(y,2), b.put(x,1). Both calls also register iterators in the two
        // maps' weak listener sets.
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = that.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null)
                    || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        // The sizes already matched, so this only guards against one sequence running out early.
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    @Override
    public String toString() {
        // Builds text such as [a=1, b=2], using Node.toString for each entry and placing a
        // separator only between entries.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    static class AscendingIterator<K, V> extends LinkedNodeIterator<K, V> {
        AscendingIterator(Node<K, V> start, Node<K, V> expectedEnd) {
            super(start, expectedEnd);
        }

        @Override
        Node<K, V> stepOf(Node<K, V> node) {
            return node.next;
        }

        @Override
        Node<K, V> reverseStepOf(Node<K, V> node) {
            return node.previous;
        }

    }

    static class DescendingIterator<K, V> extends LinkedNodeIterator<K, V> {

        DescendingIterator(Node<K, V> tail, Node<K, V> head) {
            super(tail, head);
        }

        @Override
        Node<K, V> stepOf(Node<K, V> node) {
            return node.previous;
        }

        @Override
        Node<K, V> reverseStepOf(Node<K, V> node) {
            return node.next;
        }
    }

    static abstract class LinkedNodeIterator<K, V> implements
            Iterator, RemovalListener<K, V> {
        /**
         * The last node this iterator may return; advance() stops once mCurrent reaches it, which
         * fixes the iteration range at creation time.
         */
        Node<K, V> mBound;
        Node<K, V> mCurrent;

        LinkedNodeIterator(Node<K, V> current, Node<K, V> bound) {
            mBound = bound;
            mCurrent = current;
        }

        @Override
        public boolean hasNext() {
            return mCurrent != null;
        }

        @Override
        public void onNodeRemoved(@NonNull Node<K, V> node) {
            // If the single remaining node in range is removed, iteration ends. Otherwise a
            // removed bound moves one step back toward the current node, and a removed current
            // node moves forward. Example with nodes A,B,C, current B and bound C: removing C
            // moves the bound to B, so B is returned and iteration then stops.
            if (mBound == node && node == mCurrent) {
                mCurrent = null;
                mBound = null;
            }

            if (mBound == node) {
                mBound = reverseStepOf(mBound);
            }
            if (mCurrent == node) {
                mCurrent = advance();
            }
        }

        private Node<K, V> advance() {
            // A null bound means the range was emptied by a removal; reaching the bound means the
            // last element is now being returned.
            if (mCurrent == mBound || mBound == null) {
                return null;
            }
            return stepOf(mCurrent);
        }

        @Override
        public Object next() {
            return nextEntry();
        }

        public Map.Entry<K, V> nextEntry() {
            // Returns the current node and moves ahead in one step. Once past the bound it returns
            // null rather than throwing.
            Node<K, V> result = mCurrent;
            mCurrent = advance();
            return result;
        }

        abstract Node<K, V> stepOf(Node<K, V> node);

        abstract Node<K, V> reverseStepOf(Node<K, V> node);
    }


    /**
     * Map entry that doubles as the list link. Key and value are final, while previous and next
     * are changed only by AuxMessage.
     */
    static class Node<K, V> implements Map.Entry<K, V> {
        @NonNull
        final K key;
        @NonNull
        final V value;
        Node<K, V> previous;
        Node<K, V> next;

        Node(@NonNull K key, @NonNull V value) {
            this.key = key;
            this.value = value;
        }

        @NonNull
        @Override
        public K getKey() {
            return key;
        }

        @NonNull
        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V v) {
            // Entries cannot be changed in place; a different value requires remove followed by
            // putIfAbsent.
            throw new UnsupportedOperationException(
                    "An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node entry = (Node) obj;

            // Two entries match when both key and value are equal by equals; the link fields are
            // ignored.
            return key.equals(entry.key) && value.equals(entry.value);
        }

    }

    interface RemovalListener<K, V> {
        void onNodeRemoved(@NonNull Node<K, V> node);
    }
}
