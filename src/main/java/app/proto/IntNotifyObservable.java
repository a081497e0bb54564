/*
 * Observable whose notify calls reach registered observers every time, because each overload marks
 * the object changed first and java.util.Observable skips notifying otherwise.
 */
package app.proto;

import java.util.Observable;

public class IntNotifyObservable extends Observable {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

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
