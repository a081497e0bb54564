package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.comment.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StandIn;

/** A manager opens the group notice editor by taps (the notice list's "+") and publishes the typed notice. */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeEditJobTest {

    @After
    public void tearDown() {
        GroupTaps.forget(4242);
    }

    @Test
    public void aTypedNoticeReachesTheServer() throws Exception {
        // a manager: Me -> my groups -> room -> group page -> settings -> notice row -> "+"
        GroupTaps.signInMember("+86 13900000043", "Lee", 4242, "Chess club", 1);
        // The settings and notice-row ids come from the group module's R, the add button from
        // group.space's R, and the editor bar from the imported comment R.
        Activity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(com.quavivik.ralnotor.group.R.id.cc_group_content_setting));
        Activity list = GroupTaps.tap(settings.findViewById(com.quavivik.ralnotor.group.R.id.groupCommentView));
        GroupNoticeEditActivity editor = GroupTaps.tap(list.findViewById(com.quavivik.ralnotor.group.space.R.id.image_notice_add));

        android.widget.TextView close = editor.findViewById(R.id.topbar_left_quit);
        assertTrue(close.isShown());
        assertEquals("Close", close.getText().toString()); // the bar's buttons read in the app's language
        editor.inputTitleEditor.setText("Meeting");
        editor.editor.getVisualEditor().setText("The meeting is on Friday at noon");
        // The top bar's right action publishes the notice.
        editor.findViewById(R.id.topbar_right_action_view).performClick();

        // The server is read only after the editor has finished.
        waitFor(editor::isFinishing);
        List<JsonObject> sent = StandIn.server().notices(4242L);
        // Exactly one notice reached group 4242.
        assertEquals(1, sent.size());
        assertEquals("Meeting", sent.get(0).get("noticeTitle").getAsString());
        assertTrue(sent.get(0).get("noticeContent").getAsString().contains("The meeting is on Friday at noon"));
        // The notice goes out with type 2, the same type the notice list test seeds.
        assertEquals(2, sent.get(0).get("noticeType").getAsInt());
    }

    /**
     * Polls up to 2000 rounds, idling the main looper before each 10 ms sleep, then asserts the
     * condition once more.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
