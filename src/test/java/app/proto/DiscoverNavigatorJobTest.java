package app.proto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.discover.core.ancient.ChannelActivity;
import com.quavivik.ralnotor.discover.core.trend.LiveTrailerActivity;
import com.quavivik.ralnotor.discover.core.weike.WeikeListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The discover navigator (the ContextCallback that DiscoverModule registers at start), reached by
 * openDiscover links opened from outside: a channel link's params open the channel screen with
 * them, and the fixed pages open their own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverNavigatorJobTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void aChannelLinkOpensTheChannelScreen() throws Exception {
        LoginPage.signInNewUser("+86 13900000126", "Amy");
        Activity channel = GroupTaps.openLink(link("channel", "{\"channelId\":\"7\",\"title\":\"English\"}"));
        assertEquals(ChannelActivity.class, channel.getClass());
        assertEquals("English", ((TextView) channel.findViewById(R.id.tv_title)).getText().toString());

        assertEquals(LiveTrailerActivity.class, GroupTaps.openLink(link("livetrailer", "{}")).getClass());
        assertEquals(WeikeListActivity.class, GroupTaps.openLink(link("weikelist", "{}")).getClass());
    }

    private static String link(String page, String params) {
        return SchemeConstants.SCHEME_PREFIX + SchemeConstants.HOST + "/openDiscover?page=" + page + "&params=" + Uri.encode(params);
    }
}
