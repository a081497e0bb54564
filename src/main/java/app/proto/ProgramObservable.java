package app.proto;

import java.util.Observable;

/**
 * Programme notifications; TGroupNotifyProxy notifies the TGroupProgramNotify. Marks itself changed before every notify, so observers are always called.
 */
public class ProgramObservable extends Observable {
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
