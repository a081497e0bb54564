package com.quavivik.ralnotor.group.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.GroupProgramActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.proto.GroupContentAdapter;
import app.proto.ProgramGroupBean;
import app.proto.VisibleItem;
import stubs.server.StandIn;

/**
 * A group's content page (a member's group page: Me -> my groups -> the room's group page icon)
 * shows the group's study board, its programmes side by side and the chapter of the first one,
 * with its lessons filled in from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupContentJobTest {

    private int group;

    /** A member of the group opens its page. */
    private GroupContentActivity open(int groupId) throws Exception {
        group = groupId;
        GroupTaps.signInMember("+86 13900000001", "Amy", groupId, "Club " + groupId, 0);
        return (GroupContentActivity) GroupTaps.openGroupPage();
    }

    @After
    public void tearDown() {
        GroupTaps.forget(group);
        StandIn.server().reset();
    }

    @Test
    public void theProgrammesAndTheFirstOnesChapterAreShown() throws Exception {
        StandIn.server().addGroupSeries(602, 51, "Grammar", "Lesson 3", "Lesson 2", "Lesson 1");
        StandIn.server().addGroupSeries(602, 52, "Listening", "Talk 1");
        StandIn.server().addBoardContent(602, "5101", 1, "Lesson 3");
        GroupContentActivity page = open(602);
        RecyclerView list = page.findViewById(R.id.cc_group_content_recycler_view);
        View root = page.getWindow().getDecorView();

        waitUntil(page, () -> shows(root, "Grammar") && shows(root, "Listening") && shows(root, "Chapter 1"));
        assertTrue(shows(page.findViewById(R.id.cc_group_content_board), "[Program] Lesson 3"));
        GroupContentAdapter adapter = (GroupContentAdapter) list.getAdapter();
        waitUntil(page, () -> "Lesson 3".equals(lesson(adapter, 0)) && "Lesson 1".equals(lesson(adapter, 2)));
        assertEquals("Lesson 2", lesson(adapter, 1));
        assertEquals(3, adapter.getGroupCount()); // the series, the index row and the first series' chapter
        // The lessons' rows (GroupContentProgramView) need the download module's DownloadService3,
        // which is not in the build yet, so the chapter is not opened here.
    }

    @Test
    public void aGroupWithoutProgrammesSaysSo() throws Exception {
        GroupContentActivity page = open(603);
        RecyclerView list = page.findViewById(R.id.cc_group_content_recycler_view);
        waitUntil(page, () -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.cc_group_content_course_empty_status) != null
                && list.getChildAt(0).findViewById(R.id.cc_group_content_item_empty_layout).getVisibility() == View.VISIBLE);
    }

    /** The board's "[File]" row opens the file's download screen, with its name and download button. */
    @Test
    public void theBoardsFileRowOpensItsDownloadScreen() throws Exception {
        int file = StandIn.server().shareGroupFile(605, "notes.txt", 100, 7, "Ann");
        StandIn.server().addBoardContent(605, String.valueOf(file), 5, "notes.txt");
        GroupContentActivity page = open(605);
        View root = page.getWindow().getDecorView();
        waitUntil(page, () -> shows(root, "[File] notes.txt"));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, "[File] notes.txt", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        com.quavivik.ralnotor.groupfile.ui.GroupFileDownloadActivity download = GroupTaps.tap(row);
        TextView name = download.findViewById(com.quavivik.ralnotor.groupfile.R.id.tv_file_name);
        for (int i = 0; i < 2000 && !"notes.txt".contentEquals(name.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("notes.txt", name.getText().toString());
        TextView button = download.findViewById(com.quavivik.ralnotor.groupfile.R.id.btn_download);
        assertTrue(button.isShown() && button.getText().length() > 0);
    }

    /** More programmes than the page shows (10): dragging past the last one opens the group's programme list. */
    @Test
    public void draggingPastTheProgrammesOpensThemAll() throws Exception {
        for (int i = 0; i < 11; i++) {
            StandIn.server().addGroupSeries(604, 70 + i, "Series " + i, "Lesson");
        }
        GroupContentActivity page = open(604);
        View root = page.getWindow().getDecorView();
        waitUntil(page, () -> shows(root, "Series 0"));
        Activity opened = GroupTaps.openAllProgrammes(page);
        assertEquals(GroupProgramActivity.class, opened.getClass());
        assertEquals(604L, opened.getIntent().getLongExtra("extra_group_id", 0));
        // the programmes page opens and lists the group's series, one a page
        GroupProgramActivity programmes = (GroupProgramActivity) opened;
        View list = programmes.getWindow().getDecorView();
        for (int i = 0; i < 2000 && !shows(list, "Series 0"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
        }
        assertTrue(shows(list, "Series 0"));
        assertEquals("/11", ((TextView) programmes.findViewById(R.id.tv_total_page)).getText().toString());
    }


    /** The name of a lesson of the chapter shown, as filled in from the server's contents. */
    private static String lesson(GroupContentAdapter adapter, int index) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            ProgramGroupBean group = adapter.getGroupItem(i);
            if (group instanceof VisibleItem && group.getChildCount() > index) {
                return group.getChildAt(index).getVideoName();
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitUntil(GroupContentActivity page, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            View root = page.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        assertTrue(done.getAsBoolean());
    }
}
