package app.proto;

import java.util.Observable;

/**
 * The live room's state as other screens see it.
 */
public interface LiveService {

    Observable getStateObservable();

    void onWebDestroyed();
}
