package app.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A watched step of a group's media session (e.g. "get_address_timeout" for room 123): reported
 * when the step of its type is not done in time (TaskManager).
 */
public class TimeoutTask implements Runnable {
    @Expose
    @SerializedName("room")
    int room;

    @Expose
    @SerializedName("event")
    String event;

    /** The step this task waits for; TaskManager.update(type) marks it done. */
    public int type;

    TimeoutTask(int room, String event) {
        this.room = room;
        this.event = event;
    }

    @Override
    public void run() {
        TaskManager.getInstance().onTimeout(this);
    }
}
