package app.proto;

import java.util.Observable;

/**
 * Live-room active state, handed out by TGroupNotifyProxy.getLiveState(). Marks itself changed before every notify, so observers are always called.
 */
public class ActiveStateObservable extends Observable {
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
