/*
 * An Observable that marks itself changed before each notify, so every call reaches its observers.
 */
package app.proto;

import java.util.Observable;

public class ChannelObservable extends Observable {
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
