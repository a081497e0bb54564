package app.proto;

import java.util.Observable;

/**
 * Tells the live room of a change of the media connection, with a ConnectionInfo. Marks itself
 * changed before every notify, so observers are always called.
 */
public class ConnectionObservable extends Observable {
    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
