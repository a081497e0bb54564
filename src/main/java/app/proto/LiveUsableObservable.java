package app.proto;

import java.util.Observable;

/**
 * Live usability changes, handed out by TGroupNotifyProxy.getWbAuthState(). Marks itself changed before every notify, so observers are always called.
 */
public class LiveUsableObservable extends Observable {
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
