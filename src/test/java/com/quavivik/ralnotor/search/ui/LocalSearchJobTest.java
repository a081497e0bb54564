package com.quavivik.ralnotor.search.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.search.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.proto.MessageDbManager;
import app.proto.SchemeConstants;
import stubs.im.ImWorld;
import stubs.server.StandIn;

/**
 * The local search: the address book's search (the tab_addressbook link) finds the joined
 * groups by name; more than three found show a "more" row, which opens the local search screen,
 * where a group is found by its name and a keyword with no local result searches online on Enter.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchJobTest {
    /**
     * Group i gets id 31 + i, so ids 31 to 34. Four hits are one more than the three shown, which
     * is what makes the "more" row appear.
     */
    private static final String[] GROUPS = {"Piano Lovers", "Piano Trio", "Piano Works", "Piano Youth"};

    @After
    public void tearDown() {
        // The ids here must match the 31 + i used when seeding, or rows from this test stay in the
        // database.
        for (int i = 0; i < GROUPS.length; i++) {
            MessageDbManager.getTaskService().deleteByGroup(31 + i);
        }
        GroupTaps.close();
        LoginPage.forget();
        ImWorld.reset();
    }

    @Test
    public void aJoinedGroupIsFoundByNameAndEnterSearchesOnline() throws Exception {
        long user = StandIn.server().addAccount("+86 13900000130", "Quiet-Harbor-1", "Amy");
        StandIn.server().addSchool(StandIn.server().tokenOf(user), 77, "North School", true);
        for (int i = 0; i < GROUPS.length; i++) {
            StandIn.server().addGroup(31 + i, GROUPS[i]);
            ImWorld.addGroup(31 + i, GROUPS[i]).member(user, "Amy", 3);
        }
        LoginPage.signIn("+86 13900000130");
        // Id 34 is the last seeded group (31 + 3), so the wait ends only after the local copy has
        // taken in the group that was seeded last.
        LoginPage.await(() -> MessageDbManager.getGroupDao().findById(34) != null);
        IndexActivity book = GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + SchemeConstants.HOST + "/tab_addressbook"); // home on the address book
        GroupTaps.tap(book.findViewById(com.quavivik.ralnotor.R.id.search));
        EditText edit = book.findViewById(com.quavivik.ralnotor.R.id.local_search_edit);
        edit.setText("piano");
        ExpandableListView found = null;
        // The list view may not be inflated yet, so it is looked up again on every pass until its
        // adapter shows a group.
        for (int i = 0; i < 400 && (found == null || found.getExpandableListAdapter().getGroupCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            found = book.findViewById(R.id.local_search_listView);
        }
        searchesTheJoinedGroup(book, found);
    }

    private void searchesTheJoinedGroup(Activity book, ExpandableListView found) throws Exception {
        ExpandableListAdapter shown = found.getExpandableListAdapter();
        // Group 0 holds three matching groups plus the "more" row at child index 3.
        assertEquals(4, shown.getChildrenCount(0)); // three and "more"
        GroupTaps.pause();
        assertEquals(true, found.isGroupExpanded(0));
        // Clicks the "more" child the way a real tap would. Its flat list position is computed
        // from the packed (group 0, child 3) position.
        found.performItemClick(shown.getChildView(0, 3, true, null, found), found.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 3)), 0);
        LocalSearchActivity search = GroupTaps.next();
        EditText edit = search.findViewById(R.id.local_search_edit);
        ExpandableListAdapter results = ((ExpandableListView) search.findViewById(R.id.local_search_listView)).getExpandableListAdapter();
        // The text is set again on each pass, so the search is retriggered until the screen's
        // results arrive.
        for (int i = 0; i < 400 && results.getGroupCount() == 0; i++) {
            edit.setText("piano");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // All hits land in one group; its first child is the first seeded name.
        assertEquals(1, results.getGroupCount());
        assertEquals("Piano Lovers", ((BuddyVo) results.getChild(0, 0)).getNickName());
        edit.setText("violin");
        // Asserted without idling: a keyword with no local match empties the results at once.
        assertEquals(0, results.getGroupCount());
        // With no local result, the search action starts ComplexSearchActivity and passes the
        // keyword in the "filter" extra.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent online = shadowOf(search).getNextStartedActivity();
        assertEquals(ComplexSearchActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("violin", online.getStringExtra("filter"));
    }
}
