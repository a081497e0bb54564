package app.proto;

import java.io.Serializable;

/**
 * A group's state notification; TGroupNotifyProxy publishes it under its group id to the
 * callbacks of requestStateObject.
 */
public class GroupInfoNotify implements Serializable {
    private long groupId;

    public long getGroupId() {
        return groupId;
    }
}
