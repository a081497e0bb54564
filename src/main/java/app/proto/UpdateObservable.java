package app.proto;

import java.util.Observable;

/**
 * Tells observers that all notifications were cleared; notified without data. Marks itself changed before every notify, so observers are always called.
 */
public class UpdateObservable extends Observable {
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
