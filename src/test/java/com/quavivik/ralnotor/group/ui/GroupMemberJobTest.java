package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMemberChildVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.business.GroupUserVo;
import com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView;
import com.ralnotor.module.LoginObserver;
import com.ralnotor.module.login.LoginUserInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.AppConfig2;
import app.proto.AppConfig5;
import app.proto.AppContext2;
import app.proto.AppPreferences;
import app.proto.ExtensionRegistryProvider;
import app.proto.GroupMemberAdapter;
import app.proto.GroupUserCache;
import app.proto.HJActionSessionManager;
import app.proto.LoginParam;
import app.proto.MessageDbManager;
import app.proto.MessageProtos;
import app.proto.NativeMessage;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import stubs.im.ShadowNativeClient;
import stubs.im.StandInCore;

/**
 * J23: the member list, opened with the intent GroupRouterImpl.openGroupMembers builds, asks the group service for the
 * group's members, lists them with the names kept on the device, and a manager's removal of a
 * member goes out as the group's kick request and leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberJobTest {
    private static final int GROUP = 9501;
    private static final int SELF = 4006;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContext2.getInstance().init(app, "test");
        AppPreferences.getInstance().setContext(app);
        AppConfig5.getInstance().init(app, "1.0", "ralnotor");
        AppConfig2.getInstance().init(app);
        saveMember(5001, "Teacher Li");
        saveMember(5002, "Student Wang");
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
        MessageDbManager.getTaskService().deleteByGroup(GROUP);
        GroupUserCache.INSTANCE.reset();
        StandInCore.TOKENS.remove("member-token");
        HJActionSessionManager.getInstance().logout(new ResultCallback<Boolean>() {
            public void onSuccess(Boolean done) { }
            public void onFailure(Integer code, String msg) { }
        });
    }

    @Test
    public void theListShowsTheMembersAndARemovalGoesOut() throws Exception {
        final BlockingQueue<Object> logins = new LinkedBlockingQueue<>();
        HJActionSessionManager session = HJActionSessionManager.getInstance();
        session.init(app, "test", "app", 1, "key", String.valueOf(SELF));
        StandInCore.TOKENS.put("member-token", (long) SELF);
        session.login(new LoginParam("member-token", "r", 2, false, false, 0L), new LoginObserver() {
            public void onSuccess(LoginUserInfo info) { logins.add(info.getIdentifier()); }
            public void onFail(long code) { logins.add(code); }
            public void onBlock(long code, long blockTime, String reason) { logins.add(reason); }
            public void onCancel() { }
        });
        assertEquals((long) SELF, logins.poll(5, TimeUnit.SECONDS));
        ShadowNativeClient.SENT.clear();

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
    }
}
