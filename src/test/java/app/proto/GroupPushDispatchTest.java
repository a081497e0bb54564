package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;
import com.quavivik.raltedor.NativeClient;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerBaseVo;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerIncResVo;
import com.quavivik.ralnotor.business.logic.object.TGroupWBNotify;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicListVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import static org.robolectric.Shadows.shadowOf;

/**
 * The live room's pushes: TGroupCommandDispatcher (ProxyFactory's group handler) hands a mic push
 * to TGroupApi, which tells the room's mic list subscriber; a whiteboard push goes through
 * WhiteboardHandler to the room's whiteboard; a group push goes to its service's observers with the
 * group it concerns; a push without its extension is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPushDispatchTest {

    @Test
    public void micPushReachesTheRoomsMicList() throws Exception {
        final List<TGroupMicListVo> lists = new ArrayList<>();
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMicListAlt(7, new Callback3<TGroupMicListVo>() {
            @Override
            public void onResult(TGroupMicListVo result) {
                lists.add(result);
            }
        });
        // MIC_ADD_ME_NOTIFY: user 42 went on the mic in group 7.
        RalteDorTGroupBase.BuddyNotify push = RalteDorTGroupBase.BuddyNotify.newBuilder().setSecond(7)
                .setExtension(TGroupExtensions.GROUP_DETAIL_ITEM, TGroupExtensions.GroupDetail.newBuilder()
                        .setValue(42).setCount("{\"mics\":[]}").build()).build();
        // The subscription is made on the common pool, so the push is repeated until it is in place.
        for (int i = 0; i < 200 && lists.isEmpty(); i++) {
            if (i % 10 == 0) {
                ProxyFactory.getInstance().getPlayLessonManager().dispatch(12, 33092, push);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!lists.isEmpty());
        assertEquals(TGroupMicListVo.Type.micUp, lists.get(0).getType());
        assertEquals(42, lists.get(0).getUserId());
    }

    @Test
    public void whiteboardPushReachesTheRoomsWhiteboard() {
        final List<TGroupWBNotify> notifies = new ArrayList<>();
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestWbNotify(7, new Callback3<TGroupWBNotify>() {
            @Override
            public void onResult(TGroupWBNotify result) {
                notifies.add(result);
            }
        });
        // WB_START_DEMONSTRATE_NOTIFY: board 3 is shown in group 7.
        ProxyFactory.getInstance().getPlayLessonManager().dispatch(12, 32836, RalteDorTGroupBase.BuddyNotify.newBuilder()
                .setSecond(7).setExtension(TGroupExtensions8.EXTENSION_704,
                        TGroupExtensions8.ThreadInfo.newBuilder().setWbId(3).setJson("{}").build()).build());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifies.size());
        assertEquals(TGroupWBNotify.NotifyType.START, notifies.get(0).getNotifyType());
        assertEquals(3, notifies.get(0).getWbId());
    }

    @Test
    public void groupPushGoesToItsServiceAndOneWithoutItsExtensionIsDropped() {
        final List<GroupNotifyService.Notify> notifies = new ArrayList<>();
        Observer observer = (o, arg) -> notifies.add((GroupNotifyService.Notify) arg);
        ServiceManager.getInstance().getGroupService().addObserver(observer);
        try {
            PacketBase.Packet packet = PacketBase.Packet.newBuilder().setTgroupNotify(PacketBase.TGroupNotify.newBuilder()
                    .setId(7).setExtension(PacketTGroup.tGroupResultExt105, PacketTGroup.GroupResult105.getDefaultInstance())).build();
            ProxyFactory.getInstance().getPlayLessonManager().dispatch(12, 24, packet);
            // Sub-command 14 acts only on a push that carries its count label.
            ProxyFactory.getInstance().getPlayLessonManager().dispatch(12, 14,
                    RalteDorTGroupBase.BuddyNotify.newBuilder().setSecond(7).build());
        } finally {
            ServiceManager.getInstance().getGroupService().deleteObserver(observer);
        }
        assertEquals(1, notifies.size());
        assertEquals(7, notifies.get(0).groupId);
        assertEquals("apply", notifies.get(0).action);
        assertTrue(notifies.get(0).message instanceof PacketTGroup.GroupResult105);
    }

    @Test
    public void flowerIncreasePushFromTheConnectionUpdatesTheGroupsFlowers() throws Exception {
        final List<TGroupFlowerBaseVo> flowers = new ArrayList<>();
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestFlowerBase(7, new Callback3<TGroupFlowerBaseVo>() {
            @Override
            public void onResult(TGroupFlowerBaseVo result) {
                flowers.add(result);
            }
        });
        // SCMD_TGRP_FLOWER_INC_SEND_RES as the connection delivers it (bytes), 5 flowers sent in group 7; repeated until the session's start has wired the connection.
        byte[] push = RalteDorTGroupBase.BuddyNotify.newBuilder().setSecond(7)
                .setExtension(TGroupExtensions4.EXTENSION_33797, TGroupExtensions.Counters.newBuilder()
                        .setRetCode(0).setFlower(12).setSendFlower(5).build()).build().toByteArray();
        for (int i = 0; i < 300 && flowers.isEmpty(); i++) {
            if (i % 10 == 0) {
                NativeClient.getInstance().onNativeContent(12, 33797, 0, push, push.length);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the flower push never reached the group's flower counter", !flowers.isEmpty());
        assertEquals(5, ((TGroupFlowerIncResVo) flowers.get(0)).getSendFlower());
    }
}
