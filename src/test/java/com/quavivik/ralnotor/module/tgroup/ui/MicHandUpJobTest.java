package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.ExtensionRegistryLite;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.ui.widget.MicVoiceProgressView;
import com.ralnotor.module.group.*;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.proto.*;
import raltedor.pb.tgroup.base.RalteDorTGroupBase;
import stubs.im.ShadowGroupModule;
import stubs.im.ShadowNativeClient;

/**
 * J19 mic and hand-up: a student's raised hand (the IM push HANDUP_ADD_NOTIFY) shows in the room's
 * mic and hand-up list; on the student's card, opened as the room opens it, the teacher (mic power
 * 45 in the group) taps "up" and the command MIC_ADD_OTHER for the student goes out on the IM session.
 */
@RunWith(RobolectricTestRunner.class)
public class MicHandUpJobTest {
    private static final int GROUP = 7301;
    private static final int STUDENT = 7302;
    private int teacher;

    private ActivityController<FragmentActivity> roomController;
    private ActivityController<PersonCardInLiveActivity> cardController;

    @Before
    public void setUp() throws Exception {
        teacher = (int) LoginPage.signInNewUser("+86 13900000040", "Li");
        ShadowGroupModule.GROUPS.put(GROUP, TEACHERS_GROUP);
    }

    @After
    public void tearDown() throws Exception {
        // The room's panes leave the group's pushes and the shared observables as the room closes.
        if (cardController != null) {
            cardController.destroy();
        }
        if (roomController != null) {
            roomController.destroy();
        }
        ShadowGroupModule.GROUPS.remove(GROUP);
        LoginPage.forget();
    }

    @Test
    public void aRaisedHandIsListedAndTheTeachersUpGoesOut() throws Exception {
        roomController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity room = roomController.get();
        MicAndHandUpListFragment pane = new MicAndHandUpListFragment();
        Bundle args = new Bundle();
        args.putInt("extra_group_id", GROUP);
        pane.setArguments(args);
        pane.attachPresenter(null, null);
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pane).commitNow();

        ProxyFactory.getInstance().getPlayLessonManager().dispatch(12, 33156, RalteDorTGroupBase.BuddyNotify.newBuilder()
                .setSecond(GROUP).setExtension(TGroupExtensions3.stringIntExtension, TGroupExtensions3.StringIntMessage.newBuilder()
                        .setText("{\"users\":[{\"uid\":" + STUDENT + ",\"nick\":\"Ann\"}],\"micstate\":0}").build()).build());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = pane.getView().findViewById(R.id.fragment_mic_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        assertEquals(1, list.getChildCount());
        assertEquals(STUDENT, ((MicVoiceProgressView) list.getChildAt(0).findViewById(R.id.mic_voice_view)).getUserId());

        // The room opens the card of the tapped hand-up member (status 4: hand up, not invited).
        PersonCardInLiveActivity.start(room, GROUP, STUDENT, teacher, 4, false, false);
        Intent opened = shadowOf(room).getNextStartedActivity();
        cardController = Robolectric.buildActivity(PersonCardInLiveActivity.class, opened).setup();
        PersonCardInLiveActivity card = cardController.get();
        assertEquals(card.getString(R.string.live_mic_up_action), ((TextView) card.findViewById(R.id.opt_entry_content)).getText().toString());
        ShadowNativeClient.SENT.clear();
        // The card drops a tap within 500 ms (wall clock) of any app tap before it, earlier tests' too.
        java.lang.reflect.Field lastTap = FastClickChecker.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        card.findViewById(R.id.btn_mic_layout).performClick();

        NativeMessage sent = ShadowNativeClient.SENT.poll(5, TimeUnit.SECONDS);
        assertEquals(RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_MIC_ADD_OTHER_REQ.getNumber(), sent.getCommandId());
        ExtensionRegistryLite registry = ExtensionRegistryLite.newInstance();
        TGroupExtensions.registerAllExtensions(registry);
        RalteDorTGroupBase.BuddyNotify request = RalteDorTGroupBase.BuddyNotify.parseFrom(sent.getContent(), registry);
        assertEquals(GROUP, request.getSecond());
        assertEquals(STUDENT, request.getExtension(TGroupExtensions.EXTENSION_405).getUserId());
    }

    /** The group as the core holds it for the teacher: open, no activity, every power granted. */
    private static final Group TEACHERS_GROUP = new Group() {
        public boolean isOpen() { return true; }
        public short activityState() { return 0; }
        public GroupInfo getInfo() { return null; }
        public GroupSelfInfo getSelfInfo() { return null; }
        public GroupPower getPower() {
            return new GroupPower() {
                public boolean hasPower(int p) { return true; }
                public boolean hasShowPower(int p) { return true; }
                public boolean has2DPower(int max, int type, int p) { return true; }
                public boolean has2DShowPower(int max, int type, int p) { return true; }
                public boolean isSynchronized() { return true; }
            };
        }
        public GroupRatingManager getRatingManager() { return null; }
        public com.ralnotor.module.group.Activity getActivity() { return null; }
        public void open(GroupOpenObserver o) { }
        public void close(GroupCloseObserver o) { }
        public void checkStartLive(GroupCheckStartLiveObserver o) { }
    };
}
