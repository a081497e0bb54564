package app.proto;

import java.util.Observable;

/**
 * Gift state; TGroupNotifyProxy notifies the group id (a Long) whose gift state was reset. Marks itself changed before every notify, so observers are always called.
 */
public class LiveIdObservable extends Observable {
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
