/*
 * Callback base with empty success and failure hooks; subclasses override only the ones they need.
 */
package app.proto;

import com.quavivik.ocs.bullethell.http.HttpResponse;

public class ResponseCallback2<T> {
    public void onSuccess(HttpResponse<T> response) {
    }

    public void onFailure(int code, String message) {
    }
}
