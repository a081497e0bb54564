package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.legality.PacketLegality;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.business.GroupUserVo;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.ExtensionRegistryProvider;
import app.proto.MessageDbManager;
import app.proto.MessageProtos;
import app.proto.NativeMessage;
import app.proto.ProxyFactory;
import stubs.im.ShadowNativeClient;

/**
 * J23: a member's card in a group (opened with the intent GroupRouterImpl.openGroupUserCard
 * builds) checks the new group nickname for sensitive words, saves it as the IM member card
 * update, keeps it on the device and hands it back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupUserCardJobTest {
    private static final int GROUP = 9401;
    private int user;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        user = (int) LoginPage.signInNewUser("+86 13900000035", "Li");
        GroupUserVo vo = new GroupUserVo();
        vo.setGroupId(GROUP);
        vo.setUserId(user);
        vo.setUserCard("Old");
        ProxyFactory.getInstance().getGroupUserManager().saveGroupUser(vo);
    }

    @After
    public void tearDown() {
        MessageDbManager.getTaskService().deleteByGroup(GROUP);
        LoginPage.forget();
    }

    @Test
    public void theCardSavesTheGroupNickname() throws Exception {
        ShadowNativeClient.clearSent();

        Intent open = new Intent(app, GroupUserCardActivity.class).putExtra("extra_group_id", (long) GROUP)
                .putExtra("extra_user_id", (long) user).putExtra("extra_group_user_card", "Old");
        GroupUserCardActivity card = Robolectric.buildActivity(GroupUserCardActivity.class, open).setup().get();
        EditText edit = card.findViewById(R.id.et_card_content);
        assertEquals("Old", edit.getText().toString());
        edit.setText(" Teacher Li ");
        card.findViewById(R.id.text_header).performClick();

        NativeMessage check = ShadowNativeClient.SENT.poll(5, TimeUnit.SECONDS);
        PacketBase.Packet packet = PacketBase.Packet.parseFrom(check.getContent(),
                ExtensionRegistryProvider.getInstance().getRegistry());
        assertEquals("Teacher Li", packet.getLegalityRequest().getExtension(PacketLegality.requestExtension).getText());
        byte[] reply = PacketBase.Packet.newBuilder().setCommonHeader(packet.getCommonHeader())
                .setLegalityResponse(PacketBase.LegalityResponse.newBuilder().setExtension(PacketLegality.checkInfoExtension,
                        PacketLegality.LegalityCheckInfo.newBuilder().setThirdValue(0).build()))
                .build().toByteArray();
        com.quavivik.raltedor.NativeClient.getInstance().onNativeContent(14, check.getCommandId() + 1, 1, reply, reply.length);

        NativeMessage save = null;
        for (int i = 0; i < 250 && save == null; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // the check's answer reaches the screen here
            save = ShadowNativeClient.SENT.poll(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(54, save.getCommandId());
        MessageProtos.UserInfo2 request = MessageProtos.UserInfo2.parseFrom(save.getContent());
        assertEquals(GROUP, request.getUserId());
        assertEquals(user, request.getAge());
        assertEquals("Teacher Li", request.getNickname());
        reply = MessageProtos.StatusInfo.newBuilder().setSuccess(true).setPageNumber(GROUP).setLength(user)
                .build().toByteArray();
        com.quavivik.raltedor.NativeClient.getInstance().onNativeContent(8, 55, 0, reply, reply.length);

        for (int i = 0; i < 250 && !card.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertEquals("Teacher Li", shadowOf(card).getResultIntent().getStringExtra("groupNickName"));
        assertEquals("Teacher Li", MessageDbManager.getTaskService().findByGroupAndUser(GROUP, user).getUserCard());
    }
}
