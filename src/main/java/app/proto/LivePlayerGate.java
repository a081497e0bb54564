package app.proto;

import android.content.Context;

/**
 * Registered in ServiceLocator2 by LiveKitEngine.setupEngine: the player asks it before it prepares
 * (prepare) and whether the engine has entered a group (isReady).
 */
public interface LivePlayerGate {

    void prepare(Context context);

    boolean isReady();
}
