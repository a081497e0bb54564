package app.proto;

import java.util.Observable;

/**
 * Scores in the live room, handed out by TGroupNotifyProxy.getMicInfoState(). Marks itself changed before every notify, so observers are always called.
 */
public class ScoreObservable extends Observable {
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
