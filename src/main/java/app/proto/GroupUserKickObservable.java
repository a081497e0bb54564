package app.proto;

import java.util.Observable;

public class GroupUserKickObservable extends Observable {

    @Override
    public void notifyObservers() {
        // Marks changed first so each notify call reaches observers, even with nothing new to
        // report.
        setChanged();
        super.notifyObservers();
    }

    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
