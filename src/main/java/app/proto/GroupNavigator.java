/*
 * Opens the group-related screens by building an Intent with the ids the target activity reads and
 * starting it. After the start, it plays the enter animation and keeps the caller, finishes an
 * Activity caller with an animation, or overrides the pending transition. openGroupAuto and
 * jumpToGroup go through routeToGroup, which chooses the group chat component or the group content
 * page from the chat-viewing state, membership and the stored group's type and modality. Content
 * pages come from the GroupInviteNavigator found through ServiceLocator2, and the GroupJumper
 * methods only forward to the matching open methods.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavivik.ralnotor.group.ui.GroupProgramActivity;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.module.message.ui.UserChatActivity;
import com.quavivik.ralnotor.module.tgroup.live.GroupComponentActivity;
import com.quavivik.ralnotor.module.tgroup.ui.AddGroupConfirmActivity;
import com.quavivik.ralnotor.module.tgroup.ui.GroupAtActivity;

/**
 * Group Navigator 实现
 */

public class GroupNavigator implements GroupScreenNavigator, GroupJumper {
    /**
     * Starts GroupAtActivity for a result, from the fragment when one is passed so that the
     * fragment's onActivityResult receives it, and from the activity otherwise. The calling
     * activity stays open and the enter animation is applied after the start call.
     */
    @Override
    public void openGroupAtForResult(Activity activity, int groupId,int requestCode, Object object) {
        Intent intent = new Intent(activity, GroupAtActivity.class);
        // The group id goes in as an int extra here, while the other methods put long group ids.
        intent.putExtra("extra_group_id" , groupId);
        // Sets AtMentionManager's showing state to true with the caller's requested orientation
        // before the screen starts.
        AtMentionManager.getInstance().setShowing(true, activity.getRequestedOrientation());
        if (object != null && object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        ActivityNavigator.enterAnimation(activity);
    }

    @Override
    public void openAddGroupConfirm(Context context, long groupId) {
        Intent intent = new Intent();
        intent.setClass(context, AddGroupConfirmActivity.class);
        intent.putExtra("extra_group_id", groupId);
        // Only a non-null context starts the screen; the instanceof check below is also false for
        // null, so nothing is finished then.
        if (context != null) {
            context.startActivity(intent);
        }
        // An Activity caller is handed to ActivityNavigator.finishWithAnimation, so the confirm
        // screen replaces it.
        if (context instanceof Activity) {
            ActivityNavigator.finishWithAnimation((Activity) context);
        }
    }

    @Override
    public void openPersonCardInLive(Activity activity, long groupId, int userId, int isActive, int userRole, boolean hasVideo, boolean hasAudio) {
        // By class name, with the extras PersonCardInLiveActivity.start puts.
        Intent intent = new Intent().setClassName(activity, "com.quavivik.ralnotor.module.tgroup.ui.PersonCardInLiveActivity");
        intent.putExtra("key_userId", userId);
        // isActive is stored under the operator key, and userRole below under the status key.
        intent.putExtra("key_group_operator_id", isActive);
        intent.putExtra("key_groupId", groupId);
        intent.putExtra("key_user_status", userRole);
        intent.putExtra("key_user_be_invite_video", hasVideo);
        intent.putExtra("key_user_be_invite_mic", hasAudio);
        activity.startActivity(intent);
        ActivityNavigator.enterAnimation(activity);
    }

    @Override
    public void openUserChat(Context context, long userId, int subjectDomain, int category) {
        Intent intent = new Intent();
        intent.putExtra("extra_subject_id", userId);
        intent.putExtra("extra_subject_domain", subjectDomain);
        intent.putExtra("extra_category", category);
        intent.setClass(context, UserChatActivity.class);
        // userId is narrowed to int for the friend lookup; a value above Integer.MAX_VALUE wraps,
        // e.g. 2147483648L becomes -2147483648.
        boolean isFriend = MessageDbManager.getSearchService().isFriend((int) userId);
        if (isFriend) {
            // Only for friends: FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
            // UserChatActivity in the task instead of stacking another chat on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.finishWithAnimation((Activity) context);
        }
    }

    @Override
    public void openAllProgramList(Context context, long groupId) {
        Bundle bundle = new Bundle();
        // This page reads the id under extra_group_id, while the component pages use
        // extra_subject_id.
        bundle.putLong("extra_group_id", groupId);
        Intent intent = new Intent(context, GroupProgramActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.finishWithAnimation((Activity) context);
        }
    }

    @Override
    public void openGroupComponent(Context context, long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_subject_id", groupId);
        Intent intent = new Intent(context, GroupComponentActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.finishWithAnimation((Activity) context);
        }
    }

    @Override
    public void openGroupComponentWithSwitch(Context context, long groupId, boolean isActive) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_subject_id", groupId);
        // Same launch as openGroupComponent, plus the boolean extra_need_switch_active.
        bundle.putBoolean("extra_need_switch_active", isActive);
        Intent intent = new Intent(context, GroupComponentActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.finishWithAnimation((Activity) context);
        }
    }

    @Override
    public void openGroupComponentWithNotify(Context context, long groupId, boolean isNotify) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_subject_id", groupId);
        // Same launch as openGroupComponent, plus the boolean extra_notify_start.
        bundle.putBoolean("extra_notify_start", isNotify);
        Intent intent = new Intent(context, GroupComponentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.finishWithAnimation((Activity) context);
        }
    }

    @Override
    public void openGroupAuto(Context context, long groupId) {
        // Not a direct launch: routeToGroup decides between the chat component and the content
        // page.
        routeToGroup(context, groupId);
    }

    /** GroupJumper (the scheme router's and the programme pages' name): openUserChat. */
    @Override
    public void jumpToChat(Context context, long subjectId, int subjectDomain, int category) {
        openUserChat(context, subjectId, subjectDomain, category);
    }

    /** GroupJumper: openGroupAuto. */
    @Override
    public void jumpToGroup(Context context, long groupId) {
        openGroupAuto(context, groupId);
    }

    @Override
    public void openGroupComponentWithTransition(Context context, long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_subject_id", groupId);
        Intent intent = new Intent(context, GroupComponentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // The caller is not finished here. overridePendingTransition right after startActivity
        // replaces the default animation with the live-in one.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.live_in_from_content,R.anim.cc_uikit_nothing);
        }
    }


    /**
     * 群聊天页已打开，或当前用户是群成员且群类型为 4 或 modality 为 2 时进入群聊天，否则进入群详情页
     */
    private void routeToGroup(Context activity, final long groupId) {
        // Viewing a chat wins over every other check, so no membership or group lookup happens in
        // that case.
        boolean inGroupChat = ChatStateService.getInstance().isViewingChat();
        if (inGroupChat) {
            openGroupComponent(activity, groupId);
            Logger4.d("GROUP_OPTIMIZE", "isGroupChatOpen: true(goto group chat)");
        } else {
            boolean isMember = isGroupMember(groupId);
            if (isMember) {
                // Example: a member whose stored group has type 4 and modality 0 gets the
                // component. Type 1 with modality 0 gets the content page, as does a group the
                // service returns as null.
                final GroupVo theGroup = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
                if (theGroup != null && (theGroup.getGroupType() == 4 || theGroup.getModality() == 2)) {
                    openGroupComponent(activity, groupId);
                    Logger4.d("GROUP_OPTIMIZE", "goto group chat");
                } else {
                    openGroupContent(activity, groupId);
                    Logger4.d("GROUP_OPTIMIZE", "goto group content");
                }
            } else {
                openGroupContent(activity, groupId);
                Logger4.d("GROUP_OPTIMIZE", "not group member(goto group content)");
            }
        }
    }

    private void openGroupContent(Context context, long groupId) {
        // When no GroupInviteNavigator is registered, the call does nothing and no screen opens.
        GroupInviteNavigator navigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
        if (navigator != null) {
            navigator.openGroupContentWithLive(context, groupId, false);
        }
    }

    private boolean isGroupMember(long groupId) {
        UserManager accountLoginManager = UserManager.getInstance();
        // Membership is checked for the account whose uid UserManager currently reports.
        long currentUid = accountLoginManager.getCurrentUid();
        return ProxyFactory.getInstance().getStatisticsManager().isInGroup(currentUid, groupId);
    }

    @Override
    public void onGroupEntered(Context context, long groupId) {
        // Skips routeToGroup and always opens the chat component.
        openGroupComponent(context, groupId);
    }
}
