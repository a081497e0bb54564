/*
 * Drives a message forward end to end under Robolectric. The pupil's chat is opened from a
 * message, and the teacher's row is used to build the forward intent for SendActivity. A search by
 * name is checked on that screen, then the recent-chat row is tapped and the send is confirmed.
 * The BuddyChats stub must record the forwarded text. All waiting goes through waitFor, which runs
 * the main looper between checks. Teardown clears the sign-in and the recorded chats so the next
 * test starts empty.
 */
package com.quavivik.ralnotor.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.module.message.ui.UserChatJobTest;
import com.quavivik.ralnotor.personal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.im.BuddyChats;

/**
 * Signed in, a pupil long-presses a teacher's message in their chat (opened from its
 * notification, see UserChatJobTest) and forwards it; the send screen lists the recent chat, and the
 * message picked there goes to the relay for that chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SendJobTest {

    /**
     * Used only to build the bare intent in the second test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Sign-in and recorded chats live behind static helpers, so each test must clear them or
        // they would carry into the next one.
        LoginPage.forget();
        BuddyChats.reset();
    }

    @Test
    public void aMessageIsForwardedToARecentChat() throws Exception {
        long pupil = UserChatJobTest.signIn("+86 13900000051");
        // The teacher's id is the pupil's plus 500, so pupil 1000 gives teacher 1500; the same
        // value is expected later as the forwarded message's toId.
        long teacher = pupil + 500;
        Activity chat = UserChatJobTest.openChatFromMessage(teacher, "Teacher Wu", "See you at eight");
        RecyclerView messages = UserChatJobTest.findList(chat.findViewById(android.R.id.content));
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found row back out.
        View[] row = new View[1];
        waitFor(() -> {
            UserChatJobTest.shownTexts(messages);
            // The assignment inside the return stores the row and ends the wait as soon as it is
            // non-null.
            return (row[0] = UserChatJobTest.messageView(messages, teacher)) != null;
        });
        // setup() runs create, start and resume, so the screen reads the forward intent built from
        // the row at once.
        final Activity send = Robolectric.buildActivity(SendActivity.class, UserChatJobTest.forward(row[0])).setup().get();
        final RecyclerView recent = send.findViewById(R.id.send_recycler_view);
        // The recent list loads asynchronously; exactly one item means only the chat opened above
        // is listed.
        waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1);

        // a search by name finds the chat's partner (its pane shows after the header's layout animation, which the host's window does not run)
        send.findViewById(R.id.ll_search).performClick();
        // Flushes the work the click posted, so the search views exist before text is typed into
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) send.findViewById(R.id.local_search_edit)).setText("wu");
        ExpandableListView results = send.findViewById(R.id.local_search_listView);
        // Typing starts an asynchronous search, so poll until at least one group of results is
        // present.
        waitFor(() -> results.getExpandableListAdapter() != null && results.getExpandableListAdapter().getGroupCount() > 0);
        // With a null convertView the adapter inflates a fresh row for group 0, child 0, the first
        // hit.
        View found = results.getExpandableListAdapter().getChildView(0, 0, false, null, results);
        assertNotNull(GroupTaps.withText(found, "Teacher Wu"));
        View heading = GroupTaps.withText(found, "Recent chats"); // a search row carries no heading
        // The heading may be absent from the row or present but hidden; both pass.
        assertTrue(heading == null || heading.getVisibility() != View.VISIBLE);
        // Cancel closes the search pane so the recent list can be laid out and tapped below.
        send.findViewById(R.id.local_search_cancel_text).performClick();

        // Robolectric does not lay out this window, so the list is measured and placed at 480 by
        // 800 by hand; without this it has no child rows for withText to find.
        recent.measure(0, 0);
        recent.layout(0, 0, 480, 800);
        View target = GroupTaps.withText(recent, "Teacher Wu"); // the row of the recent chat, under its title
        assertTrue(target.isShown() && GroupTaps.withText(recent, "Recent chats").isShown());
        // withText returns the name's text view, so this climbs parents until it reaches the view
        // that holds the click listener.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Tapping the row opens a confirmation dialog whose title names the chosen chat.
        assertEquals("Send to Teacher Wu", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.quavivik.ralnotor.dialog.R.id.text_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(com.quavivik.ralnotor.dialog.R.id.btn_positive).performClick();

        // Confirming closes the screen and toasts at once, while the send itself reaches the relay
        // later.
        assertTrue(send.isFinishing());
        assertEquals(send.getString(R.string.cc_personal_has_send), ShadowToast.getTextOfLatestToast());
        waitFor(() -> BuddyChats.lastFrom(pupil) != null);
        BuddyChats.Message forwarded = BuddyChats.lastFrom(pupil);
        assertEquals(teacher, forwarded.toId);
        // The XML is passed as the failure message, so a mismatch prints the whole payload.
        assertTrue(forwarded.xml, forwarded.xml.contains("See you at eight"));
    }

    /** Built by hand: its only opener (the chat's Forward, BoxNavigator.openSend) always passes a message. */
    @Test
    public void withoutAMessageTheScreenCloses() {
        // The intent carries no extras at all.
        Activity send = Robolectric.buildActivity(SendActivity.class, new Intent(app, SendActivity.class)).setup().get();
        assertTrue(send.isFinishing());
    }

    /**
     * Polls up to 2000 times, running the main looper and sleeping 10 ms each pass, so roughly 20
     * s plus looper time. The final call asserts, so a timeout fails the test, and an exception
     * from the condition propagates.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
