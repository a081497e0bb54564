package app.proto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live room's pending tasks by key (the course rating prompt of a live is "live"), the usable
 * time left in the live and whether the room's permission request has been answered.
 * LiveTipTimer hands a task to its pop-up listener when its delay runs out.
 */
public class LiveTaskService {
    private static final LiveTaskService INSTANCE = new LiveTaskService();

    private final Map<String, TaskInfo> tasks = new ConcurrentHashMap<>();
    private volatile int remainingTime;
    private volatile boolean permissionHandled;

    public static LiveTaskService getInstance() {
        return INSTANCE;
    }

    public void addTask(String key, TaskInfo task) {
        if (task == null) {
            tasks.remove(key);
        } else {
            tasks.put(key, task);
        }
    }

    public TaskInfo getTask(String key) {
        return tasks.get(key);
    }

    public void removeTask(String key) {
        tasks.remove(key);
    }

    /** Seconds of usable live time left; 0 once the countdown ends or is cancelled. */
    public void setRemainingTime(int seconds) {
        remainingTime = seconds;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    /** The camera/microphone request of the room was granted or denied. */
    public void onPermissionHandled() {
        permissionHandled = true;
    }

    public boolean isPermissionHandled() {
        return permissionHandled;
    }
}
