/*
 * Copies the user id and relationship state from a FollowVo into a UserFollowRelationNotify. It
 * passes that to the course manager's showFollowRelation, then answers the JS callback with code
 * 0.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.FollowVo;
import com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify;
import com.quavivik.js.BaseJSModelData;

public class FollowJsHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context cxt, D jsModelData, String methodName, JSCallback callback) {
        if (jsModelData instanceof FollowVo) {
            FollowVo followVo = (FollowVo) jsModelData;

            UserFollowRelationNotify userFollowRelationNotify = new UserFollowRelationNotify();
            userFollowRelationNotify.setUserId(followVo.getUserId());
            userFollowRelationNotify.setRelationState(followVo.getRelationship());

            ProxyFactory.getInstance().getCourseManager().showFollowRelation(userFollowRelationNotify);

            // Only FollowVo models are answered; any other model type leaves the JS callback
            // without a reply.
            JSBridge.callJSMethod(callback, methodName, JSResponseBuilder.create().code(0).message("success").build());
        }
    }
}
