/*
 * Exposes a readiness check and lets a PermissionListener be registered with it.
 */
package app.proto;

public interface SpeakStateSource {

    boolean isReady();

    void registerSpeakListener(PermissionListener listener);
}
