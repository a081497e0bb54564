/*
 * Passes a follow-relation change from JS to the course manager. The user id and relation status
 * are copied into a UserFollowRelationNotify, then JS gets code 0 with no message. Other data
 * types get no reply.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.browser.vo.RelationStatusChangeVo;
import com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify;
import com.quavivik.js.BaseJSModelData;

public class RelationChangeHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(Context context, D data, String action, JSCallback callback) {
        if (null != data && data instanceof RelationStatusChangeVo) {
            RelationStatusChangeVo vo = (RelationStatusChangeVo) data;

            UserFollowRelationNotify notify = new UserFollowRelationNotify();
            notify.setUserId(vo.getUserId());
            notify.setRelationState(vo.getRelationStatus());
            // The course manager shows the relation change before JS is answered.
            ProxyFactory.getInstance().getCourseManager().showFollowRelation(notify);

            JSResponseBuilder builder = JSResponseBuilder.create();
            JSBridge.callJSMethod(callback, action, builder.withCode(0).build());
        }
    }
}
