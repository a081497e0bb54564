/*
 * Observable whose notify methods set the changed flag first, so every call reaches the observers,
 * not only calls made after setChanged.
 */
package app.proto;

import java.util.Observable;

/**
 * 用于通知配置参数的发生改变
 */

public class ChangeNotifier extends Observable {

	// 通知配置Config改变了
	@Override
	public void notifyObservers() {
		this.setChanged();
		super.notifyObservers();
	}

	@Override
	public void notifyObservers(final Object arg) {
		this.setChanged();
		super.notifyObservers(arg);
	}
}
