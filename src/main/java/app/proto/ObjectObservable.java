/*
 * Marks itself as changed before notifying, so each call to either overload delivers to every
 * observer, with or without data.
 */
package app.proto;

import java.util.Observable;

public class ObjectObservable extends Observable {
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
