/*
 * Observable carrying an int fixed at construction. Both notifyObservers overloads mark the object
 * changed first, so every call reaches the observers instead of being dropped.
 */
package app.proto;

import java.util.Observable;

public class TypedObservable extends Observable {

    private int value;

    private TypedObservable() {

    }

    public TypedObservable(int value) {
        this.value = value;
    }

    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }

    public int getValue() {
        return value;
    }
}
