package com.quavivik.ralnotor.module.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.activity.SchemeActivity;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.personal.ui.SendActivity;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.proto.ChatAdapter;
import stubs.im.BuddyChats;
import stubs.im.StandInRelay;
import stubs.server.StandIn;

/**
 * Signed in, a pupil gets a teacher's message through the IM relay; its notification opens the
 * one-to-one chat, which shows it, and the pupil's reply goes to the relay and shows as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UserChatJobTest {
    /**
     * Only the first test uses this number; the other tests pass their own.
     */
    private static final String MOBILE = "+86 13900000047";

    /**
     * Resets the login and the relay's chat record so lastFrom starts empty in the next test.
     */
    @After
    public void tearDown() {
        LoginPage.forget();
        BuddyChats.reset();
    }

    @Test
    public void aTeachersMessageOpensTheChatAndTheReplyIsDelivered() throws Exception {
        long pupil = signIn(MOBILE);
        // The teacher gets the pupil's id plus 500, so the two ids always differ.
        long teacher = pupil + 500;
        Activity chat = openChatFromMessage(teacher, "Teacher Wu", "Homework is on page 12");
        RecyclerView list = findList(chat.findViewById(android.R.id.content));
        LoginPage.await(() -> shownTexts(list).contains("Homework is on page 12"));
        assertTrue(shownTexts(list).toString(), shownTexts(list).contains("Homework is on page 12"));
        View back = chat.findViewById(R.id.igb_msg_detail_back);
        View title = chat.findViewById(R.id.header_mid_ib);
        // Widths and positions stay zero until the views are measured and laid out; sizing the
        // decor to 1080 by 1920 makes getWidth, getLeft and getRight comparable.
        chat.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        chat.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        assertTrue(back.isShown() && title.isShown() && back.getWidth() > 0);
        assertTrue("the title sits beside the back button", title.getLeft() >= back.getRight());

        ((EditText) chat.findViewById(R.id.edittext_mymessage)).setText("Thanks, see you at eight");
        chat.findViewById(R.id.tv_send_msg).performClick();
        // The wait needs both the relay's record of the send and the reply's row on screen before
        // the checks below.
        LoginPage.await(() -> BuddyChats.lastFrom(pupil) != null && shownTexts(list).contains("Thanks, see you at eight"));
        BuddyChats.Message sent = BuddyChats.lastFrom(pupil);
        assertNotNull(sent);
        assertEquals(teacher, sent.toId);
        assertTrue(sent.xml, sent.xml.contains("Thanks, see you at eight"));
        assertTrue(shownTexts(list).toString(), shownTexts(list).contains("Thanks, see you at eight"));
        // The server id in the relay's record must reach the reply's MessageVo in the adapter,
        // which happens only after the relay answers, so it is polled.
        LoginPage.await(() -> replyOf(list, pupil, sent.serverId) != null); // the relay's answer comes after the send
        MessageVo reply = replyOf(list, pupil, sent.serverId);
        assertNotNull("the relay's answer gave the reply its server id", reply);
        assertEquals(MessageVo.SENDSTATUS.Succ, reply.getSendStatus());
    }

    /**
     * Scans every message and keeps the last one matching both server id and sender, or null when
     * none matches; the cast assumes the list's adapter is a ChatAdapter.
     */
    private static MessageVo replyOf(RecyclerView list, long from, long serverId) {
        MessageVo reply = null;
        for (MessageVo message : ((ChatAdapter) list.getAdapter()).getMessages()) {
            reply = message.getServerMsgId() == serverId && message.getFromId() == from ? message : reply;
        }
        return reply;
    }

    /** A long press on a received message offers to forward it; forwarding opens the recipient picker. */
    @Test
    public void aLongPressedMessageIsForwarded() throws Exception {
        long pupil = signIn("+86 13900000050");
        long teacher = pupil + 500;
        Activity chat = openChatFromMessage(teacher, "Teacher Wu", "The trip is on Friday");
        RecyclerView list = findList(chat.findViewById(android.R.id.content));
        // A one-element array lets the polling lambda hand out the found row.
        View[] row = new View[1];
        LoginPage.await(() -> {
            // Called only to idle and lay out the list so the rows exist before messageView
            // searches them.
            shownTexts(list);
            row[0] = messageView(list, teacher);
            return row[0] != null;
        });
        assertNotNull("the received message's row is drawn", row[0]);
        MessageVo shown = (MessageVo) row[0].getTag();
        // The id is read before forwarding so it can be compared once the send screen has been set
        // up.
        int id = shown.getId();
        Robolectric.buildActivity(SendActivity.class, forward(row[0])).setup();
        assertEquals("the forwarded row keeps its id", id, shown.getId());
    }

    /** A long press on a message's view and its menu's Forward: the send screen it opens. */
    public static Intent forward(View message) throws Exception {
        // The long press opens a dialog; idling lets it show, so getLatestDialog finds its Forward
        // item.
        message.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView forwardItem = ShadowDialog.getLatestDialog().findViewById(R.id.tv_transmit);
        assertEquals("Forward", forwardItem.getText().toString()); // the menu item has its word
        forwardItem.performClick();
        // The returned intent is the one that started the send screen, so callers can build that
        // screen from it.
        return awaitStarted(SendActivity.class.getName());
    }

    /** The long-clickable content view of a message from this user. */
    public static View messageView(View view, long from) {
        // A match is a long-clickable view tagged with a MessageVo from this sender; the search is
        // depth-first and the first match in child order wins.
        if (view.isLongClickable() && view.getTag() instanceof MessageVo && ((MessageVo) view.getTag()).getFromId() == from) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = messageView(((ViewGroup) view).getChildAt(i), from);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A pupil of one school, whose account the stand-in holds, signs in from the launcher; answers the pupil's id. */
    public static long signIn(String mobile) throws Exception {
        // Adds the account and then a school for it through the account's token before signing in;
        // the IndexActivity that sign-in starts is built and set up into home.
        long pupil = StandIn.server().addAccount(mobile, "Quiet-Harbor-1", "Mia");
        StandIn.server().addSchool(StandIn.server().tokenOf(pupil), 78, "East School", true);
        LoginPage.signIn(mobile);
        home = Robolectric.buildActivity(IndexActivity.class, awaitStarted(IndexActivity.class.getName())).setup();
        return pupil;
    }

    /**
     * Shared by the static helpers; it is null until signIn sets it, and openChatFromMessage uses
     * it.
     */
    private static ActivityController<IndexActivity> home;

    /** A user the relay knows writes to the signed-in pupil, who taps the message's notification: the chat it opens. */
    public static Activity openChatFromMessage(long from, String nick, String text) throws Exception {
        BuddyChats.addUser(from, nick);
        StandInRelay.deliverBuddyText(from, nick, text);
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the relay's delivery has raised a notification, then takes the first one
        // posted.
        LoginPage.await(() -> !shadowOf(notices).getAllNotifications().isEmpty());
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        runningHome(); // the device tells that the app's task holds the home screen
        // Sending the notification's intent starts SchemeActivity; once set up, that screen starts
        // IndexActivity, which reaches the existing home controller as a new intent, and that in
        // turn starts the chat.
        notice.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(SchemeActivity.class, awaitStarted(SchemeActivity.class.getName())).setup();
        home.newIntent(awaitStarted(IndexActivity.class.getName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = awaitStarted(UserChatActivity.class.getName());
        // The chat must be opened for the sender of the message, not for the pupil.
        assertEquals(from, open.getLongExtra("extra_subject_id", 0));
        return Robolectric.buildActivity(UserChatActivity.class, open).setup().get();
    }

    /**
     * setTasks replaces the task list with this one task, based on IndexActivity and holding two
     * activities.
     */
    private static void runningHome() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, IndexActivity.class);
        task.numActivities = 2;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The texts of the rows the list has laid out. */
    public static List<String> shownTexts(RecyclerView list) {
        // Idling first applies pending adapter updates; the measure and layout make the
        // RecyclerView create its rows, since it adds child rows only during layout.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only the TextView's own visibility is checked, not its parents'; texts are gathered
        // depth-first in child order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first RecyclerView found depth-first, or null when there is none.
     */
    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Up to 200 rounds drain the queue of started activities, sleeping 25 ms and idling the main
     * looper between rounds (about 5 s of sleep in all); each non-matching intent is taken off the
     * queue and only recorded for the failure message, so a later call can no longer find it.
     */
    static Intent awaitStarted(String name) throws InterruptedException {
        List<String> others = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component never match, since only the component's class name
                // is compared.
                if (next.getComponent() != null && name.equals(next.getComponent().getClassName())) {
                    return next;
                }
                others.add(String.valueOf(next));
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError(name + " was not started, but " + others);
    }
}
