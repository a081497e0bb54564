/*
 * Base listener carrying a ListenerPriority; compareTo orders instances by descending priority
 * value for sorted notification, and onNotify does nothing unless overridden.
 */
package app.proto;

import android.support.annotation.NonNull;

import com.quavivik.ralnotor.account.notify.ListenerPriority;

public class PrioritizedListener2 implements Comparable {
    private ListenerPriority priority;

    public PrioritizedListener2(ListenerPriority priority) {
        super();
        this.priority = priority;
    }

    public ListenerPriority getPriority() {
        return this.priority;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // Casts the argument, so comparing with another type throws ClassCastException.
        return compareTo((PrioritizedListener2) another);
    }

    /**
     * Example: this at 5 and right at 2 gives 2 - 5 = -3, so the 5 listener sorts first.
     */
    public int compareTo(@NonNull PrioritizedListener2 right) {
        return right.getPriority().getValue() - this.priority.getValue();
    }

    public void onNotify() { }

}
