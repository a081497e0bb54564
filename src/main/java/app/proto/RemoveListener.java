/*
 * Callback that receives the long id passed to onProgramRemoved.
 */
package app.proto;

public interface RemoveListener {
    public void onProgramRemoved(long id);
}
