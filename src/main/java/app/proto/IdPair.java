/*
 * Mutable pair of two longs, sent by WeikeEventBus.publishIdPair and received by observers added
 * through registerIdPair.
 */
package app.proto;

public class IdPair {
    private long first;
    private long second;

    public IdPair(long first, long l) {
        this.first = first;
        second = l;
    }

    public long getFirst() {
        return first;
    }

    public void setFirst(long first) {
        this.first = first;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long l) {
        second = l;
    }
}
