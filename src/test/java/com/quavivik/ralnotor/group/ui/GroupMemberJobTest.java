package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMemberChildVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.business.GroupUserVo;
import com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView;
import com.ralnotor.module.group.Activity;
import com.ralnotor.module.group.Group;
import com.ralnotor.module.group.GroupCheckStartLiveObserver;
import com.ralnotor.module.group.GroupCloseObserver;
import com.ralnotor.module.group.GroupInfo;
import com.ralnotor.module.group.GroupOpenObserver;
import com.ralnotor.module.group.GroupPower;
import com.ralnotor.module.group.GroupRatingManager;
import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.proto.ExtensionRegistryProvider;
import app.proto.GroupMemberAdapter;
import app.proto.GroupUserCache;
import app.proto.MessageDbManager;
import app.proto.MessageProtos;
import app.proto.NativeMessage;
import app.proto.ProxyFactory;
import stubs.im.ShadowGroupModule;
import stubs.im.ShadowNativeClient;

/**
 * J23: the member list, opened with the intent GroupRouterImpl.openGroupMembers builds, asks the group service for the
 * group's members, lists them with the names kept on the device, and a manager's removal of a
 * member (through the row's manage icon, the action popup and the confirm dialog) goes out as the
 * group's kick request and leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberJobTest {
    private static final int GROUP = 9501;
    private int self;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        self = (int) LoginPage.signInNewUser("+86 13900000039", "Li");
        saveMember(5001, "Teacher Li");
        saveMember(5002, "Student Wang");
        ShadowGroupModule.GROUPS.put(GROUP, owned);
    }

    private void saveMember(int userId, String card) {
        GroupUserVo vo = new GroupUserVo();
        vo.setGroupId(GROUP);
        vo.setUserId(userId);
        vo.setUserCard(card);
        ProxyFactory.getInstance().getGroupUserManager().saveGroupUser(vo);
    }

    @After
    public void tearDown() {
        ShadowGroupModule.GROUPS.remove(GROUP);
        MessageDbManager.getTaskService().deleteByGroup(GROUP);
        GroupUserCache.INSTANCE.reset();
        LoginPage.forget();
    }

    @Test
    public void theListShowsTheMembersAndARemovalGoesOut() throws Exception {
        ShadowNativeClient.clearSent();

        Intent open = new Intent(app, GroupMemberActivity.class).putExtra("extra_group_id", GROUP);
        GroupMemberActivity screen = Robolectric.buildActivity(GroupMemberActivity.class, open).setup().get();

        NativeMessage ask = null;
        for (int i = 0; i < 250 && ask == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ask = ShadowNativeClient.SENT.poll(20, TimeUnit.MILLISECONDS);
        }
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(ask.getContent(),
                ExtensionRegistryProvider.getInstance().getRegistry());
        assertEquals(GROUP, packet.getTgroupRequest().getValue());
        assertTrue(packet.getTgroupRequest().hasExtension(PacketTGroup.memberRequestExtension));
        byte[] reply = PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setTgroupResponse(PacketBase.TGroupResponse.newBuilder().setExtension(PacketTGroup.groupMemberList,
                        PacketTGroup.GroupMemberList.newBuilder().setTotalCount(2)
                                .addUsers(PacketTGroup.GroupMemberList.Member.newBuilder().setUserId(5001).setRole(2).build())
                                .addUsers(PacketTGroup.GroupMemberList.Member.newBuilder().setUserId(5002).setRole(0).build())
                                .build()))
                .build().toByteArray();
        com.quavivik.raltedor.NativeClient.getInstance().onNativeContent(12, ask.getCommandId() + 1, 1, reply, reply.length);

        PullToRefreshPinnedHeaderExpandableListView list = screen.findViewById(R.id.lv_group_member_list);
        GroupMemberAdapter adapter = null;
        for (int i = 0; i < 250; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            adapter = (GroupMemberAdapter) list.getRefreshableView().getExpandableListAdapter();
            if (adapter.getGroupCount() > 0 && "Student Wang".equals(adapter.getChildItem(0, 1).getGroupName())) {
                break;
            }
        }
        assertEquals(2, adapter.getChildrenCount(0));
        TGroupMemberChildVo owner = adapter.getChildItem(0, 0);
        assertEquals(5001L, owner.getUserListItemVo().getUserId());
        assertEquals("Teacher Li", owner.getGroupName());
        assertEquals("Student Wang", adapter.getChildItem(0, 1).getGroupName());

        // the owner removes the member: the row's manage icon, the popup's remove, then OK
        View row = adapter.getChildView(0, 1, false, null, list.getRefreshableView());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_member_manage).getVisibility());
        row.findViewById(R.id.iv_member_manage).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        LinearLayout actions = (LinearLayout) popup.getContentView();
        View remove = null;
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (app.getString(R.string.cc_group_member_action_remove).equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                remove = actions.getChildAt(i);
            }
        }
        ShadowNativeClient.SENT.clear();
        remove.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        NativeMessage kick = ShadowNativeClient.SENT.poll(5, TimeUnit.SECONDS);
        assertEquals(45, kick.getCommandId());
        MessageProtos.Limits request = MessageProtos.Limits.parseFrom(kick.getContent());
        assertEquals(GROUP, request.getWidth());
        assertEquals(5002, request.getHeight());
        assertEquals(1, adapter.getChildrenCount(0));
    }

    /** The native group core can't be had: the signed-in user owns GROUP in this one (all powers). */
    private final Group owned = new Group() {
        public boolean isOpen() { return true; }
        public short activityState() { return 0; }
        public GroupInfo getInfo() { return null; }
        public GroupSelfInfo getSelfInfo() {
            return new GroupSelfInfo(new UserInfo(self, "self", "self", "self", (short) 2, 0), null, null, null, null, 0);
        }
        public GroupPower getPower() {
            return new GroupPower() {
                public boolean hasPower(int power) { return true; }
                public boolean hasShowPower(int showPower) { return true; }
                public boolean has2DPower(int max, int type, int power) { return true; }
                public boolean has2DShowPower(int max, int type, int showPower) { return true; }
                public boolean isSynchronized() { return true; }
            };
        }
        public GroupRatingManager getRatingManager() { return null; }
        public Activity getActivity() { return null; }
        public void open(GroupOpenObserver observer) { }
        public void close(GroupCloseObserver observer) { }
        public void checkStartLive(GroupCheckStartLiveObserver observer) { }
    };
}
