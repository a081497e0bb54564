/*
 * Accepts a device volume request and does nothing with it; no reply is sent to the callback.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

public class DeviceVolumeHandler implements JSActionHandler
{

    @Override public void process(final Context context, BaseJSModelData data, final String callbackId, final JSCallback jsCallback)
    {
    }
}
