package app.proto;

import java.util.Observable;

/**
 * Group member changes; TGroupNotifyProxy notifies the new mode as an Integer. Marks itself changed before every notify, so observers are always called.
 */
public class GroupMemberChangeObservable extends Observable {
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
