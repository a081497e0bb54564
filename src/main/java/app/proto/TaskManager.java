package app.proto;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches steps of the group media session: a scheduled task is reported in the log when its
 * step (its type) has not been done within TIMEOUT_MS.
 */
public class TaskManager {
    private static final String TAG = "TaskManager";
    private static final long TIMEOUT_MS = 15000L;
    private static final TaskManager INSTANCE = new TaskManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TimeoutTask> pending = new CopyOnWriteArrayList<>();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public static TimeoutTask createTask(int room, String event) {
        return new TimeoutTask(room, event);
    }

    /** A task reported at once (report), not waited for. */
    public static TimeoutTask createReport(String event) {
        return new TimeoutTask(0, event);
    }

    public static void report(TimeoutTask task) {
        Logger4.w(TAG, new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(task));
    }

    public void schedule(TimeoutTask task) {
        pending.add(task);
        handler.postDelayed(task, TIMEOUT_MS);
    }

    /** The step of that type is done: its waiting tasks are dropped unreported. */
    public void update(int type) {
        for (TimeoutTask task : pending) {
            if (task.type == type) {
                handler.removeCallbacks(task);
                pending.remove(task);
            }
        }
    }

    void onTimeout(TimeoutTask task) {
        if (pending.remove(task)) {
            Logger4.w(TAG, new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(task));
        }
    }
}
