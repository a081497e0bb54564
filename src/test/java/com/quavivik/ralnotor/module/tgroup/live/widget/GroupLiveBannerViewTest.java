package com.quavivik.ralnotor.module.tgroup.live.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.live.model.LiveBannerVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live room's group banner rules the room's walk (GroupLiveClassJobTest) doesn't take: the
 * rating hidden under 5 raters, and a group without videos hiding the whole count row.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupLiveBannerViewTest {

    @Test
    public void ratingHiddenUnderFiveRaters() {
        GroupLiveBannerView banner = bound(12);
        assertEquals(View.GONE, banner.findViewById(R.id.live_rate).getVisibility());
    }

    @Test
    public void noVideosHidesTheCountRow() {
        GroupLiveBannerView banner = bound(0);
        assertEquals(View.GONE, banner.findViewById(R.id.live_video).getVisibility());
        assertEquals(View.GONE, banner.findViewById(R.id.live_study).getVisibility());
    }

    /** A banner bound to a group of that many videos, rated 4.8 by 4. */
    private static GroupLiveBannerView bound(int videos) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupLiveBannerView banner = new GroupLiveBannerView(activity);
        LiveBannerVO vo = new LiveBannerVO();
        vo.setGroupName("Group");
        vo.setVideoCount(videos);
        vo.setRatingCount(4);
        vo.setRate(4.8);
        banner.bindBanner(vo);
        return banner;
    }
}
