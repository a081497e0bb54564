package app.proto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.discover.core.ancient.ChannelActivity;
import com.quavivik.ralnotor.discover.core.trend.LiveTrailerActivity;
import com.quavivik.ralnotor.discover.core.weike.WeikeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The discover navigator (the ContextCallback that DiscoverModule registers at start): a channel
 * link's params open the channel screen with them, and the fixed pages open their own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverNavigatorJobTest {

    @Test
    public void aChannelLinkOpensTheChannelScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContextCallback navigator = ServiceLocator2.getInstance().getService(ContextCallback.class);
        assertEquals(DiscoverNavigatorImpl.class, navigator.getClass());
        navigator.onAction(from, "{\"channelId\":\"7\",\"title\":\"English\"}");
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), opened.getComponent().getClassName());
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, opened).setup().get();
        assertEquals("English", ((TextView) channel.findViewById(R.id.tv_title)).getText().toString());

        navigator.onResume(from);
        assertEquals(LiveTrailerActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        navigator.onCreate(from);
        assertEquals(WeikeListActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
