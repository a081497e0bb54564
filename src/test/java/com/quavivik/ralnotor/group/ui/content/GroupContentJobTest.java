package com.quavivik.ralnotor.group.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.GroupProgramActivity;
import com.quavivik.ralnotor.group.ui.content.widget.recyclerviewpager.GroupContentRecyclerViewPager;
import com.quavivik.ralnotor.group.ui.widget.BetterRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.proto.GroupContentAdapter;
import app.proto.ProgramGroupBean;
import app.proto.VisibleItem;
import stubs.server.StandIn;

/**
 * J24: a group's content page (opened with the intent GroupRouterImpl.openGroupContent builds)
 * shows the group's study board, its programmes side by side and the chapter of the first one,
 * with its lessons filled in from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupContentJobTest {

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        StandIn.server().addGroupSeries(602, 51, "Grammar", "Lesson 3", "Lesson 2", "Lesson 1");
        StandIn.server().addGroupSeries(602, 52, "Listening", "Talk 1");
        StandIn.server().addBoardContent(602, "5101", 1, "Lesson 3");
    }

    @After
    public void tearDown() {
        StandIn.server().reset();
        LoginPage.forget();
    }

    @Test
    public void theProgrammesAndTheFirstOnesChapterAreShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupContentActivity.class);
        intent.putExtra("extra_group_id", 602L);
        intent.putExtra("group_content_forbid_auto_join_live", false);
        GroupContentActivity page = Robolectric.buildActivity(GroupContentActivity.class, intent).setup().get();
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupContentActivity.class);
        intent.putExtra("extra_group_id", 603L);
        GroupContentActivity page = Robolectric.buildActivity(GroupContentActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.cc_group_content_recycler_view);
        waitUntil(page, () -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.cc_group_content_course_empty_status) != null
                && list.getChildAt(0).findViewById(R.id.cc_group_content_item_empty_layout).getVisibility() == View.VISIBLE);
    }

    /** J28: the board's "[File]" row opens the file's download screen, with its name and download button. */
    @Test
    public void theBoardsFileRowOpensItsDownloadScreen() throws Exception {
        int file = StandIn.server().shareGroupFile(605, "notes.txt", 100, 7, "Ann");
        StandIn.server().addBoardContent(605, String.valueOf(file), 5, "notes.txt");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupContentActivity.class).putExtra("extra_group_id", 605L);
        GroupContentActivity page = Robolectric.buildActivity(GroupContentActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitUntil(page, () -> shows(root, "[File] notes.txt"));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, "[File] notes.txt", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Thread.sleep(600); // past the fast-click guard
        row.performClick();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        com.quavivik.ralnotor.groupfile.ui.GroupFileDownloadActivity download = Robolectric.buildActivity(
                com.quavivik.ralnotor.groupfile.ui.GroupFileDownloadActivity.class, next).setup().get();
        TextView name = download.findViewById(com.quavivik.ralnotor.groupfile.R.id.tv_file_name);
        for (int i = 0; i < 300 && !"notes.txt".contentEquals(name.getText()); i++) {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupContentActivity.class).putExtra("extra_group_id", 604L);
        GroupContentActivity page = Robolectric.buildActivity(GroupContentActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitUntil(page, () -> shows(root, "Series 0"));
        GroupContentRecyclerViewPager pager = GroupTaps.pager(root);
        java.lang.reflect.Field drag = GroupContentRecyclerViewPager.class.getDeclaredField("dragListener");
        drag.setAccessible(true);
        BetterRecyclerView.DragListener listener = (BetterRecyclerView.DragListener) drag.get(pager);
        listener.consumeDragDelta(300); // what the pager's touch handling reports for a drag, then the release
        listener.onFling(listener.getFlingDistance());
        Intent all = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupProgramActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(604L, all.getLongExtra("extra_group_id", 0));
        // the programmes page opens and lists the group's series, one a page
        GroupProgramActivity programmes = Robolectric.buildActivity(GroupProgramActivity.class, all).setup().get();
        View list = programmes.getWindow().getDecorView();
        for (int i = 0; i < 300 && !shows(list, "Series 0"); i++) {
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
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            View root = page.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        assertTrue(done.getAsBoolean());
    }
}
