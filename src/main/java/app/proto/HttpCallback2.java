/*
 * A callback base whose hooks do nothing, so subclasses override only the success or failure hook
 * they need.
 */
package app.proto;

import com.quavivik.ocs.player.common.http.HttpResponse;

public class HttpCallback2<T> {
   public void onSuccess(HttpResponse<T> httpResponse){}

    public void onFailure(int errorCode, String errorMsg){}
 }
