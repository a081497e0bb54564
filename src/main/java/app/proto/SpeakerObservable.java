package app.proto;

import java.util.Observable;

/**
 * Speaker state; TGroupNotifyProxy notifies the group id (a Long) whose video usable state was reset. Marks itself changed before every notify, so observers are always called.
 */
public class SpeakerObservable extends Observable {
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
