package com.quavivik.ralnotor.groupfile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.groupfile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.proto.DocumentOpener;
import app.proto.ServiceLocator2;
import stubs.server.StandIn;

/**
 * The group file module (registered at start) opens a group's file list, which shows the
 * files shared in the group, newest first, and their count in the title; a tap on a file opens its
 * download screen. A member reaches a file from the start: home, Me -> my groups -> the group's room
 * -> its group page, whose study board shows the file; who downloads it sees it counted when its
 * screen opens again. No screen opens the list itself (`openGroupFile` has no caller in the code),
 * so the list is opened through the module's router.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupFileJobTest {

    @After
    public void tearDown() {
        GroupTaps.forget(4281);
        GroupTaps.forget(4282);
        GroupTaps.forget(4283);
    }

    @Test
    public void aDownloadedFileIsCounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, with room
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        GroupTaps.signInMember("+86 13900000028", "Amy", 4281, "Reading", 3);
        int file = StandIn.server().shareGroupFile(4281, "song.mp3", 300, 7, "Ann");
        StandIn.server().addBoardContent(4281, String.valueOf(file), 5, "song.mp3"); // a manager put it on the study board
        Activity page = GroupTaps.openGroupPage();
        GroupFileDownloadActivity download = GroupTaps.openBoardItem(page, "song.mp3");
        View loading = download.findViewById(R.id.content_loading_view); // shown until the file's data is in
        LoginPage.await(() -> !loading.isShown() && detail(download).endsWith("0 downloads"));
        assertTrue(detail(download), detail(download).endsWith("0 downloads"));
        TextView hint = download.findViewById(R.id.tv_file_other_hint); // a song: no preview in the app, and the screen says so
        assertTrue(hint.isShown());
        assertEquals("This file cannot be previewed in the app; download it to open it with another app", hint.getText().toString());
        Thread.sleep(600); // the screen drops taps closer than 500 ms
        download.findViewById(R.id.btn_download).performClick();
        Button button = download.findViewById(R.id.btn_download);
        LoginPage.await(() -> "Open with another app".contentEquals(button.getText()));
        assertEquals("Open with another app", button.getText().toString());

        Thread.sleep(600); // a pause before the next tap, as above
        download.onBackPressed(); // back on the group page, the file's row again
        GroupFileDownloadActivity again = GroupTaps.openBoardItem(page, "song.mp3");
        LoginPage.await(() -> detail(again).endsWith("1 downloads"));
        assertTrue(detail(again), detail(again).endsWith("1 downloads"));
    }

    /** On mobile data (the phone's only network here) a tap on a file over 10 MiB asks before downloading. */
    @Test
    public void aBigFileOnMobileDataAsksFirst() throws Exception {
        GroupTaps.signInMember("+86 13900000228", "Amy", 4283, "Reading", 3);
        int file = StandIn.server().shareGroupFile(4283, "lecture.mp3", 11 << 20, 7, "Ann");
        StandIn.server().addBoardContent(4283, String.valueOf(file), 5, "lecture.mp3");
        GroupFileDownloadActivity download = GroupTaps.openBoardItem(GroupTaps.openGroupPage(), "lecture.mp3");
        Button button = download.findViewById(R.id.btn_download);
        LoginPage.await(() -> "Download (11M)".contentEquals(button.getText())); // once the file's data is in
        Thread.sleep(600); // the screen drops taps closer than 500 ms
        button.performClick();
        LoginPage.await(() -> warning().startsWith("You are not on Wi-Fi"));
        assertEquals("You are not on Wi-Fi; this file is 11M. Download anyway?", warning());
    }

    private static String warning() {
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() ? ((TextView) shown.findViewById(R.id.messageTextView)).getText().toString() : "";
    }

    /**
     * A pupil who is not in a paid group opens it by its link and taps the download of a file on
     * its study board: the join dialog names the group, its price and "Pay to join".
     */
    @Test
    public void aNonMemberIsAskedToPayToJoin() throws Exception {
        long pupil = LoginPage.signInNewUser("+86 13900000128", "Amy");
        stubs.im.ImWorld.addGroup(4282, "Piano class").member(pupil + 1, "Teacher Li", 2).charge = 1;
        StandIn.server().addGroup(4282, "Piano class");
        StandIn.server().chargeGroup(4282, 59); // its owner sells it at 59
        int file = StandIn.server().shareGroupFile(4282, "scales.pdf", 300, 7, "Teacher Li");
        StandIn.server().addBoardContent(4282, String.valueOf(file), 5, "scales.pdf");
        Activity page = GroupTaps.openLink("ccschool://groupchat?id=4282");
        while (!(page instanceof com.quavivik.ralnotor.group.ui.content.GroupContentActivity)) {
            page = GroupTaps.next();
        }
        GroupFileDownloadActivity download = GroupTaps.openBoardItem(page, "scales.pdf");
        Thread.sleep(600); // the screen drops taps closer than 500 ms
        download.findViewById(R.id.btn_download).performClick();
        LoginPage.await(() -> ShadowDialog.getLatestDialog() instanceof com.quavivik.ralnotor.widget.JoinGroupDialog);

        android.app.Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join.isShowing());
        assertEquals("This belongs to Group: Piano class", ((TextView) join.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("Pay ¥59.00 to join the group to see this", ((TextView) join.findViewById(R.id.tv_group_price)).getText().toString());
        assertEquals("Pay to join", ((TextView) join.findViewById(R.id.tv_btn_text)).getText().toString());
    }

    private static String detail(Activity download) {
        return ((TextView) download.findViewById(R.id.tv_file_detail)).getText().toString();
    }

    @Test
    public void theFileListShowsTheGroupsSharedFiles() throws Exception {
        StandIn.server().shareGroupFile(42, "week1-notes.pdf", 100, 7, "Ann");
        StandIn.server().shareGroupFile(42, "slides.ppt", 200, 7, "Ann");
        Activity group = Robolectric.buildActivity(Activity.class).setup().get();

        ServiceLocator2.getInstance().getService(DocumentOpener.class).openGroupFile(group, 42);
        Intent toFiles = shadowOf(group).getNextStartedActivity();
        GroupFileActivity files = Robolectric.buildActivity(GroupFileActivity.class, toFiles).setup().get();
        RecyclerView list = files.findViewById(R.id.group_file_recycler_view);
        for (int i = 0; i < 1000 && list.getAdapter().getItemCount() < 2; i++) {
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
