package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupLiveClassJobTest;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.ChatStateService;
import app.proto.EngineConfig;
import app.proto.MessageDbManager;
import stubs.im.ImWorld;
import stubs.im.StandInRelay;
import stubs.server.StandIn;

/**
 * In the live room: a member's card (PersonCardInLiveActivity, as the room starts it) shows the
 * member's nick and account from the stored user, offers the report entry, and for a member with no
 * mic state holds no mic action (none for a viewer without the group's mic power). The lecturer
 * takes a member's video down from the member's card.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonCardInLiveJobTest {
    private static final int MEMBER = 7402;
    private static final int GROUP = 7403;
    private final UserInfoVo member = new UserInfoVo();
    private FragmentActivity room;

    @Before
    public void setUp() {
        member.setUserId(MEMBER);
        member.setUserName("ann_k");
        member.setNickName("Ann");
        MessageDbManager.getUpdateService().insert(member);
    }

    @After
    public void tearDown() {
        MessageDbManager.getUpdateService().delete(member);
        if (room != null) {
            room.finish(); // the lecturer leaves the room: its media ends
            GroupTaps.forget(GROUP);
            shadowOf(Looper.getMainLooper()).idle();
            ChatStateService.getInstance().setNotifyEnabled(true);
        }
    }

    @Test
    public void aMembersCardShowsTheMember() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonCardInLiveActivity.start(room, 7401, MEMBER, 7400, -1, false, false);
        PersonCardInLiveActivity card = Robolectric.buildActivity(PersonCardInLiveActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();

        assertEquals("Ann", ((TextView) card.findViewById(R.id.nickName)).getText().toString());
        assertEquals("ann_k", ((TextView) card.findViewById(R.id.userName)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_accuse).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.btn_mic_layout).getVisibility());
    }

    /**
     * The lecturer (the group's owner) gives the class, a member's camera is on in its room: he signs in,
     * opens the room and the member's card (by its component, as the room starts it: nothing sets the
     * room's micControlEnabled, so no tap of his opens it), taps its video-and-mic-down row; the relay takes
     * the member off the room's videos and the card closes. Before, the member on video says something in the chat:
     * her line shows in his room, which settles.
     */
    @Test
    public void theLecturerTakesAMembersVideoDownFromTheCard() throws Exception {
        long pupil = StandIn.server().addAccount("+86 13900000086", "Quiet-Harbor-1", "Ann");
        long teacher = StandIn.server().addAccount("+86 13900000087", "Quiet-Harbor-1", "Li");
        ImWorld.Group group = ImWorld.addGroup(GROUP, "Physics Live").member(pupil, "Ann", 0).member(teacher, "Li", 2)
                .liveClass(teacher);
        group.engineType = EngineConfig.ENGINE_ALIYUN;
        group.videos.add(pupil);
        StandIn.server().addSchool(StandIn.server().tokenOf(teacher), 77, "North School", true);
        GroupTaps.signInHome("+86 13900000087", () -> MessageDbManager.getGroupDao().findById(GROUP) != null);
        GroupTaps.pause();
        room = GroupTaps.openRoom();
        GroupLiveClassJobTest.goOnWithoutWifi();

        LoginPage.await(() -> { // the member's video in the room
            View video = GroupTaps.firstOf(room.getWindow().getDecorView(), VideoVoiceView.class);
            return video != null && ((VideoVoiceView) video).getVoiceUserId() == pupil && video.isShown();
        });
        // The member on video says something in the chat: the room shows her line and settles
        StandInRelay.deliverGroupText(GROUP, pupil, "Ann", "Is page 3 right?");
        LoginPage.await(() -> GroupTaps.withText(room.findViewById(R.id.lv_msg_detail), "Is page 3 right?") != null);
        settle();
        assertTrue(GroupTaps.withText(room.findViewById(R.id.lv_msg_detail), "Is page 3 right?").isShown());

        PersonCardInLiveActivity.start(room, GROUP, (int) pupil, (int) teacher, 2, false, false);
        PersonCardInLiveActivity card = GroupTaps.next();
        View down = card.findViewById(R.id.btn_mic_layout);
        assertTrue(down.isShown());
        assertEquals(card.getString(R.string.live_video_and_mic_down_action),
                ((TextView) card.findViewById(R.id.opt_entry_content)).getText().toString());
        GroupTaps.pause();
        down.performClick();
        LoginPage.await(() -> !group.videos.contains(pupil) && card.isFinishing());
        assertFalse(group.videos.contains(pupil));
        assertTrue(card.isFinishing());
    }

    /**
     * The lecturer's room, laid out on a phone's screen (1080 x 1920), settles: its main looper idles (a view
     * that asked for a new layout on each frame kept it drawing without end).
     */
    private void settle() {
        View window = room.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue("the room lays itself out again on each frame", looper.isIdle());
    }
}
