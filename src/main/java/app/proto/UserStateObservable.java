package app.proto;

import java.util.Observable;

/**
 * Live-room user state, handed out by TGroupNotifyProxy.getVideoState(). Marks itself changed before every notify, so observers are always called.
 */
public class UserStateObservable extends Observable {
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
