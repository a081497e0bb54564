/*
 * Drives two publishing flows as a manager of group 4501: a topic added from the group space's
 * "+", and an online assignment from the create-assignment panel. Screens are chained in two ways.
 * Some are opened by tapping through GroupTaps. Others are built with Robolectric from the intent
 * the previous screen recorded, with results handed back through receiveResult. waitFor polls
 * every asynchronous step, draining the main looper between polls. tearDown passes group 4501 to
 * GroupTaps.forget after each test.
 */
package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.ui.homework.PublishSuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import stubs.server.StandIn;

/** "+" in a group's space opens the topic editor; the published topic heads the space's list. The
 * create-assignment panel's online assignment opens the assignment editor; the published assignment goes on to the
 * publish-success page. */
@RunWith(RobolectricTestRunner.class)
public class TopicEditJobTest {

    @After
    public void tearDown() {
        // Runs after each test, even a failed one, since both tests use group 4501.
        GroupTaps.forget(4501);
    }

    @Test
    public void aPublishedTopicShowsInTheGroupSpace() throws Exception {
        // a manager of the group: its page -> a topic on the study board -> the topic's group space -> "+"
        GroupTaps.signInMember("+86 13900000045", "Lee", 4501, "Hiking club", 1);
        // The topic id 951 is repeated as a string in the board content, and both carry the title
        // "Trip photos", which openBoardItem matches.
        StandIn.server().addZoneTopic(4501, 951, 31, "Ann", "Trip photos", "From Saturday");
        StandIn.server().addBoardContent(4501, "951", 3, "Trip photos");
        Activity topic = GroupTaps.openBoardItem(GroupTaps.openGroupPage(), "Trip photos");
        // The header view may be absent until the topic's list has loaded, so it is null-checked
        // before its visibility is read.
        waitFor(() -> topic.findViewById(R.id.tv_source_group) != null // in the topic's header, once the list has it
                && topic.findViewById(R.id.tv_source_group).getVisibility() == View.VISIBLE);
        GroupZoneActivity zone = GroupTaps.tap(topic.findViewById(R.id.tv_source_group));
        zone.findViewById(R.id.actionbar_add).performClick();
        // The "+" starts the editor for a result. Keeping the recorded intent lets the test build
        // the editor itself and later return the result against the same request.
        ShadowActivity.IntentForResult open = shadowOf(zone).getNextStartedActivityForResult();
        TopicActivity editor = Robolectric.buildActivity(TopicActivity.class, open.intent).setup().get();
        // Runs the work that setup posted to the main looper before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        editor.inputTitleEditor.setText("Picnic on Sunday");
        editor.editor.getVisualEditor().setText("We meet at the park gate at nine");
        // The top bar's right action publishes, and the editor finishes once publishing is done.
        editor.findViewById(R.id.topbar_right_action_view).performClick();
        waitFor(editor::isFinishing);
        // Robolectric does not carry a result between separately built activities, so the editor's
        // result code and intent are handed to the zone as its reply.
        shadowOf(zone).receiveResult(open.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        RecyclerView list = zone.findViewById(R.id.zone_recycler_view);
        // Two items are expected: the topic seeded in setup and the one just published.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The RecyclerView only creates row views once it is measured and laid out. Without this,
        // getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 0 must be the new topic, since a published topic heads the list.
        assertEquals("Picnic on Sunday", text(list.getChildAt(0), R.id.zone_common_content_text_title));
        assertEquals("We meet at the park gate at nine", text(list.getChildAt(0), R.id.zone_common_content_text_description));
        // The author shown is the nickname the test signed in with.
        assertEquals("Lee", text(list.getChildAt(0), R.id.zone_item_text_nick)); // its author

        // it opens, and Me -> My topics lists it
        Activity page = GroupTaps.tap(list.getChildAt(0));
        waitFor(() -> GroupTaps.withText(page.getWindow().getDecorView(), "We meet at the park gate at nine") != null);
        MyTopicActivity mine = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_post, "My topics");
        // Each poll measures and lays out the whole screen again, so list rows loaded since the
        // last poll exist when the text is searched.
        waitFor(() -> {
            View screen = mine.getWindow().getDecorView();
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            return GroupTaps.withText(screen, "Picnic on Sunday") != null;
        });
    }

    @Test
    public void aPublishedAssignmentShowsThePublishSuccessPage() throws Exception {
        // a manager: the group's create-assignment panel -> "online assignment"
        CreateAssignmentActivity panel = GroupTaps.openAssignmentPanel("+86 13900000045", 4501);
        // The tap returns the activity it started, which is the same TopicActivity editor used for
        // topics.
        TopicActivity editor = GroupTaps.tap(panel.findViewById(R.id.cc_group_space_create_assignment_online));
        shadowOf(Looper.getMainLooper()).idle();
        editor.inputTitleEditor.setText("Read chapter one");
        editor.editor.getVisualEditor().setText("And write three questions");
        editor.findViewById(R.id.topbar_right_action_view).performClick();
        // Publishing from the editor starts the settings screen with a plain start rather than for
        // a result, so it is built from getNextStartedActivity.
        AssignmentSettingActivity settings = Robolectric.buildActivity(AssignmentSettingActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.assignment_setting_publish).performClick();
        // The success page is started only when the settings screen publishes and finishes.
        waitFor(settings::isFinishing);

        Intent success = shadowOf(settings).getNextStartedActivity();
        assertEquals(PublishSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The -1 defaults make a missing extra fail the assertion rather than match.
        assertEquals(4501L, success.getLongExtra("key_group_id", -1));
        assertEquals(2, success.getIntExtra("key_thread_type", -1));
    }

    private static String text(View row, int id) {
        // Throws a ClassCastException if the id is not a TextView, or a NullPointerException if
        // the row lacks it.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each pass, so a condition that already holds skips
        // idling. Otherwise the loop gives up after 2000 passes of 10 ms sleep plus idle time.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Calls the condition once more, turning a timeout into a plain assertion failure.
        assertTrue(condition.call());
    }
}
