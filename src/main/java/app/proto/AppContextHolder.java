/*
 * Process-wide singleton that holds one Context, set through setContext and read by
 * LoginPreferences; getContext returns null until setContext has been called.
 */
package app.proto;

import android.content.Context;

public class AppContextHolder
{
    private Context context;
    private static volatile AppContextHolder instance;
    /**
     * Double-checked locking on a volatile field, so concurrent first callers create only one
     * instance and later calls skip the lock.
     */
    public static AppContextHolder getInstance()
    {
        if(instance == null)
        {
            synchronized (AppContextHolder.class)
            {
                if(instance == null)
                {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public Context getContext()
    {
        return context;
    }

    private AppContextHolder() {}
}
