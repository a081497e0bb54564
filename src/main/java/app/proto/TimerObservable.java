package app.proto;

import java.util.Observable;

/**
 * Quiz timer state, handed out by TGroupNotifyProxy.getQuizState(). Marks itself changed before every notify, so observers are always called.
 */
public class TimerObservable extends Observable {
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
