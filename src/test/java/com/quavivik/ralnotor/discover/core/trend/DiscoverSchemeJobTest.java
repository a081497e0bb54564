package com.quavivik.ralnotor.discover.core.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.discover.core.ancient.ChannelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.SchemeConstants;
import app.proto.SchemeManager;

/**
 * J15, the discover scheme routes: openDiscover, openLamar and all_category links open their screens
 * through the program's scheme handling (DiscoverSchemeSpec, which DiscoverModule registers at the
 * app's start), and the latest reserve list opens on its two tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSchemeJobTest {
    private FragmentActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void theDiscoverLinksOpenTheirScreens() {
        assertTrue(open(link("openDiscover?page=lastedreservelist&params=" + Uri.encode("{\"floorId\":\"88\"}"))));
        Intent reserve = shadowOf(host).getNextStartedActivity();
        assertEquals(LastedReserveListActivity.class.getName(), reserve.getComponent().getClassName());
        assertEquals("88", reserve.getStringExtra("floorId"));
        assertEquals("3", reserve.getStringExtra("ruleType"));

        assertTrue(open(link("openLamar?bundle=discover&module=channel&params=" + Uri.encode("{\"channelId\":7}"))));
        Intent channel = shadowOf(host).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("{\"channelId\":7}", channel.getStringExtra("params"));

        assertTrue(open(link("openLamar?bundle=discover&module=all_category")));
        assertEquals(CategoriesActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // A floor link without its floor id is refused.
        assertTrue(!open(link("openDiscover?page=lastedreservelist&params=" + Uri.encode("{}"))));

        LastedReserveListActivity list = Robolectric.buildActivity(LastedReserveListActivity.class, reserve).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = list.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(list.getString(R.string.discover_tab_reserve_public), pager.getAdapter().getPageTitle(0));
    }

    /** A link in the app's scheme (set at start by the app's flavour). */
    private static String link(String path) {
        return SchemeConstants.SCHEME_PREFIX + SchemeConstants.HOST + "/" + path;
    }

    private boolean open(String link) {
        return SchemeManager.getInstance().openLink(host, link, true);
    }
}
