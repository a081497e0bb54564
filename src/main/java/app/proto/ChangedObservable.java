package app.proto;

import java.util.Observable;

/**
 * an observable that marks itself as changed before every notification,
 * so that observers are always notified.
 */
public class ChangedObservable extends Observable {

    @Override
    public void notifyObservers() {
        // Observable skips notification unless it is marked changed, and it clears that mark after
        // each call, so it is set every time.
        setChanged();
        super.notifyObservers();
    }

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
