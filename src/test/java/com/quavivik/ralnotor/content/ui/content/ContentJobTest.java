package com.quavivik.ralnotor.content.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.hsrating.create.RatingViewDialog;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.content.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandIn;

/**
 * Opening a content the way AppNavigator.openContent does (ContentActivity.launch) opens the
 * content screen, whose ContentDetailFragment loads the content (content/v1.1/video/detail) and its
 * group's stat and shows them in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobTest {

    @Test
    public void openingAContentShowsItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int teacher = (int) StandIn.server().addAccount("+86 13900000071", "Quiet-Harbor-1", "Tom"); // the teacher who published it, an account
        StandIn.server().addProgram(521L, "Reading, lesson 2", 79L, true, teacher);
        StandIn.server().addProgram(520L, "Reading, lesson 1", 79L, true, teacher);
        StandIn.server().addGroup(79L, "Reading club");
        StandIn.server().chargeGroup(79L, 30); // a paid group, with a topic in its space
        StandIn.server().addZoneTopic(79L, 1L, teacher, "Tom", "Welcome", "Hello, readers");

        ContentActivity.launch(app, "521", 0, null, -1, null, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), started.getComponent().getClassName());
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, started).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_detail_container)
                instanceof ContentDetailFragment);
        TextView title = null;
        TextView group = null;
        TextView author = null;
        TextView latest = null;
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 300 && (title == null || group == null || author == null || author.getText().length() == 0
                || !latest.getText().toString().contains("lesson 1")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            title = (TextView) activity.findViewById(R.id.content_title_tv);
            group = (TextView) activity.findViewById(R.id.content_group_name);
            author = (TextView) activity.findViewById(R.id.content_author_name);
            latest = (TextView) activity.findViewById(R.id.content_author_summary);
        }
        // The head of the list shows the content, the group block below it the content's group.
        assertEquals("c Reading, lesson 2", title.getText().toString()); // with the paid group's tag
        assertEquals("Reading club", group.getText().toString());
        assertEquals("Tom", author.getText().toString()); // the creator block shows its teacher's card, by nickname
        assertEquals("Reading, lesson 2\nReading, lesson 1", latest.getText().toString()); // and the teacher's latest contents
        assertEquals("2 · 1", ((TextView) activity.findViewById(R.id.content_group_desc)).getText().toString()); // its programmes and topics
        View join = activity.findViewById(R.id.content_group_go); // a paid group's join button
        assertTrue(join.isShown());
        join.performClick();
        assertTrue(shadowOf(app).getNextStartedActivity() != null); // the group's intro page (openGroupInvite), where joining is paid
    }

    /** A signed-in user on a replay's content page taps "add rating" and the rating dialog opens. */
    @Test
    public void theAddRatingButtonOfTheContentPageOpensTheRatingDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        StandIn.server().addProgram(522L, "Reading, lesson 3", 79L, true);
        StandIn.server().addGroup(79L, "Reading club");
        try {
            ContentActivity.launch(app, "522", 0, null, -1, null, false);
            ContentActivity activity = Robolectric.buildActivity(ContentActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            View add = null;
            for (int i = 0; i < 2000 && add == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                RecyclerView list = (RecyclerView) activity.findViewById(R.id.content_recycler_view);
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                }
                add = activity.findViewById(com.quavivik.hsrating.R.id.ratingHeaderViewAddRatingButton);
            }
            Thread.sleep(5);
            add.performClick();
            RatingViewDialog dialog = null;
            for (int i = 0; i < 2000 && dialog == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof RatingViewDialog) {
                        dialog = (RatingViewDialog) fragment;
                    }
                }
            }
            assertTrue(dialog != null);
        } finally {
            LoginPage.forget();
        }
    }
}
