package com.quavivik.ralnotor.module.tgroup.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.quavivik.ralnotor.module.tgroup.live.widget.GroupComponentMenu;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import com.ralnotor.module.group.Group;
import com.ralnotor.module.group.GroupInfo;

import app.proto.GroupInviteNavigator;
import app.proto.GroupServiceImpl;
import app.proto.GroupLiveListener;
import app.proto.GroupOpenServiceKey;
import app.proto.GroupWebNavigator;
import app.proto.LoginStateHolder;
import app.proto.ServiceLocator2;

/**
 * The live room's host: it shows the room fragment of the live module's GroupOpenServiceKey for
 * the group in "extra_subject_id" (the extras are the fragment's arguments), hands it key and
 * touch events, and reloads it when opened again for a group. Over the room its title bar
 * (GroupComponentMenu) shows the group's name and study count once the room is open and as the
 * room reports them (GroupLiveListener.onStreamChanged); back goes as the phone's Back key, the icons open the group's content, settings
 * and info. Without the live module's service there is no room to show, and the page closes.
 */
public class GroupComponentActivity extends AbstractActivity implements GroupLiveListener, GroupComponentMenu.MenuCallback {

    public static final String EXTRA_SUBJECT_ID = "extra_subject_id";

    private GroupOpenServiceKey service;
    private Fragment fragment;
    private GroupComponentMenu menu;

    /** Opens the room of the live group the flow is in (the floating live window's way back). */
    public static void start(Context context) {
        launch(context, LoginStateHolder.INSTANCE.getCurrentGroupId());
    }

    public static void launch(Context context, long groupId) {
        Intent intent = new Intent(context, GroupComponentActivity.class);
        intent.putExtra(EXTRA_SUBJECT_ID, groupId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
        if (service == null) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        FrameLayout root = new FrameLayout(this);
        root.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        menu = new GroupComponentMenu(this);
        menu.setMenuCallback(this);
        menu.setShowGroupName(true);
        menu.setDarkMode(true, true);
        root.addView(menu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        service.addListener(this);
        if (savedInstanceState == null) {
            fragment = service.createFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentById(container.getId());
        }
    }

    @Override
    protected void onDestroy() {
        if (service != null) {
            service.removeListener(this);
        }
        super.onDestroy();
    }

    private long groupId() {
        return getIntent().getLongExtra(EXTRA_SUBJECT_ID, 0L);
    }

    @Override
    public void onStreamChanged(long groupId, String groupName, String title, int studyCount) {
        if (groupId == groupId()) {
            menu.updateGroupInfo(title, groupName, studyCount);
        }
    }

    @Override public void onGroupEntered(long groupId) { }
    @Override public void onGroupLeft(long groupId) { }
    @Override public void onGroupClosed(long groupId) { }
    @Override public void onMuteChanged(long groupId, boolean isMute) { }
    @Override public void onGroupRefreshed(long groupId) { }
    @Override public void onMembersRefreshed(long groupId) { }
    @Override public void onLiveStateChanged(long groupId, boolean live) { }

    @Override
    public void onGroupContentClick() {
        GroupInviteNavigator navigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
        if (navigator != null) {
            navigator.openGroupContent(this, groupId());
        }
    }

    @Override
    public void onCustomerServiceClick() {
    }

    @Override
    public void onSettingClick() {
        GroupWebNavigator.openGroupSettingPage(this, groupId());
    }

    @Override
    public void onInfoClick() {
        GroupWebNavigator.openGroupInfoPage(this, groupId());
    }

    @Override
    public void onBackClick() {
        // the title bar's back is the room's back, as the phone's Back key (the room may ask first)
        if (service == null || fragment == null
                || !service.handleKeyDown(fragment, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            onBackPressed();
        }
    }

    @Override
    public boolean canStartLive() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (service != null && fragment != null) {
            service.reloadWithBundle(fragment, intent.getExtras());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (service != null && fragment != null && service.handleKeyDown(fragment, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (service != null && fragment != null) {
            service.handleTouchEvent(fragment, event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The room's opening finished (its details arrived, or it was open already; the room goes on):
     * the title bar shows the group's name and member count as the core holds them.
     */
    public void finishOpenGroup() {
        Group group = GroupServiceImpl.INSTANCE.getGroup(groupId());
        GroupInfo info = group != null ? group.getInfo() : null;
        if (menu != null && info != null) {
            menu.updateGroupInfo(null, info.getGroupName(), info.getMemberCount());
        }
    }
}
