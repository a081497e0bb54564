/*
 * Observable whose notifyObservers overloads call setChanged first, so every call reaches current
 * observers.
 */
package app.proto;

import java.util.Observable;

public class SetChangedObservable extends Observable {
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
