/*
 * Implements View2 on a private EventBus instance. showData registers an object as a subscriber,
 * showResult unregisters it, and post delivers events to subscribers registered on this instance
 * only, not on the default bus.
 */
package app.proto;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public class ViewImpl implements View2 {

    private EventBus client;
    public ViewImpl(){
        // Logging is off; subscribers are found by reflection (no generated index in this build).
        client = EventBus
                .builder()
                .logNoSubscriberMessages(false)
                .build();
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showData(Object obj) {
        // EventBus throws if obj has no @Subscribe methods, and it also throws if obj is already
        // registered.
        client.register(obj);
    }

    @Override
    public void showResult(Object obj) {
        client.unregister(obj);
    }

    @Override
    public void post(BaseEvent requestParams) {
        client.post(requestParams);
    }

    @Override
    public Object fetch(BaseEvent requestParams) {
        return null;
    }
}
