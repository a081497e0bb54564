package com.quavivik.ralnotor.discover.core.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.discover.core.ancient.ChannelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.SchemeConstants;

/**
 * The discover scheme routes: openDiscover, openLamar and all_category links, opened from
 * outside while the app runs, open their screens through the program's scheme handling
 * (DiscoverSchemeSpec, which DiscoverModule registers at the app's start), and the latest reserve
 * list opens on its two tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSchemeJobTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void theDiscoverLinksOpenTheirScreens() throws Exception {
        LoginPage.signInNewUser("+86 13900000123", "Amy");
        LastedReserveListActivity list = GroupTaps.openLink(link("openDiscover?page=lastedreservelist&params=" + Uri.encode("{\"floorId\":\"88\"}")));
        assertEquals("88", list.getIntent().getStringExtra("floorId"));
        assertEquals("3", list.getIntent().getStringExtra("ruleType"));
        ViewPager pager = list.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(list.getString(R.string.discover_tab_reserve_public), pager.getAdapter().getPageTitle(0));

        Activity channel = GroupTaps.openLink(link("openLamar?bundle=discover&module=channel&params=" + Uri.encode("{\"channelId\":7}")));
        assertEquals(ChannelActivity.class, channel.getClass());
        assertEquals("{\"channelId\":7}", channel.getIntent().getStringExtra("params"));

        assertEquals(CategoriesActivity.class, GroupTaps.openLink(link("openLamar?bundle=discover&module=all_category")).getClass());

        // A floor link without its floor id is refused.
        GroupTaps.linkHome(link("openDiscover?page=lastedreservelist&params=" + Uri.encode("{}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A link in the app's scheme (set at start by the app's flavour). */
    private static String link(String path) {
        return SchemeConstants.SCHEME_PREFIX + SchemeConstants.HOST + "/" + path;
    }
}
