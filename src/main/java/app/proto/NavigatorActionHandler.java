/*
 * Applies navigation-bar button changes from JS through the ActionBarNotifier singleton, in a mode
 * fixed at construction, and replies success afterwards.
 */
package app.proto;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;
import com.quavivik.js.model.NavigatorActionData;

/**
 * 修改当前bar按钮
 */
public class NavigatorActionHandler implements JSActionHandler
{
    /**
     * True sends the action only to the calling context as the listener; false hands it to
     * notifyActionChanged.
     */
    private boolean changeCurrentBar;

    public NavigatorActionHandler(boolean isChangeCurrentBarAction)
    {
        changeCurrentBar = isChangeCurrentBarAction;
    }

    @Override
    public void process(Context context, BaseJSModelData data, String callbackId, JSCallback jsCallback)
    {
        Logger.d("kkkkkkkk", "NavigatorActionDataProcessor mIsChangeCurrentBarAction:" + changeCurrentBar);
        if (changeCurrentBar) {
            // A context that is not an ActionBarListener gets nothing, yet success is still
            // returned below.
            if (context instanceof ActionBarNotifier.ActionBarListener) {
                ActionBarNotifier.getInstance().sendActionTo((NavigatorActionData) data, (ActionBarNotifier.ActionBarListener) context);
            }
        } else {
            NavigatorActionData actionData = (NavigatorActionData) data;
            ActionBarNotifier.getInstance().notifyActionChanged(actionData);
        }

        JSBridge.callJSMethod(jsCallback, callbackId, JSResponseBuilder.create().code(0).message("success").build());
    }
}
