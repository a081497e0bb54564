/*
 * Handles a JS request to join a group. It first posts a Finish notification for the group, then
 * asks the group proxy for the group's status. Depending on the code returned, it shows a toast,
 * opens the invite screen, closes the page or opens the group chat. The JS callback gets success
 * at once, before the status check completes.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.quavivik.ralnotor.browser.vo.ProgramJoinGroupVo;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.js.BaseJSModelData;

public class JoinGroupJsHandler implements JSActionHandler {
    @Override
    public <D extends BaseJSModelData> void process(final Context context, final D jsModelData, String param, JSCallback callback) {
        if (jsModelData instanceof ProgramJoinGroupVo) {
            ProgramJoinGroupVo programJoinGroup = (ProgramJoinGroupVo) jsModelData;
            GroupNotifyInfo notifyInfo = new GroupNotifyInfo();
            notifyInfo.setGroupId(programJoinGroup.getGroupId());
            notifyInfo.setNotifyType(GroupNotifyInfo.NotifyType.Finish);
            // Posted before the status check, so the Finish notification goes out whatever code
            // arrives later.
            ProxyFactory.getInstance().getUiNotifyProxy().notifyGroup(notifyInfo);
            joinGroup(context, programJoinGroup.getGroupId(),programJoinGroup.getGroupName());
        }
        // Outside the type check, so models of any type get a success reply.
        JSBridge.callJSMethod(callback, param, JSResponseBuilder.create().code(0).message("success").build());
    }

    private void openGroupChat(Context context,long groupId,String groupName) {
        // Does nothing when no GroupScreenNavigator is registered.
        GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        if (contentService != null) {
            contentService.openGroupAuto(context, groupId);
        }
    }
    private void joinGroup(final Context context, final long groupId, final String groupName) {
        ResultCallback<Integer> callback = new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer code) {
                handleCode(code);
            }
            public void handleCode(final Integer code) {
                // The Integer is unboxed for each comparison, so a null code throws
                // NullPointerException; 2 shows the group-not-exist message.
                if (code == 2) {
                    ToastUtils.createToast(AppContext2.getInstance().getContext(), context.getString(R.string.live_group_not_exist), Toast.LENGTH_SHORT).show();
                } else if (code == 18) {
                    GroupInviteNavigator groupInviteNavigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
                    if (groupInviteNavigator != null) {
                        groupInviteNavigator.openGroupInvite(context, groupId);
                    }
                } else if (code == 32813) {
                    // For 32813, a page whose class simple name is GroupMaterialWebActivity shows
                    // the blacklist message and is finished; any other context opens the chat.
                    if (context != null && context.getClass().getSimpleName().equals("GroupMaterialWebActivity")) {
                        ToastUtils.createToast(AppContext2.getInstance().getContext(), context.getString(R.string.live_blacklist_enter_group),
                                Toast.LENGTH_SHORT).show();
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    } else {
                        openGroupChat(context, groupId, groupName);
                    }
                } else {
                    // Every other code, e.g. 0, opens the group chat.
                    openGroupChat(context, groupId, groupName);
                }
            }

            @Override
            public void onFailure(Integer errorCode, String message) {
                // Failure codes map to toasts: -20001 network error, -200 broken TCP connection,
                // -10002 action failed, anything else the generic error text; each uses the app
                // context for the toast and the caller's context for the text.
                if (errorCode == -20001) {
                    ToastUtils.createToast(AppContext2.getInstance().getContext(), context.getString(R.string.logic_network_error), Toast.LENGTH_SHORT).show();
                } else if (errorCode == -200) {
                    ToastUtils.createToast(AppContext2.getInstance().getContext(), context.getString(R.string.logic_tcp_broken), Toast.LENGTH_SHORT).show();
                } else if (errorCode == -10002) {
                    ToastUtils.createToast(AppContext2.getInstance().getContext(), context.getString(R.string.live_action_fail_tip), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.createToast(AppContext2.getInstance().getContext(), context.getString(R.string.live_error_right), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The id is narrowed to int, so ids above Integer.MAX_VALUE wrap, e.g. 2147483648 becomes
        // -2147483648.
        ProxyFactory.getInstance().getGroupProxy().checkGroupStatus((int) groupId, CallbackWrapper.wrap(callback));
    }
}
