package app.proto;

import java.util.Observable;

/**
 * Sets the changed flag on every notify so observers are always called; the search history
 * screens reload when it fires.
 */
public class SearchHistoryObservable extends Observable {
    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}
