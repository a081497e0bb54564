package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.space.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandIn;

/** J25: a group's space lists the topics its members published, newest first. */
@RunWith(RobolectricTestRunner.class)
public class GroupZoneJobTest {

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000041", "Lee");
        StandIn.server().addZoneTopic(4401, 901, 31, "Ann", "Trip photos", "From Saturday");
        StandIn.server().addZoneTopic(4401, 902, 32, "Ben", "Exam dates", "Next week, Monday");
        StandIn.server().addZoneTopic(4402, 903, 33, "Cy", "Other group", "Not here");
    }

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    @Test
    public void theGroupSpaceListsTheGroupsTopics() throws Exception {
        // as RouterServiceImpl.showNoticeDetailDialog opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupZoneActivity.class);
        intent.putExtra("extra_subject_id", 4401L);
        GroupZoneActivity activity = Robolectric.buildActivity(GroupZoneActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.zone_recycler_view);
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() != 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Exam dates", text(list.getChildAt(0), R.id.zone_common_content_text_title));
        assertEquals("Ann", text(list.getChildAt(1), R.id.zone_item_text_nick));
        assertEquals("From Saturday", text(list.getChildAt(1), R.id.zone_common_content_text_description));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
