package app.proto;

import com.quavivik.ocs.bullethell.http.HttpResponse;
import com.quavivik.ocs.bullethell.task.BaseTask;

/**
 * A background call on the barrage task pool: call() runs off the main thread; its result comes
 * back on the creating thread through onResult, and an HttpResponse result also through
 * onResponse.
 */
public abstract class AsyncCall extends BaseTask {

    public abstract Object call() throws Exception;

    @Override
    public Object doInBackground() throws Exception {
        return call();
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof HttpResponse) {
            onResponse((HttpResponse) result);
        }
    }

    public void onResponse(HttpResponse response) {
    }

    @Override
    public void onError(int code, String message) {
    }
}
