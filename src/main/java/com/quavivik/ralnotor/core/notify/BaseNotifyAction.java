/*
 * The base class for notification actions that hold a Context. execute starts the work through
 * performAction. Data arrives either as a Callback3 result or as an Observer update, and final
 * methods route each to an overridable hook. release runs onRelease before dropping the context,
 * so subclass cleanup can still use it; afterwards isContextAvailable returns false.
 */
package com.quavivik.ralnotor.core.notify;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

import app.proto.Callback3;

public abstract class BaseNotifyAction<T> implements Callback3<T> ,Observer {
    public static final String TAG = BaseNotifyAction.class.getSimpleName();
    public Context context;

    public BaseNotifyAction(Context context){
        this.context = context;
    }

    public void release (){
        onRelease();
        this.context = null;
    }

    public void execute (){
        performAction();
    }


    protected boolean isContextAvailable(){
        return context != null;
    }

    protected abstract void performAction();

    protected abstract void onRelease();

    @Override
    public final void onResult(T t) {
        handleData(t);
    }
    public void handleData(T t){

    };

    @Override
    public final void update(Observable observable, Object o) {
        onObservableUpdate(observable,o);
    }
    public void onObservableUpdate(Observable observable, Object o){

    }
}
