/*
 * Base for background network tasks: subclasses supply doInBackground, a success result that is an
 * HttpResponse goes to onResponse, and other results and all errors are ignored unless a subclass
 * overrides them.
 */
package app.proto;

import com.quavivik.ocs.player.common.http.HttpResponse;
import com.quavivik.ocs.player.common.task.BaseTask;

public abstract class HttpTask extends BaseTask {

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Do nothing.
    }

    public void onResponse(HttpResponse response) {
        // Do nothing.
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof HttpResponse) {
            onResponse((HttpResponse)o);
        }
    }

    @Override
    abstract public Object doInBackground() throws Exception;
}
