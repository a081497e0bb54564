package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;
import com.quavivik.raltedor.NativeClient;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.business.tgroup.object.TGroupNoticeVo;
import com.quavivik.ralnotor.group.R;
import com.ralnotor.module.group.GroupOperation;
import com.ralnotor.module.group.GroupOperationInfo;
import com.ralnotor.module.group.OperationInfoHasUnreadObserver;
import com.ralnotor.module.group.OperationInfoObserver;
import com.ralnotor.module.group.OperationInfoReadObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.proto.ExtensionRegistryProvider;
import app.proto.GroupRouterImpl;
import app.proto.JsonUtils2;
import app.proto.NativeMessage;
import raltedor.pb.tgroup.base.RalteDorTGroupBase;
import stubs.im.ShadowGroupModule;
import stubs.im.ShadowNativeClient;

/**
 * J18: the group notice list shows a join request from the core's notice list and agreeing on
 * the row sends the answer to the IM group service (SCMD_TGRP_JOIN_PROCESS_REQ); the request's own
 * screen (opened with the intent the router's openGroupRequest builds) closes on the server's result.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRequestJobTest {

    @Before
    public void logIn() throws Exception {
        LoginPage.signInNewUser("+86 13900000038", "Wu");
        ShadowNativeClient.clearSent();
    }

    @After
    public void tearDown() throws Exception {
        OPERATIONS.clear();
        ShadowGroupModule.OPERATION = null;
        LoginPage.forget();
    }

    @Test
    public void theListShowsAJoinRequestAndAgreeingSendsIt() throws Exception {
        ShadowGroupModule.OPERATION = NOTICES;
        OPERATIONS.add(new GroupOperationInfo(31, 5005, "Lin", "lin01", 9305, "Readers", 0, "", "", 0, 1700000000L, 1, "Let me in", 0, ""));
        GroupNoticeActivity page = Robolectric.buildActivity(GroupNoticeActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        View row = ((RecyclerView) page.findViewById(R.id.notice_recycler_view)).getChildAt(0);
        assertEquals("Readers", ((TextView) row.findViewById(R.id.text_group_name)).getText().toString());
        assertEquals("Let me in", ((TextView) row.findViewById(R.id.text_regards)).getText().toString());

        row.findViewById(R.id.text_operate_status).performClick();
        NativeMessage sent = ShadowNativeClient.SENT.poll(5, TimeUnit.SECONDS);
        assertEquals(RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_JOIN_PROCESS_REQ.getNumber(), sent.getCommandId());
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(sent.getContent(),
                ExtensionRegistryProvider.getInstance().getRegistry());
        assertEquals(9305, packet.getTgroupRequest().getValue());
        assertEquals(5005, packet.getTgroupRequest().getExtension(PacketTGroup.joinProcess).getUserId());
    }

    @Test
    public void agreeingToAJoinRequestSendsTheAnswer() throws Exception {
        TGroupNoticeVo request = new TGroupNoticeVo();
        request.setOperatorId(5005);
        request.setOperatorName("Lin");
        request.setOperatorAccount("lin01");
        request.setGroupId(9305);
        request.setGroupName("Readers");
        request.setRemark("Let me in");
        request.setOperateType(1);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        new GroupRouterImpl().openGroupRequest(list, JsonUtils2.toJson(request));
        Intent intent = shadowOf(list).getNextStartedActivity();
        GroupRequestActivity page = Robolectric.buildActivity(GroupRequestActivity.class, intent).setup().get();
        assertEquals("Readers", ((TextView) page.findViewById(R.id.text_group_name)).getText().toString());
        assertEquals("Let me in", ((TextView) page.findViewById(R.id.text_description)).getText().toString());

        page.findViewById(R.id.text_operate_agreement).performClick();
        NativeMessage sent = ShadowNativeClient.SENT.poll(5, TimeUnit.SECONDS);
        assertEquals(RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_JOIN_PROCESS_REQ.getNumber(), sent.getCommandId());
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(sent.getContent(),
                ExtensionRegistryProvider.getInstance().getRegistry());
        assertEquals(9305, packet.getTgroupRequest().getValue());
        PacketTGroup.GroupJoinProcess answer = packet.getTgroupRequest().getExtension(PacketTGroup.joinProcess);
        assertEquals(5005, answer.getUserId());
        assertEquals(1, answer.getResult());

        byte[] reply = PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setTgroupResponse(PacketBase.TGroupResponse.newBuilder().setExtension(PacketTGroup.joinProcessResult,
                        PacketTGroup.GroupJoinProcessResult.newBuilder().setRet(0).build()))
                .build().toByteArray();
        NativeClient.getInstance().onNativeContent(12, sent.getCommandId() + 1, 1, reply, reply.length);
        for (int i = 0; i < 50 && !page.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.cc_group_notice_request_agree), ShadowToast.getTextOfLatestToast());
    }

    /** The core's notice list (its group module's operation), answering the operations a test put in. */
    static final List<GroupOperationInfo> OPERATIONS = new ArrayList<>();

    /** The core's notice list, answering the operations a test put in. */
    static final GroupOperation NOTICES = new GroupOperation() {
        public void requestInfo(long lastId, int count, OperationInfoObserver observer) {
            observer.onInfo(0, new ArrayList<>(OPERATIONS));
        }

        public void requestInfoRead(long maxId, OperationInfoReadObserver observer) {
            observer.onInfoRead(0);
        }

        public void requestInfoHasUnread(OperationInfoHasUnreadObserver observer) {
            observer.onInfoHasUnread(0, 0, 0);
        }
    };
}
