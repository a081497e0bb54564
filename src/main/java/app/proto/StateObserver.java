/*
 * Lifecycle callbacks plus an enabled check, with a Registrar that registers observers under a
 * string.
 */
package app.proto;

public interface StateObserver {
    public void onStart();

    public void onStop();

    public void onReset();

    public boolean isEnabled();

    public void onFinish();

    public interface Registrar {

        void register(String s, StateObserver stateObserver);
    }
}
