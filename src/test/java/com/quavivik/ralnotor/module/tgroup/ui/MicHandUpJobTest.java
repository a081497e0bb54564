package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivik.ralnotor.GroupLiveClassJobTest;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.ui.widget.MicVoiceProgressView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.proto.ChatStateService;
import app.proto.EngineConfig;
import app.proto.MessageDbManager;
import stubs.im.ImWorld;
import stubs.server.StandIn;

/**
 * Mic and hand-up, in a live class where members raise a hand before the mic: a pupil taps the
 * room's hand and the hand-up goes to the relay, which keeps it; the teacher (the group's owner)
 * gives the class, opens the room and its mic and hand-up list shows each raised hand.
 */
@RunWith(RobolectricTestRunner.class)
public class MicHandUpJobTest {
    private static final int GROUP = 7301;
    private static final String PUPIL = "+86 13900000041";
    private static final String TEACHER = "+86 13900000040";
    private long pupil;
    private long teacher;
    private FragmentActivity room;

    @After
    public void tearDown() {
        if (room != null) {
            room.finish(); // the user leaves the room: its media ends
        }
        GroupTaps.forget(GROUP);
        shadowOf(Looper.getMainLooper()).idle();
        ChatStateService.getInstance().setNotifyEnabled(true);
    }

    @Test
    public void aPupilRaisesAHandInTheRoomAndTheRelayKeepsIt() throws Exception {
        ImWorld.Group group = liveClass();
        room = enterRoom(PUPIL, pupil);
        Thread.sleep(600); // a user's pause after the last tap
        assertTrue(room.findViewById(R.id.rl_mic_or_hand).isShown());
        room.findViewById(R.id.rl_mic_or_hand).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no headphones: the room asks first, and the pupil keeps the hand up
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginPage.await(() -> group.hands.contains(pupil));
        assertEquals(java.util.Collections.singletonList(pupil), group.hands);
    }

    @Test
    public void theLecturingTeachersListShowsEachRaisedHand() throws Exception {
        ImWorld.Group group = liveClass().liveClass(teacher);
        group.hands.add(pupil);
        group.hands.add(teacher + 1);
        room = enterRoom(TEACHER, teacher);
        LoginPage.await(() -> app.proto.MediaServiceImpl.INSTANCE.isMediaEnter()); // his room's media
        assertTrue(app.proto.MediaServiceImpl.INSTANCE.isMediaEnter());
        RecyclerView list = room.findViewById(R.id.fragment_mic_recycler_view);
        LoginPage.await(() -> list.getAdapter().getItemCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertTrue(row.isShown());
            assertEquals((long) group.hands.get(i), ((MicVoiceProgressView) row.findViewById(R.id.mic_voice_view)).getUserId());
        }
    }

    /** A pupil and the teacher (the group's owner) of a group where a lecturer gives a class; members raise a hand (power 46) before the mic. */
    private ImWorld.Group liveClass() {
        pupil = StandIn.server().addAccount(PUPIL, "Quiet-Harbor-1", "Ann");
        teacher = StandIn.server().addAccount(TEACHER, "Quiet-Harbor-1", "Li");
        ImWorld.Group group = ImWorld.addGroup(GROUP, "Physics Live").member(pupil, "Ann", 0).member(teacher, "Li", 2)
                .member(teacher + 1, "Wu", 1).liveClass(teacher + 1);
        group.engineType = EngineConfig.ENGINE_ALIYUN;
        group.micMode = 1;
        group.memberPowers.add(46);
        group.memberPowers.add(91); // and are shown the room's hand
        return group;
    }

    /** The member signs in from the launcher and opens the group's room: Me -> my groups -> the group. */
    private static FragmentActivity enterRoom(String mobile, long user) throws Exception {
        StandIn.server().addSchool(StandIn.server().tokenOf(user), 77, "North School", true);
        GroupTaps.signInHome(mobile, () -> MessageDbManager.getGroupDao().findById(GROUP) != null);
        Thread.sleep(600); // a user's pause after signing in: the app drops taps closer than 500 ms (FastClickChecker)
        FragmentActivity room = GroupTaps.openRoom();
        GroupLiveClassJobTest.goOnWithoutWifi();
        return room;
    }
}
