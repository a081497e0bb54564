package app.proto;

import java.util.Observable;

/**
 * Live-room video (answer) state, handed out by TGroupNotifyProxy.getAnswerState(). Marks itself changed before every notify, so observers are always called.
 */
public class VideoStateObservable extends Observable {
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
