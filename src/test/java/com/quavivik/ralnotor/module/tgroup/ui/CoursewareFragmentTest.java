package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.business.logic.object.TGroupPptNotify;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.ppt.object.DemonstrateVo;
import com.quavivik.ralnotor.business.tgroup.ppt.object.PptVo;
import com.quavivik.ralnotor.live.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.proto.PlayerControlCallback;
import app.proto.ProxyFactory;
import app.proto.PptSyncInfo;
import app.proto.TickListener;
import app.proto.UserInfoPage;
import app.proto.WareActionListener;

/**
 * J19: the room's courseware pane, added as the room adds it, shows the courseware a teacher
 * starts (the group's ppt push, as the room hands it on): it asks the room to open the pane and
 * turns to the pushed page, with the page indicator.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursewareFragmentTest {
    private static final int GROUP = 7401;
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);

    /** Closing the room takes the pane's ppt callbacks off the shared notify proxy. */
    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void aStartedCoursewareOpensThePaneOnItsPage() {
        FragmentActivity activity = host.setup().get();
        final List<WareFragment.Type> opened = new ArrayList<>();
        Room room = new Room(opened);
        CoursewareFragment courseware = new CoursewareFragment();
        Bundle args = new Bundle();
        args.putLong("extra_subject_id", GROUP);
        args.putLong("extra_group_id", GROUP);
        courseware.setArguments(args);
        courseware.bindControllers(room, room, room, room);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, courseware).commitNow();

        PptVo ppt = new PptVo();
        ppt.setPageCount(3);
        ppt.setImageUrlList(Arrays.asList("file:///courseware/1.png", "file:///courseware/2.png", "file:///courseware/3.png"));
        DemonstrateVo demonstrate = new DemonstrateVo();
        demonstrate.setPptVo(ppt);
        TGroupPptNotify start = new TGroupPptNotify();
        start.setNotifyType(TGroupPptNotify.NotifyType.START);
        start.setGroupId(GROUP);
        start.setPage(2);
        start.setDemonstrateInfo(demonstrate);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onPptNotify(GROUP, start);
        shadowOf(Looper.getMainLooper()).idle();

        View root = courseware.getView();
        ViewPager pager = root.findViewById(R.id.viewPager);
        assertEquals(Arrays.asList(WareFragment.Type.ppt), opened);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) root.findViewById(R.id.pagerTextView)).getText().toString());
    }

    private static class Room implements TickListener, PlayerControlCallback, WareActionListener,
            CoursewareFragment.CoursewareListener {
        private final List<WareFragment.Type> opened;

        Room(List<WareFragment.Type> opened) {
            this.opened = opened;
        }

        @Override public void onWareClick(WareFragment.Type type, TGroupMediaUserVo user) { opened.add(type); }
        @Override public void onWareUpdate(WareFragment.Type type, TGroupMediaUserVo data) { }
        @Override public void onTick2() { }
        @Override public void onFullScreen(boolean full) { }
        @Override public void onTitle(String title) { }
        @Override public void onStart3() { }
        @Override public void onPause2() { }
        @Override public void onStop3() { }
        @Override public void onPptStateSync(PptSyncInfo info) { }
        @Override public void onPptNotify(UserInfoPage page) { }
    }
}
