package app.proto;

import java.util.Observable;

/**
 * Programme lists; TGroupNotifyProxy notifies the ProgramListVo. Marks itself changed before every notify, so observers are always called.
 */
public class ProgramListObservable extends Observable {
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
