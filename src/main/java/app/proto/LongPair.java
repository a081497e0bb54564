/*
 * Mutable holder of two long values, first and second, each 0 until set;
 * FragmentNavigator.getIdPair returns one.
 */
package app.proto;

public class LongPair {
    private long first;
    private long second;

    public long getSecond() {
        return second;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    public long getFirst() {
        return first;
    }

    public void setFirst(long first) {
        this.first = first;
    }
}
