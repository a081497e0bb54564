package app.proto;

import java.util.Observable;

/**
 * Microphone mode; TGroupNotifyProxy notifies the session mode as an Integer. Marks itself changed before every notify, so observers are always called.
 */
public class IntegerStateObservable extends Observable {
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
