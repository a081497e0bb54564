/*
 * Observable that marks itself changed before each notify, so every notifyObservers call reaches
 * observers.
 */
package app.proto;

import java.util.Observable;

public class TGroupNoticeObservable extends Observable {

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
