/*
 * An Observable whose two notifyObservers overloads call setChanged first, so every call reaches
 * registered observers.
 */
package app.proto;

import java.util.Observable;

/**
 * 通知观察者前先标记数据已变更
 */
public class ChangeNotifier2 extends Observable {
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
