package app.proto;

import java.util.Observable;

/**
 * Laser pen state; TGroupNotifyProxy notifies the group id whose stop-live state was reset. Marks itself changed before every notify, so observers are always called.
 */
public class LaserStateObservable extends Observable {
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
