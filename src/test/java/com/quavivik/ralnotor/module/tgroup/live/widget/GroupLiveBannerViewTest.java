package com.quavivik.ralnotor.module.tgroup.live.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.live.model.LiveBannerVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live room's group banner: a group with videos shows the count (a rating only from 5 raters
 * and 3.5 up), a group without videos hides the whole count row, and a free group (type 1) shows
 * "free" in place of a price.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupLiveBannerViewTest {

    @Test
    public void countsRatingAndFreePrice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupLiveBannerView banner = new GroupLiveBannerView(activity);

        LiveBannerVO vo = new LiveBannerVO();
        vo.setGroupName("Group");
        vo.setBannerImage("http://127.0.0.1/banner.png");
        vo.setVideoCount(12);
        vo.setRatingCount(4);
        vo.setRate(4.8);
        vo.setGroupType(1);
        banner.bindBanner(vo);

        assertEquals("12 videos", ((TextView) banner.findViewById(R.id.live_video)).getText().toString());
        assertEquals(View.GONE, banner.findViewById(R.id.live_rate).getVisibility());
        assertEquals("Free", ((TextView) banner.findViewById(R.id.live_activity_price)).getText().toString());

        vo.setVideoCount(0);
        GroupLiveBannerView empty = new GroupLiveBannerView(activity);
        empty.bindBanner(vo);
        assertEquals(View.GONE, empty.findViewById(R.id.live_video).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.live_study).getVisibility());
    }
}
