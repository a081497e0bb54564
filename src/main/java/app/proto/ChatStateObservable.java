package app.proto;

import java.util.Observable;

/**
 * Live-room chat state, handed out by TGroupNotifyProxy.getFlowState(). Marks itself changed before every notify, so observers are always called.
 */
public class ChatStateObservable extends Observable {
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
