/*
 * Sets the changed flag before each notifyObservers, so observers are notified on every call.
 */
package app.proto;

import java.util.Observable;

public class ForcedObservable extends Observable {
    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }

    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
