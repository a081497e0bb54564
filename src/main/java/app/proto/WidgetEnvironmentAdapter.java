/*
 * Supplies the widget host with environment and user JSON built from the player's current item.
 * Both methods read OcsPlayerModel at call time. When there is no current item, they fall back to
 * objects that hold only defaults.
 */
package app.proto;

import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.widget.browser.WidgetView;
import com.quavivik.widget.module.BaseModule;
import com.quavivik.widget.module.MainWidgetModule;

public class WidgetEnvironmentAdapter implements MainWidgetModule.OnMainWidgetAdapter {

    public WidgetEnvironmentAdapter() {

    }

    @Override
    public String getWidgetEnvironment(WidgetView widgetView) {
        final SceneInfo sceneInfo = new SceneInfo();
        // Scene type is fixed at 2 on every call; sceneId is never set, so it stays 0.
        sceneInfo.setSceneType(2);
        final OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        if (item != null) {
            // The lesson ID becomes the business ID as a string and is paired with the item's
            // business type.
            sceneInfo.setBusinessId(item.mLessonID + "");
            sceneInfo.setBusinessType(item.mBusinessType);
        }
        return JsonUtils2.toJson(sceneInfo);
    }

    @Override
    public void getUser(WidgetView widgetView, BaseModule.OnWidgetCallback<String> onWidgetCallback) {
        // Only id and name are filled in, so avatar and nickname stay null. The callback runs
        // before getUser returns.
        final UserInfo3 userInfo = new UserInfo3();
        final OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        if (item != null) {
            userInfo.setId(item.mUserID);
            userInfo.setName(item.mUserName);
        }
        onWidgetCallback.onResult(JsonUtils2.toJson(userInfo));
    }
}
