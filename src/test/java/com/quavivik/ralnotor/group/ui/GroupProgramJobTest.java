package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.server.StandIn;

/**
 * J24: a group's programmes page (opened as GroupRouterImpl.openGroupProgram opens it) shows the
 * group's series one per page with its newest videos; subscribing counts the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupProgramJobTest {

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        StandIn.server().addGroupSeries(601, 41, "Grammar", "Lesson 3", "Lesson 2", "Lesson 1");
        StandIn.server().addGroupSeries(601, 42, "Listening");
    }

    @After
    public void tearDown() {
        StandIn.server().reset();
        LoginPage.forget();
    }

    @Test
    public void theSeriesArePagedWithTheirNewestVideosAndCanBeSubscribed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupProgramActivity.class);
        intent.putExtra("extra_group_id", 601L);
        intent.putExtra("extra_capture_bitmap", (String) null);
        GroupProgramActivity page = Robolectric.buildActivity(GroupProgramActivity.class, intent).setup().get();
        RecyclerView pager = page.findViewById(R.id.programRecyclerViewpager);
        waitUntil(page, () -> pager.getChildCount() > 0
                && ((ViewGroup) pager.getChildAt(0).findViewById(R.id.ll_latestProgram)).getChildCount() > 0);

        View card = pager.getChildAt(0);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals("/2", text(page.findViewById(R.id.tv_total_page)));
        assertEquals("Grammar", text(card.findViewById(R.id.tv_program_name)));
        ViewGroup latest = card.findViewById(R.id.ll_latestProgram);
        assertEquals(2, latest.getChildCount()); // the two newest of three
        assertEquals("Lesson 3", text(latest.getChildAt(0).findViewById(R.id.tv_lastest_program)));
        assertEquals("Subscribe", text(card.findViewById(R.id.tv_subscribe)));

        card.findViewById(R.id.rl_subscribe).performClick();
        waitUntil(page, () -> "Subscribed".equals(text(pager.getChildAt(0).findViewById(R.id.tv_subscribe))));
        assertEquals("1 subscribers", text(pager.getChildAt(0).findViewById(R.id.tv_subscribe_num)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void waitUntil(GroupProgramActivity page, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            View root = page.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        assertTrue(done.getAsBoolean());
    }
}
