/*
 * Eagerly created singleton Observable that sends an int state to its observers, boxed as an
 * Integer.
 */
package app.proto;

import java.util.Observable;

public class StateNotifier extends Observable{

    private static StateNotifier instance = new StateNotifier();

    public static final int STATE_ERROR = -999;

    public static final int STATE_NONE = -1;

    private StateNotifier() {

    }

    public static StateNotifier getInstance() {
        return instance;
    }

    public void notifyState(int state) {
        // Without setChanged first, notifyObservers returns without notifying anyone.
        setChanged();
        notifyObservers(state);
    }
}
