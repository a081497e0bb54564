package com.quavivik.ralnotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.SchemeConstants;
import stubs.im.BuddyChats;
import stubs.server.StandIn;

/**
 * Signed in, the address book (the school edition's tab_addressbook link) loads the user's buddy
 * groups and friends from the IM (the relay holds them) and lists the friends by group.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookJobTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
        BuddyChats.reset();
        StandIn.server().reset();
    }

    @Test
    public void theAddressBookListsTheUsersFriends() throws Exception {
        long user = LoginPage.signInNewUser("+86 13900000001", "Amy");
        BuddyChats.addBuddyGroup(user, 7401, "Friends");
        BuddyChats.addFriend(user, 7402, "Oskar", 7401);
        BuddyChats.addFriend(user, 7403, "Mia", 7401);
        IndexActivity book = GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + SchemeConstants.HOST + "/tab_addressbook");
        PullToRefreshPinnedHeaderExpandableListView list = book.findViewById(R.id.expandablelistview_frag_address_book);
        ExpandableListAdapter contacts = list.getRefreshableView().getExpandableListAdapter();
        LoginPage.await(() -> contacts.getGroupCount() == 1 && contacts.getChildrenCount(0) == 2);

        assertTrue(list.isShown());
        assertEquals(1, contacts.getGroupCount());
        assertEquals("Friends", ((ContactVo) contacts.getGroup(0)).getGroupName());
        assertEquals(2, contacts.getChildrenCount(0));
        assertEquals(7402, ((BuddyVo) contacts.getChild(0, 0)).getBuddyId());
        assertEquals(7403, ((BuddyVo) contacts.getChild(0, 1)).getBuddyId());

        // the group opened and the friend tapped: the chat with him, its title bar showing his name
        StandIn.server().addPerson(7402, "Oskar", null); // the follow server knows the friend too
        ExpandableListView rows = list.getRefreshableView();
        tapRow(rows, rows.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)));
        assertEquals("Oskar", nameAt(rows, ExpandableListView.getPackedPositionForChild(0, 0))); // each friend's row shows his name
        assertEquals("Mia", nameAt(rows, ExpandableListView.getPackedPositionForChild(0, 1)));
        android.app.Activity chat = tapRow(rows, rows.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)));
        TextView title = chat.findViewById(R.id.header_mid_ib);
        LoginPage.await(() -> "Oskar".contentEquals(title.getText()));
        GroupTaps.pause(); // the chat's look-ups (relation, buddy) answered
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Oskar", title.getText().toString());
        assertTrue(title.isShown());
        assertFalse(chat.findViewById(R.id.head_view).isShown()); // a friend: no "not in your contacts" tip
    }

    /** Lays the list out: the name its friend row at this packed position shows (the row shown). */
    private static String nameAt(ExpandableListView rows, long packed) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        TextView name = rows.getChildAt(rows.getFlatListPosition(packed) - rows.getFirstVisiblePosition()).findViewById(R.id.text_frag_address_child_name);
        assertTrue(name.isShown());
        return name.getText().toString();
    }

    /** Lays the list out and taps its row at this position: the screen it opens, if any. */
    private static android.app.Activity tapRow(ExpandableListView rows, int position) throws Exception {
        int flat = position; // the flat position counts the list's headers
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        View row = rows.getChildAt(flat - rows.getFirstVisiblePosition());
        assertTrue(row.isShown());
        rows.performItemClick(row, flat, rows.getItemIdAtPosition(flat));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null ? null : GroupTaps.next();
    }
}
