package app.proto;

import java.util.Observable;

/**
 * Tells the live room's views that a group's chat session changed; the data is the group id.
 */
public class GroupChatObservable extends Observable {

    @Override
    public void notifyObservers(Object data) {
        // Marked changed first, so every notify reaches the observers.
        setChanged();
        super.notifyObservers(data);
    }
}
