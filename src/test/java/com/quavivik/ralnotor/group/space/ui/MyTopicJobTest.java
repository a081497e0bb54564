/*
 * Signs in a fresh user, seeds two topics and two replies under that user's token, opens the
 * screen from the Me row, then reads each pager page's list. waitForRows finds a page's list by
 * the class of its fragment, pumps the main looper until the row count matches, and then lays the
 * list out so its rows exist as children.
 */
package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.proto.AccountDataManager;
import stubs.server.StandIn;

/**
 * "my topics" shows the topics the user published in group spaces and, on its second tab,
 * the replies they wrote, each with the topic it answered.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTopicJobTest {

    /**
     * Written in setUp and used by every seeding call, so the rows belong to the signed-in user.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        token = AccountDataManager.getInstance().getToken(); // the token the signed-in app sends
        // The ids 701 and 702 fix the order that is checked below.
        StandIn.server().addMyTopic(token, 701, 1, "Weekend reading", "Who read chapter 3?");
        StandIn.server().addMyTopic(token, 702, 1, "New words", "Ten words a day");
        // The last argument is the answered topic's title, which the row shows after "On the
        // topic: ".
        StandIn.server().addMyReply(token, 650, 8001, "I did, it was good", "Chapter 3");
        StandIn.server().addMyReply(token, 651, 8002, "Me too", "Chapter 4");
    }

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void myTopicsListThePublishedTopicsAndTheReplies() throws Exception {
        // home -> Me -> "My topics"
        MyTopicActivity activity = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_post, "My topics");
        assertEquals("My topics", ((TextView) activity.findViewById(R.id.actionbar_title)).getText().toString());

        RecyclerView topics = waitForRows(activity, PublishFragment.class, 2);
        // Row 0 holds the topic added last (702) and row 1 the first (701), so the list is
        // expected in reverse seeding order; the replies below follow the same rule.
        assertEquals("New words", text(topics.getChildAt(0), R.id.zone_common_content_text_title));
        assertEquals("Who read chapter 3?", text(topics.getChildAt(1), R.id.zone_common_content_text_description));

        // No tab is tapped here; the helper searches every fragment the manager holds.
        RecyclerView replies = waitForRows(activity, ReplyFragment.class, 2);
        assertEquals("Me too", text(replies.getChildAt(0), R.id.zone_common_content_text_description));
        assertEquals("On the topic: Chapter 3", text(replies.getChildAt(1), R.id.reply_item_text_topic));
    }

    /** The list of the pager's page (of that fragment) once the server's rows arrived (count of them), laid out. */
    private static RecyclerView waitForRows(MyTopicActivity activity, Class<? extends Fragment> page, int count) throws InterruptedException {
        RecyclerView list = null;
        // Three states count as not ready: no list found yet, a list without an adapter, or the
        // wrong count. The loop is bounded at 2000 passes of 10 ms.
        for (int i = 0; i < 2000 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // The search is repeated on each pass because a fragment's view may appear only after
            // later idles. When several fragments match, the last one in the manager's list wins.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(fragment) && fragment.getView() != null) {
                    list = fragment.getView().findViewById(R.id.post_recycler_view);
                }
            }
        }
        assertEquals(count, list.getAdapter().getItemCount());
        // A RecyclerView creates its row views only on layout, so without this step getChildAt
        // would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
