/*
 * Single callback that SimpleNotifier fires when it reports readiness.
 */
package app.proto;

public interface SimpleListener {

    void onReady();

}
