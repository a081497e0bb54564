/*
 * Receives changes to a live session's status code, its time value and its current group id.
 */
package app.proto;

public interface LiveStateCallback {

    public void onStatusChanged(int status);

    public void onTimeChanged(long time);

    public void onGroupChanged(long groupId);
}
