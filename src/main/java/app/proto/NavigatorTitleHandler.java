/*
 * Sets the navigation-bar title from a JS request, either on the calling context or through
 * notifyTitleChanged on the shared notifier, as the constructor flag decides.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.NavigatorTitle;

public class NavigatorTitleHandler implements JSActionHandler
{
    private boolean changeCurrentBar;

    public NavigatorTitleHandler(boolean isChangeCurrentBarAction)
    {
        changeCurrentBar = isChangeCurrentBarAction;
    }

    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        if (changeCurrentBar) {
            // If the context is not an ActionBarListener the title is not applied, but success is
            // still sent.
            if (context instanceof ActionBarNotifier.ActionBarListener) {
                ActionBarNotifier.getInstance().sendTitleTo(((NavigatorTitle) data).getTitle(), (ActionBarNotifier.ActionBarListener) context);
            }
        } else {
            ActionBarNotifier.getInstance().notifyTitleChanged(((NavigatorTitle) data).getTitle());
        }

        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }
}
