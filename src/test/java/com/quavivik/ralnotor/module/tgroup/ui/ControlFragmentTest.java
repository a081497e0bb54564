package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quavivik.ralnotor.live.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.proto.CancelListener;
import app.proto.FinishListener;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PlaybackListener;
import app.proto.ReadyListener;
import app.proto.RetryPolicy;
import app.proto.ScrollListener;
import app.proto.Toggleable;

/**
 * J19: the room's control pane, added as the room adds it (group id argument, the room as every
 * dependency): its buttons hand the room the selection they stand for.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlFragmentTest {
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);

    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void fullscreenAndBackButtonsTellTheRoom() throws Exception {
        FragmentActivity activity = host.setup().get();
        Room room = new Room();
        ControlFragment control = new ControlFragment();
        Bundle args = new Bundle();
        args.putLong("extra_group_id", 7);
        control.setArguments(args);
        control.bindDependencies(room, room, room, room, room, room, room, room, room, room, room);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, control).commitNow();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        View root = control.getView();
        Thread.sleep(600); // the guard is the app's: past an earlier test's last tap
        root.findViewById(R.id.fullscreen).performClick();
        Thread.sleep(600); // past the pane's fast-click guard
        root.findViewById(R.id.iv_back).performClick();

        assertEquals("[6, 1]", room.selections.toString());
    }

    private static class Room implements ReadyListener, RetryPolicy, OnLoadMoreListener2, PagedSource,
            PlaybackListener, FinishListener, OnRefreshListener, Toggleable, OnToggleListener, CancelListener,
            ScrollListener {
        final List<Integer> selections = new ArrayList<>();

        @Override public void onSelectionChanged(int position, boolean isSelected) { selections.add(position); }
        @Override public boolean hasNext() { return false; }
        @Override public void onReady() { }
        @Override public boolean canRetry() { return true; }
        @Override public void onLoadMore() { }
        @Override public void loadNext() { }
        @Override public void refresh() { }
        @Override public void onStart2() { }
        @Override public void onStop2() { }
        @Override public void onFinish2() { }
        @Override public void onRefresh() { }
        @Override public void toggle() { }
        @Override public boolean isChecked() { return false; }
        @Override public void onCancel() { }
        @Override public void onScrollChanged(boolean initialized) { }
    }
}
