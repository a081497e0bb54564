package app.proto;

import java.util.Observable;

/**
 * Live-room invitations, handed out by TGroupNotifyProxy.getOptionState(). Marks itself changed before every notify, so observers are always called.
 */
public class InviteObservable extends Observable {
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
