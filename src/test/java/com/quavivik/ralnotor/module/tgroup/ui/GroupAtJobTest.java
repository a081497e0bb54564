package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.live.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.proto.MessageDbManager;
import stubs.im.ImWorld;

/**
 * In a group's room a manager types "@" in the chat input; the @ picker lists the group's
 * members (from the relay, kept on the device), indexed by letter; the picked member goes back to
 * the chat input as "@name".
 */
@RunWith(RobolectricTestRunner.class)
public class GroupAtJobTest {
    private static final int GROUP = 9301;

    @After
    public void tearDown() {
        GroupTaps.forget(GROUP);
    }

    @Test
    public void thePickedMemberGoesBackToTheChatInput() throws Exception {
        ImWorld.addGroup(GROUP, "Grammar club").member(93010501L, "Zoe", 0).member(93010502L, "Amy Lee", 0).member(93010503L, "Bobby", 0);
        GroupTaps.signInMember("+86 13900000033", "Mia", GROUP, "Grammar club", 1);
        // Four is the three seeded members plus the signed-in user.
        LoginPage.await(() -> MessageDbManager.getTaskService().findByGroup(GROUP) != null
                && MessageDbManager.getTaskService().findByGroup(GROUP).size() == 4);
        FragmentActivity room = GroupTaps.openRoom();
        View chat = room.getSupportFragmentManager().findFragmentById(android.R.id.content + 1).getView();
        EditText edit = chat.findViewById(R.id.edittext_mymessage);
        edit.requestFocus();
        edit.getText().append("hello ");
        edit.getText().append("@");
        // Drains the main looper so the work triggered by the typed "@", including starting the
        // picker, has run.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult open = shadowOf(room).getNextStartedActivityForResult();
        // Other screens may have been started for a result before the picker; they are skipped in
        // order until the picker's intent is found.
        while (!GroupAtActivity.class.getName().equals(open.intent.getComponent().getClassName())) {
            open = shadowOf(room).getNextStartedActivityForResult(); // the screens opened before
        }
        GroupAtActivity picker = Robolectric.buildActivity(GroupAtActivity.class, open.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        LoginPage.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // An explicit measure and layout creates the rows so they can be read as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_member_name)).getText().toString());
        }
        // The names are in alphabetical order, and the signed-in user is included.
        assertEquals("[Amy Lee, Bobby, Mia, Zoe]", names.toString()); // the list keeps the manager too
        // Row 0 is the member seeded with id 93010502.
        list.getChildAt(0).performClick();

        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(93010502, picked.getIntExtra("at_user_id", 0)); // the chat bar reads an int
        // The picker's result is delivered to the room by hand, with the same intent it was
        // started with.
        shadowOf(room).receiveResult(open.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        // The name and a trailing space follow the typed "@", so "hello @" becomes "hello @Amy Lee
        // ".
        assertEquals("hello @Amy Lee ", edit.getText().toString());
    }
}
