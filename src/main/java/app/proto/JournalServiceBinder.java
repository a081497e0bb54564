/*
 * Forwards intents to the bound BIJournalService over a Messenger, one per main-thread message,
 * and tracks whether the app has any started activity. sendIntent queues the intent and then
 * either binds the service or posts a drain message. Each drain message sends the head intent and
 * posts the next message, until the queue is empty or a send fails; the service is then unbound,
 * and the next sendIntent binds again. registerActivityCallbacks must run first, because until it
 * sets the application, sendIntent drops intents and canSend returns false.
 */
package app.proto;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.quavivik.journalbi.journal.BIJournalService;

import java.util.concurrent.ConcurrentLinkedQueue;

public class JournalServiceBinder {
    private Application application;
    /**
     * Starts true, then follows the started-activity count once the callbacks are registered.
     */
    private volatile boolean inForeground = true;
    /**
     * Reset to false each time the app comes to the foreground, so setEnabled(true) must be called
     * again after that for canSend to return true.
     */
    private volatile boolean enabled = false;
    private ConcurrentLinkedQueue<Intent> pendingIntents = new ConcurrentLinkedQueue();

    private static volatile JournalServiceBinder instance;
    private ServiceConnection serviceConnection;
    private volatile Messenger messenger;
    /**
     * Used only as the what code of drain messages; handleMessage does not check it.
     */
    private final int compatVersion = 1;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BILogger.logInfo("init service compat handleMessage.");
            JournalServiceBinder.this.sendNextIntent();
        }
    };

    /**
     * Double-checked locking; the volatile instance field ensures that other threads see a fully
     * constructed object.
     */
    public static JournalServiceBinder getInstance() {
        if (instance == null) {
            synchronized (JournalServiceBinder.class) {
                if (instance == null) {
                    instance = new JournalServiceBinder();
                }
            }
        }
        return instance;
    }

    public JournalServiceBinder() {

    }

    public synchronized void registerActivityCallbacks() {
        application = AppConfig5.getInstance().getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                // Started minus stopped activities. Example: A starts (1), B starts (2), A stops
                // (1) and the app stays in the foreground; B stops (0) and inForeground becomes
                // false.
                private int startedCount = 0;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    startedCount++;
                    if (startedCount == 1) {
                        inForeground = true;
                        enabled = false;
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    startedCount--;
                    if (startedCount == 0) {
                        inForeground = false;
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public synchronized void sendIntent(Intent intent) {
        // With no application set (callbacks not registered), the intent is dropped rather than
        // queued.
        if (application != null) {
            pendingIntents.add(intent);
            // With no Messenger yet, this binds the service once and begins draining only in
            // onServiceConnected; calls made before the connection only queue their intent.
            if (messenger == null) {
                if (serviceConnection != null) {
                    return;
                }
                BILogger.logInfo("setServiceCompat mMessenger=" + messenger);
                Intent serviceIntent = new Intent(application, BIJournalService.class);
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName className, IBinder service) {
                        BILogger.logInfo("setServiceCompat onServiceConnected=" + service);
                        if (service != null) {
                            // The Messenger is created here, and the first drain message goes to
                            // the main-thread handler.
                            messenger = new Messenger(service);
                            handler.sendEmptyMessage(compatVersion);
                        }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName className) {

                    }
                };
                application.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                BILogger.logInfo("setServiceCompat mMessenger=" + messenger);
                // Already bound, so only a drain message is posted; a drain message that finds the
                // queue empty unbinds the service.
                handler.sendEmptyMessage(compatVersion);
            }
        }
    }

    private synchronized void sendNextIntent() {
        if (messenger != null && !pendingIntents.isEmpty()) {
            try {
                // The intent is only peeked, and polled after send succeeds, so a failed send
                // leaves it at the head of the queue for the next bind.
                Message msg = Message.obtain(null, 0, pendingIntents.peek());
                messenger.send(msg);
                pendingIntents.poll();
                // Posting one message per intent spreads the drain over main-loop turns instead of
                // sending everything in one loop.
                handler.sendEmptyMessage(compatVersion);
            } catch (Exception e) {
                e.printStackTrace();
                unbindCompat();
            }
        } else {
            // When the queue is empty or there is no messenger, the service is unbound, so the
            // connection is held only while intents are waiting.
            unbindCompat();
        }
    }

    private synchronized void unbindCompat() {
        try {
            // The null check makes a repeated unbind a no-op, for example a drain message that
            // arrives after a failed send has already unbound.
            if (serviceConnection != null) {
                application.unbindService(serviceConnection);
                serviceConnection = null;
                messenger = null;
                BILogger.logInfo("setServiceCompat unbindService. mMessenger=" + messenger);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only after the callbacks are registered, while enabled is set and no activity is
     * started.
     */
    public boolean canSend() {
        if (application == null) {
            return false;
        }
        return enabled && !inForeground;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
