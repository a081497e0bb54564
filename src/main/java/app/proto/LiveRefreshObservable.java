package app.proto;

import java.util.Observable;

/**
 * Tells the live room to refresh; TGroupNotifyProxy notifies it without data. Marks itself changed before every notify, so observers are always called.
 */
public class LiveRefreshObservable extends Observable {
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
