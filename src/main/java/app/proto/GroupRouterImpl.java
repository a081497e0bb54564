/*
 * Opens the group screens by building explicit Intents with extras and starting them from the
 * given Context. Most methods then pass the calling Activity to ActivityNavigator.finishActivity
 * right after the start. openGroupProgram, openGroupSettings and openSelectGroupType make no such
 * call here. Screens that return a result use startActivityForResult with the caller's request
 * code. The numeric openGroupInvite overloads and openInvite go to the intro page, while the
 * String overload goes to the invite screen.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavivik.ralnotor.business.group.object.SerializableMap;
import com.quavivik.ralnotor.group.ui.BlackListActivity;
import com.quavivik.ralnotor.group.ui.CreateEditGroupActivity;
import com.quavivik.ralnotor.group.ui.GroupCategoryActivity;
import com.quavivik.ralnotor.group.ui.GroupIntroWebActivity;
import com.quavivik.ralnotor.group.ui.GroupInviteActivity;
import com.quavivik.ralnotor.group.ui.GroupMemberActivity;
import com.quavivik.ralnotor.group.ui.GroupNoticeActivity;
import com.quavivik.ralnotor.group.ui.GroupProgramActivity;
import com.quavivik.ralnotor.group.ui.GroupRequestActivity;
import com.quavivik.ralnotor.group.ui.GroupSettingActivity;
import com.quavivik.ralnotor.group.ui.GroupUserCardActivity;
import com.quavivik.ralnotor.group.ui.SelectGroupTypeActivity;
import com.quavivik.ralnotor.group.ui.content.GroupContentActivity;

import java.util.Map;

public class GroupRouterImpl implements GroupInviteNavigator {

    /**
     * Shared target of the numeric invite overloads and openInvite; an int id widens to long.
     * startActivity runs only for a non-null context, and the finish call runs only when the
     * context is an Activity.
     */
    @Override
    public void openGroupIntro(Context context, long groupId) {
        Intent intent = new Intent();
        intent.setClass(context, GroupIntroWebActivity.class);
        intent.putExtra(GroupIntroWebActivity.Companion.getGroupIdKey(),groupId);
        if(context != null){
            context.startActivity(intent);
        }
        if ( context instanceof Activity )    {
            ActivityNavigator.finishActivity((Activity)context);
        }
    }

    /**
     * extraMap is wrapped in SerializableMap and attached only when it is non-null and non-empty,
     * so the intro screen gets no extra-map extra otherwise. hideOperation is always passed.
     */
    @Override
    public void openGroupIntroWithParams(Context context, long groupId, boolean hideOperation, Map<String, String> extraMap) {
        Intent intent = new Intent();
        intent.setClass(context, GroupIntroWebActivity.class);
        intent.putExtra(GroupIntroWebActivity.Companion.getGroupIdKey(),groupId);
        intent.putExtra(GroupIntroWebActivity.Companion.getHideOperationBtnKey(),hideOperation);
        if(extraMap != null && extraMap.size() > 0){
            SerializableMap map = new SerializableMap();
            map.setMap(extraMap);
            intent.putExtra(GroupIntroWebActivity.Companion.getExtraMapKey(),map);
        }
        context.startActivity(intent);
        if ( context instanceof Activity )    {
            ActivityNavigator.finishActivity((Activity)context);
        }
    }

    /**
     * Started for a result so the category screen can answer under requestCode. The finish call
     * follows immediately after the start.
     */
    @Override
    public void openGroupCategory(Activity activity, int categoryId, int groupType, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, GroupCategoryActivity.class);
        intent.putExtra("category_id",categoryId);
        intent.putExtra("extra_group_type",groupType);
        activity.startActivityForResult(intent, requestCode);
        ActivityNavigator.finishActivity(activity);
    }

    /**
     * Always sends operate type 2 together with the int group id.
     */
    @Override
    public void openCreateEditGroup(Activity activity, int groupId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CreateEditGroupActivity.class);
        intent.putExtra("extra_group_id",groupId);
        intent.putExtra("extra_operate_type",2);
        activity.startActivityForResult(intent, requestCode);
        ActivityNavigator.finishActivity(activity);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an Activity, such as
     * an Application context.
     */
    @Override
    public void openBlackList(Context context, long groupId, String addReason) {
        Intent intent = new Intent();
        intent.setClass(context, BlackListActivity.class);
        intent.putExtra("extra_subject_id",groupId);
        intent.putExtra("extra_add_black_reason",addReason);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context != null) {
            context.startActivity(intent);
        }
        if ( context instanceof Activity )    {
            ActivityNavigator.finishActivity((Activity)context);
        }
    }

    /**
     * From an Activity the card screen is started for a result under reqCode, because
     * startActivityForResult exists only on Activity; any other Context gets a plain start. A null
     * or empty userCard adds no extra.
     */
    @Override
    public void openGroupUserCard(Context context, long groupId, long userId, String userCard, int reqCode) {
        Intent intent = new Intent();
        intent.setClass(context, GroupUserCardActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_user_id", userId);
        if (!TextUtils.isEmpty(userCard)) {
            intent.putExtra("extra_group_user_card", userCard);
        }
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, reqCode);
            ActivityNavigator.finishActivity((Activity)context);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Takes an int id and sends it as an int extra, unlike the long ids used elsewhere.
     */
    @Override
    public void openGroupMembers(Context context, int groupId) {
        Intent intent = new Intent();
        intent.setClass(context, GroupMemberActivity.class);
        intent.putExtra("extra_group_id", groupId);
        context.startActivity(intent);
        if ( context instanceof Activity )    {
            ActivityNavigator.finishActivity((Activity)context);
        }
    }

    /**
     * bmpPath travels as a String extra under the capture-bitmap key, and the calling screen gets
     * no finish call.
     */
    @Override
    public void openGroupProgram(Context context, long groupId, String bmpPath) {
        Intent intent = new Intent();
        intent.setClass(context, GroupProgramActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_capture_bitmap", bmpPath);
        if(context != null){
            context.startActivity(intent);
        }
    }

    /**
     * Starting and extras are left entirely to GroupSettingActivity's own start method.
     */
    @Override
    public void openGroupSettings(Context context, long groupId) {
        GroupSettingActivity.Companion.start(context, groupId);
    }

    @Override
    public void openSelectGroupType(Activity activity, boolean isEditGroup) {
        SelectGroupTypeActivity.checkChargePermissionAndStart(activity, isEditGroup);
    }

    /**
     * Sends false for the forbid-auto-join-live extra, and finishes the caller with the
     * no-animation variant.
     */
    @Override
    public void openGroupContent(Context context, long groupId) {
        Intent intent = new Intent(context, GroupContentActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("group_content_forbid_auto_join_live", false);
        context.startActivity(intent);
        if ( context instanceof Activity )    {
            ActivityNavigator.finishActivityNoAnim((Activity)context);
        }
    }

    /**
     * isCompelled becomes the forbid-auto-join-live extra. A non-Activity context gets
     * FLAG_ACTIVITY_NEW_TASK, because starting an activity from outside an Activity needs a new
     * task.
     */
    @Override
    public void openGroupContentWithLive(Context context, long groupId, boolean isCompelled) {
        Intent intent = new Intent(context, GroupContentActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("group_content_forbid_auto_join_live", isCompelled);
        if ( !(context instanceof Activity) ) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if ( context instanceof Activity )    {
            ActivityNavigator.finishActivity((Activity)context);
        }
    }

    @Override
    public void openGroupNotice(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GroupNoticeActivity.class);
        context.startActivity(intent);
        if ( context instanceof Activity )    {
            ActivityNavigator.finishActivity((Activity)context);
        }
    }

    /**
     * The String id goes under extra_detail, the same key openGroupInvite(Context, String) uses
     * for its screen.
     */
    @Override
    public void openGroupRequest(Context context, String groupId) {
        Intent intent = new Intent();
        intent.setClass(context, GroupRequestActivity.class);
        intent.putExtra("extra_detail", groupId);
        context.startActivity(intent);
        if ( context instanceof Activity )    {
            ActivityNavigator.finishActivity((Activity)context);
        }
    }

    @Override
    public void openGroupInvite(Context context, String groupId) {
        Intent intent = new Intent();
        intent.setClass(context, GroupInviteActivity.class);
        intent.putExtra("extra_detail", groupId);
        context.startActivity(intent);
        if ( context instanceof Activity )    {
            ActivityNavigator.finishActivity((Activity)context);
        }
    }

    /** A group's id (a paid group's invite, not a notice): the group's intro page. */
    @Override
    public void openGroupInvite(Context context, long groupId) {
        openGroupIntro(context, groupId);
    }

    /**
     * The int id widens to long before it reaches openGroupIntro.
     */
    @Override
    public void openGroupInvite(Context context, int groupId) {
        openGroupIntro(context, groupId);
    }

    @Override
    public void openInvite(Context context, long groupId) {
        openGroupIntro(context, groupId);
    }

    /**
     * Empty: group events are ignored by this implementation.
     */
    @Override
    public void onGroupEvent(Context context, long groupId, int eventType, long longData) {

    }

    /**
     * Empty: saved state is not restored here.
     */
    @Override
    public void onRestoreState(Context context, Bundle savedInstanceState) {

    }
}
