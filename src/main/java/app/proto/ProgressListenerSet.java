/*
 * Holds progress listeners and passes each progress update on to all of them.
 */
package app.proto;

import java.util.HashSet;
import java.util.Set;

public class ProgressListenerSet implements ProgressNotifier
{
    /**
     * A HashSet drops duplicate registrations of the same listener but gives no call order.
     */
    private Set<ProgressListener> listeners = new HashSet<>();

    @Override
    public void addListener(ProgressListener listener)
    {
        if (listener != null)
        {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(ProgressListener listener)
    {
        if (listener != null)
        {
            listeners.remove(listener);
        }
    }

    /**
     * Each listener gets the same percent and force flag; with no listeners this does nothing.
     */
    @Override
    public void notifyProgress(long progressPercent, boolean forceNotify)
    {
        for (ProgressListener listener : listeners)
        {
            // Nulls are already refused by addListener.
            if (listener != null)
            {
                listener.onProgress(progressPercent, forceNotify);
            }
        }
    }
}
