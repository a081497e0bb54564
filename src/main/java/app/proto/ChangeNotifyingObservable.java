package app.proto;

import java.util.Observable;

/**
 * An {@link Observable} whose notifyObservers methods call
 * {@link Observable#setChanged()} first, so every call reaches the observers.
 */
public class ChangeNotifyingObservable extends Observable {

    @Override
    public void notifyObservers() {
        // Without setChanged, Observable would skip observers unless a change had been marked
        // beforehand.
        setChanged();
        super.notifyObservers();
    }

    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
