package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.live.model.VideoListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J19: the room's video list shows one row per video; tapping a member's camera picks that
 * member, tapping the course's video picks the course (0).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {

    @Test
    public void aTappedVideoPicksItsMemberOrTheCourse() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View course = new View(activity);
        View camera = new View(activity);
        ArrayList<VideoListInfo> videos = new ArrayList<>();
        videos.add(new VideoListInfo(new ContentInfo(ContentInfo.Type.relay_video, 7), course));
        videos.add(new VideoListInfo(new ContentInfo(ContentInfo.Type.video_student, 1001), camera));
        VideoListFragment fragment = VideoListFragment.Factory2.newInstance(42L, videos);
        final List<Integer> picked = new ArrayList<>();
        fragment.setSelectListener(id -> {
            picked.add(id);
            return kotlin.Unit.INSTANCE;
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.video_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getAdapter().getItemCount() - 1);
        ((View) camera.getParent()).performClick();
        ((View) course.getParent()).performClick();
        assertEquals(1001, (int) picked.get(0));
        assertEquals(0, (int) picked.get(1));
    }
}
