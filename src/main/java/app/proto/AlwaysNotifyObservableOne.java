/*
 * Observable whose notify methods set the changed flag first, so each call reaches all registered
 * observers, not only calls after a change.
 */
package app.proto;

import java.util.Observable;

public class AlwaysNotifyObservableOne extends Observable {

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
