package app.proto;

/**
 * count is volatile, but ++ and -- are still separate read and write steps.
 */
public class TaskExecutor {
    private volatile int count;

    public int getCount() {
        return count;
    }

    /**
     * Same as increment.
     */
    @Deprecated
    public void retain() {
        increment();
    }

    @Deprecated
    public void release() {
        decrement();
    }

    public void increment() {
        count++;
    }

    public void decrement() {
        count--;
    }
}
