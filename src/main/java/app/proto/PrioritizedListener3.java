/*
 * Listener base ordered by its ListenerPriority value, so that sorting puts higher priorities
 * first. setLabel accepts a label but stores nothing.
 */
package app.proto;

import android.support.annotation.NonNull;

import com.quavivik.ralnotor.account.notify.ListenerPriority;

public class PrioritizedListener3 implements Comparable {
    private ListenerPriority priority;

    @Override
    public int compareTo(@NonNull Object listener) {
        return comparePriority((PrioritizedListener3) listener);
    }

    public PrioritizedListener3(ListenerPriority priority2) {
        this.priority = priority2;
    }

    public void setLabel(String label) {
    }

    public ListenerPriority getPriority() {
        return this.priority;
    }

    /**
     * Subtracts this value from the other's, so a higher value sorts earlier. With priorities 5
     * (this) and 2 (other), the result is 2 - 5 = -3.
     */
    public int comparePriority(@NonNull PrioritizedListener3 listener) {
        return listener.getPriority().getValue() - this.priority.getValue();
    }
}
