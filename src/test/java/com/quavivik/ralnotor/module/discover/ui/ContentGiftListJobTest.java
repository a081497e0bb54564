/*
 * One test opens ContentGiftListActivity against a server offering two gifts, a theme and one
 * marquee line, waits for the adapter to fill, and then checks the first title, the theme's bottom
 * hint and that the marquee and content views are visible. tearDown destroys the activity only
 * when one was built.
 */
package com.quavivik.ralnotor.module.discover.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.proto.GiftListAdapter;
import stubs.server.StandIn;

/**
 * The course gift list: it loads the offered gifts with the panel's theme (its bottom hint)
 * and the marquee of recent claims.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentGiftListJobTest {
    /**
     * Stays null if the test fails before building the activity, hence the check in tearDown.
     */
    private ActivityController<ContentGiftListActivity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy(); // its tag listener goes with it, as when the user leaves
        }
    }

    @Test
    public void theGiftListShowsTheOfferedGiftsAndTheTheme() throws Exception {
        // The second gift, 502, has a remainQuantity of 0; the test checks only the count and the
        // first title.
        StandIn.server().offerGifts("{\"theme\":{\"themeType\":1,\"backgroundColor\":\"#FFF4E3\",\"bottomTips\":\"New gifts every week\","
                + "\"bottomTipsColor\":\"#FF8A00\",\"backgroundImageUrl\":\"\"},\"marqueeInfo\":[\"Anna got Spoken English\"],"
                + "\"itemList\":[{\"itemId\":501,\"itemType\":2,\"title\":\"Spoken English in 30 days\",\"totalQuantity\":100,\"remainQuantity\":12},"
                + "{\"itemId\":502,\"itemType\":2,\"title\":\"IELTS writing\",\"totalQuantity\":50,\"remainQuantity\":0}]}");
        page = Robolectric.buildActivity(ContentGiftListActivity.class).setup();
        ContentGiftListActivity gifts = page.get();
        GiftListAdapter adapter = (GiftListAdapter) ((RecyclerView) gifts.findViewById(R.id.recyclerView)).getAdapter();
        // Up to 400 tries of 50 ms, about 20 seconds, idling the main looper each time so posted
        // results reach the adapter; the loop stops as soon as any item is present.
        for (int i = 0; i < 400 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both gifts are expected, with the first matching the first entry of itemList.
        assertEquals(2, adapter.getItemCount());
        assertEquals("Spoken English in 30 days", adapter.getItems().get(0).getTitle());
        assertEquals("New gifts every week", ((TextView) gifts.findViewById(R.id.contentHintTv)).getText().toString());
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.contentMarquee).getVisibility());
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.contentView).getVisibility());
    }
}
