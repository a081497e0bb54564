package app.proto;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread checks and posts for code called from other threads (React Native modules).
 */
public class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
