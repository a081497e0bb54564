package app.proto;

import java.util.Observable;

/**
 * Live status changes (silence and reloads), handed out by TGroupNotifyProxy.getSilentState(). Marks itself changed before every notify, so observers are always called.
 */
public class LiveStatusObservable extends Observable {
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
