package app.proto;

import java.util.Observable;

/**
 * IM notices; TGroupNotifyProxy notifies the NoticeVO. Marks itself changed before every notify, so observers are always called.
 */
public class NoticeObservable extends Observable {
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
