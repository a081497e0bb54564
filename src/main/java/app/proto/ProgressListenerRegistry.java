/*
 * Keeps a set of progress listeners and sends each progress value and flag to every one of them.
 * Registering or removing null is ignored. Because the set is a HashSet, a listener added twice is
 * kept once and notification order is unspecified.
 */
package app.proto;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ProgressListenerRegistry
    implements ProgressListenerRegistrar
{

    private Set listeners;

    public ProgressListenerRegistry()
    {
        listeners = new HashSet();
    }

    @Override
    public void addListener(ProgressListener3 progresslistener3)
    {
        if (progresslistener3 != null)
            listeners.add(progresslistener3);
    }

    @Override
    public void removeListener(ProgressListener3 progresslistener3)
    {
        if (progresslistener3 != null)
            listeners.remove(progresslistener3);
    }

    @Override
    public void notifyProgress(long l, boolean flag)
    {
        ProgressListener3 progresslistener3;
        // Iterates the live set, so a listener must not add or remove listeners from inside
        // onProgress; the fail-fast iterator would throw.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); progresslistener3.onProgress(l, flag))
            progresslistener3 = (ProgressListener3)iterator.next();

    }
}
