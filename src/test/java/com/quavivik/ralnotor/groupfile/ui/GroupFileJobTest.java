package com.quavivik.ralnotor.groupfile.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.groupfile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.DocumentOpener;
import app.proto.ServiceLocator2;
import stubs.server.StandIn;

/**
 * J28: the group file module (registered at start) opens a group's file list, which shows the
 * files shared in the group, newest first, and their count in the title; a tap on a file opens its
 * download screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupFileJobTest {

    @Test
    public void theFileListShowsTheGroupsSharedFiles() throws Exception {
        StandIn.server().shareGroupFile(42, "week1-notes.pdf", 100, 7, "Ann");
        StandIn.server().shareGroupFile(42, "slides.ppt", 200, 7, "Ann");
        Activity group = Robolectric.buildActivity(Activity.class).setup().get();

        ServiceLocator2.getInstance().getService(DocumentOpener.class).openGroupFile(group, 42);
        Intent toFiles = shadowOf(group).getNextStartedActivity();
        GroupFileActivity files = Robolectric.buildActivity(GroupFileActivity.class, toFiles).setup().get();
        RecyclerView list = files.findViewById(R.id.group_file_recycler_view);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        TextView title = files.findViewById(R.id.tv_title);
        assertEquals("Group files (2)", title.getText().toString());
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        TextView first = list.getChildAt(0).findViewById(R.id.file_name);
        assertEquals("slides.ppt", first.getText().toString());
        assertEquals(2, list.getChildCount()); // rows of a row's height, both on screen
        assertEquals("week1-notes.pdf", ((TextView) list.getChildAt(1).findViewById(R.id.file_name)).getText().toString());

        // a tap on the file opens its download screen, titled with the file's name
        list.getChildAt(0).performClick();
        Intent toDownload = shadowOf(files).getNextStartedActivity();
        GroupFileDownloadActivity download = Robolectric.buildActivity(GroupFileDownloadActivity.class, toDownload).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("slides.ppt", ((TextView) download.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("slides.ppt", ((TextView) download.findViewById(R.id.tv_file_name)).getText().toString());
    }
}
