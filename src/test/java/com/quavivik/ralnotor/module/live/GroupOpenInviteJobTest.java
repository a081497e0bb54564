package com.quavivik.ralnotor.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.ui.InviteVideoDialogActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.proto.ChatStateService;
import app.proto.EngineConfig;
import stubs.im.ImWorld;
import stubs.im.StandInRelay;
import stubs.server.StandIn;

/**
 * A teacher's video invitation to a pupil of a group's live class: when the pupil opens the room,
 * its mic list finds the pending invite (the relay's video invite list and the pupil's own group
 * info) and opens the invite screen with the teacher's name; refusing closes it, accepting (which
 * turns on the pupil's own camera and mic, VideoService.replyInviteVideo) opens the group's room.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupOpenInviteJobTest {
    private int group;
    private FragmentActivity room;

    @After
    public void tearDown() {
        if (room != null) {
            room.finish(); // the pupil leaves the room: its media ends
        }
        GroupTaps.forget(group);
        shadowOf(Looper.getMainLooper()).idle();
        ChatStateService.getInstance().setNotifyEnabled(true);
    }

    @Test
    public void refusingTheInviteClosesIt() throws Exception {
        InviteVideoDialogActivity invite = openInvite("+86 13900000043", 7302);
        assertEquals(InviteVideoDialogActivity.TYPE_VIDEO, invite.getIntent().getIntExtra(InviteVideoDialogActivity.EXTRA_INVITE_TYPE, -1));
        answer(invite, R.id.left);
        assertFalse(opened(room.getClass()));
    }

    @Test
    public void acceptingTheInviteOpensTheGroupsRoom() throws Exception {
        InviteVideoDialogActivity invite = openInvite("+86 13900000044", 7303);
        answer(invite, R.id.right);
        assertTrue(opened(room.getClass()));
    }

    /** The teacher invites the pupil, who signs in and opens the class's room: the invite screen it opens. */
    private InviteVideoDialogActivity openInvite(String mobile, int groupId) throws Exception {
        group = groupId;
        long teacher = StandIn.server().addAccount(mobile + "9", "Quiet-Harbor-1", "Ms Lee");
        ImWorld.addGroup(group, "Physics Live").member(teacher, "Ms Lee", 2).liveClass(teacher)
                .engineType = EngineConfig.ENGINE_ALIYUN; // the native engine enters media with no address
        long pupil = GroupTaps.signInImMember(mobile, "Ann", group, "Physics Live", 0);
        StandInRelay.inviteVideo(group, teacher, pupil);
        // the pupil allowed the phone, camera and microphone at an earlier class
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GroupTaps.pause();
        room = GroupTaps.openRoom();
        // off Wi-Fi the room asks before the class uses mobile data: the pupil goes on
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        InviteVideoDialogActivity invite = GroupTaps.next();
        TextView name = invite.findViewById(R.id.name);
        assertTrue(name.isShown());
        assertEquals("Ms Lee", name.getText().toString());
        return invite;
    }

    /** Whether a screen of this kind was opened since the last one built. */
    private static boolean opened(Class<?> screen) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Taps one of the invite screen's buttons and waits until the reply closes it. */
    private static void answer(InviteVideoDialogActivity invite, int button) throws Exception {
        GroupTaps.pause();
        invite.findViewById(button).performClick();
        LoginPage.await(invite::isFinishing);
        assertTrue(invite.isFinishing());
    }
}
