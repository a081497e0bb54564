package app.proto;

import java.util.Observable;

/**
 * Observable tagged with the state (event kind) it reports; observers tell the kinds apart by
 * getState(). Sets the changed flag on every notify so observers are always called.
 */
public class DownloadStateObservable extends Observable {
    private final int state;

    public DownloadStateObservable(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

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
