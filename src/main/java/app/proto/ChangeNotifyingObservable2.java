/*
 * Makes every notifyObservers call reach its observers. It sets the changed flag first, which
 * plain Observable would otherwise require a separate setChanged call to do.
 */
package app.proto;

import java.util.Observable;

public class ChangeNotifyingObservable2 extends Observable {
    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
