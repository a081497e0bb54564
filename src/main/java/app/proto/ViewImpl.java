package app.proto;

import android.content.Context;

/**
 * Routes register, unregister and post to one EventHub owned by this view.
 */
public class ViewImpl implements View2 {

    private EventHub client;
    public ViewImpl(){
        // Logging is off and the index is supplied up front.
        client = EventHub
                .builder()
                .setLogEnabled(false)
                .addIndex(new EventHubIndex())
                .build();
    }

    @Override
    public Context getContext() {
        // Always null; callers must not depend on a context from here.
        return null;
    }

    @Override
    public void showData(Object obj) {
        client.register(obj);
    }

    @Override
    public void showResult(Object obj) {
        client.unregister(obj);
    }

    @Override
    public void post(RequestParams requestParams) {
        client.post(requestParams);
    }

    @Override
    public Object fetch(RequestParams requestParams) {
        return null;
    }
}
