package app.proto;

import java.util.Observable;

/**
 * An {@link Observable} that notifies its observers on every {@link
 * Observable#notifyObservers()} call, even if no change has occurred since the last time.
 */
public class AlwaysChangedObservable extends Observable {
    @Override
    public void notifyObservers() {
        // Observable notifies only while the changed flag is set and clears it afterwards, so it
        // is set on every call.
        setChanged();
        super.notifyObservers();
    }

    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
