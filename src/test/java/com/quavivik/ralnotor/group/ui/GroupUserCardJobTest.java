package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import app.proto.ExecutorManager;
import app.proto.GroupMemberAdapter;
import app.proto.GroupUserCache;
import app.proto.MessageDbManager;
import stubs.im.ImWorld;

/**
 * The group's owner opens a member's card (settings -> members -> the row's manage icon -> the
 * popup's card action); the card checks the new group nickname for sensitive words, saves it as
 * the IM member card update, keeps it on the device and hands it back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupUserCardJobTest {
    private static final int GROUP = 9401;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        GroupTaps.forget(GROUP);
        GroupUserCache.INSTANCE.reset();
    }

    @Test
    public void theCardSavesTheGroupNickname() throws Exception {
        PullToRefreshPinnedHeaderExpandableListView list = openMembers(false);
        ((GroupMemberAdapter) list.getRefreshableView().getExpandableListAdapter()).getChildView(0, 1, false, null, list.getRefreshableView())
                .findViewById(R.id.iv_member_manage).performClick();
        LinearLayout actions = (LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView();
        GroupUserCardActivity card = GroupTaps.tap(GroupTaps.withText(actions, app.getString(R.string.cc_group_member_action_card)));

        EditText edit = card.findViewById(R.id.et_card_content);
        assertEquals("Old", edit.getText().toString());
        edit.setText(" Teacher Li ");
        card.findViewById(R.id.text_header).performClick();
        LoginPage.await(card::isFinishing);

        assertEquals("Teacher Li", ImWorld.GROUPS.get(GROUP).members.get(5002L).card);
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertEquals("Teacher Li", shadowOf(card).getResultIntent().getStringExtra("groupNickName"));
        assertEquals("Teacher Li", MessageDbManager.getTaskService().findByGroupAndUser(GROUP, 5002).getUserCard());
    }

    /** The owner puts the caret before the member's card "Old" and types "New ": the letters go where the caret is. */
    @Test
    public void lettersTypedBeforeTheCardGoAtTheCaret() throws Exception {
        PullToRefreshPinnedHeaderExpandableListView list = openMembers(false);
        ((GroupMemberAdapter) list.getRefreshableView().getExpandableListAdapter()).getChildView(0, 1, false, null, list.getRefreshableView())
                .findViewById(R.id.iv_member_manage).performClick();
        LinearLayout actions = (LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView();
        GroupUserCardActivity card = GroupTaps.tap(GroupTaps.withText(actions, app.getString(R.string.cc_group_member_action_card)));

        EditText edit = card.findViewById(R.id.et_card_content);
        edit.setSelection(0);
        for (String letter : new String[] {"N", "e", "w", " "}) {
            edit.getText().insert(edit.getSelectionStart(), letter); // the keyboard types at the caret
        }
        assertEquals("New Old", edit.getText().toString());
    }

    /**
     * The app's background pool is busy as the members open (its five threads at work, one freed, then more work): the
     * list's load gets that one thread and sends the member request, whose answer comes before the pool is free again.
     */
    @Test
    public void theMemberListFillsWhileTheAppIsBusy() throws Exception {
        openMembers(true);
    }

    /** The owner of a group of two opens its members (the group page -> settings -> members): the list once it shows both. */
    private PullToRefreshPinnedHeaderExpandableListView openMembers(boolean busy) throws Exception {
        ImWorld.addGroup(GROUP, "Physics 2A").member(5002, "Student Wang", 0).members.get(5002L).card = "Old";
        GroupTaps.signInMember("+86 13900000035", "Li", GROUP, "Physics 2A", 2);
        GroupSettingActivity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(R.id.cc_group_content_setting));
        CountDownLatch working = new CountDownLatch(busy ? 5 : 0), one = new CountDownLatch(1), rest = new CountDownLatch(1);
        for (int i = 0; i < (busy ? 5 : 0); i++) {
            ExecutorManager.getInstance().executeCommon(work(working, i == 0 ? one : rest));
        }
        working.await();
        GroupMemberActivity members = GroupTaps.tap(settings.findViewById(R.id.groupMemberView));
        if (busy) {
            ExecutorManager.getInstance().executeCommon(work(new CountDownLatch(1), rest)); // after the list's load
            one.countDown();
            Thread.sleep(1000);
            rest.countDown();
        }
        PullToRefreshPinnedHeaderExpandableListView list = members.findViewById(R.id.lv_group_member_list);
        GroupTaps.pause(); // the settings page's member load may redraw the list once more
        GroupMemberAdapter adapter = (GroupMemberAdapter) list.getRefreshableView().getExpandableListAdapter();
        LoginPage.await(() -> adapter.getGroupCount() > 0 && adapter.getChildrenCount(0) == 2 && adapter.getChildItem(0, 1).getNickName() != null);
        assertEquals("the member list's rows", 2, adapter.getGroupCount() > 0 ? adapter.getChildrenCount(0) : 0);
        return list;
    }

    /** Background work of the app's: started, it holds its thread until done. */
    private static Runnable work(CountDownLatch started, CountDownLatch done) {
        return () -> {
            started.countDown();
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        };
    }
}
