/*
 * Observable whose notifyObservers overloads call setChanged first, so each call reaches the
 * current observers.
 */
package app.proto;

import java.util.Observable;

/**
 *<p>
 *通知观察者前先调用setChanged()
 *</p>
 */
public class ChangeNotifyObservable extends Observable {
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
