/*
 * Native action run for a JS bridge call, given the parsed data and the callback to reply through.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

public interface JSActionHandler {

    <D extends BaseJSModelData>  void process(Context context, D data , String callbackName , JSCallback callback);

}
