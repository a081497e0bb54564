package app.proto;

import java.util.Observable;

/**
 * Live protection (preview) changes, handed out by TGroupNotifyProxy.getNotifyFlag(). Marks itself changed before every notify, so observers are always called.
 */
public class ProtectionObservable extends Observable {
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
