/*
 * Observer list that the notifier singletons extend, iterating observers directly when they
 * broadcast.
 */
package app.proto;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 模仿 java.util.Observable 的观察者列表
 */
public class Observable2<T> {

    protected List<T> observers = new CopyOnWriteArrayList<>();

    public void addObserver(T o) {
        if (o == null) {
            throw new NullPointerException("observer == null");
        }
        // The contains check and the add run under one lock, so an observer is stored at most once
        // even when adds happen at the same time.
        synchronized (this) {
            if (!observers.contains(o)) {
                observers.add(o);
            }
        }
    }

    public int getObserverCount() {
        return observers.size();
    }

    public synchronized void removeObserver(T o) {
        observers.remove(o);
    }

    public synchronized void clearObservers() {
        this.observers.clear();
    }
}
