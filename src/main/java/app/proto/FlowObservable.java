package app.proto;

import java.util.Observable;

/**
 * Live-room flow/record state, handed out by TGroupNotifyProxy.getRecordState(). Marks itself changed before every notify, so observers are always called.
 */
public class FlowObservable extends Observable {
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
