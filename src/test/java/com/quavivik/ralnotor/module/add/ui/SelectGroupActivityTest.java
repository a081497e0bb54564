package com.quavivik.ralnotor.module.add.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.AppPreferences;
import app.proto.SchemeConstants;
import app.proto.UserManager;
import stubs.im.BuddyChats;

/**
 * Choosing the buddy group of a friend invite: the user's buddy groups (loaded by the address book) are listed and the
 * picked one is kept for the invite screen when the chooser is left; the invite goes to the IM
 * relay with its target and text.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectGroupActivityTest {

    /** The group name a row of the list shows. */
    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.text_name_select_group)).getText().toString();
    }

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
        BuddyChats.reset();
    }

    /** The invite screen (no screen of the tree opens it: opened by its intent) sends the invite with its target and text. */
    @Test
    public void anInviteCarriesItsTargetAndText() throws Exception {
        long user = LoginPage.signInNewUser("+86 13900000071", "Amy");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SendBuddyInviteActivity.class).putExtra("requestId", 7302);
        SendBuddyInviteActivity screen = Robolectric.buildActivity(SendBuddyInviteActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.edit_invite)).setText("Hi, it is Amy");
        screen.findViewById(R.id.text_header).performClick();
        LoginPage.await(() -> !BuddyChats.INVITES.isEmpty());

        assertEquals(7302, BuddyChats.INVITES.get(0).getRequestId());
        assertEquals(user, BuddyChats.INVITES.get(0).getUid());
        assertEquals("Hi, it is Amy", BuddyChats.INVITES.get(0).getText());
        assertTrue(screen.isFinishing());
    }

    /** The address book (the tab_addressbook link) loads the user's buddy groups; the invite's group row lists them. */
    @Test
    public void theGroupRowListsTheBuddyGroupsAndThePickIsKeptOnBack() throws Exception {
        long user = LoginPage.signInNewUser("+86 13900000072", "Amy");
        BuddyChats.addBuddyGroup(user, 7301, "Friends");
        BuddyChats.addBuddyGroup(user, 7302, "Classmates");
        IndexActivity book = GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + SchemeConstants.HOST + "/tab_addressbook");
        ExpandableListAdapter contacts = ((PullToRefreshPinnedHeaderExpandableListView) book.findViewById(
                com.quavivik.ralnotor.R.id.expandablelistview_frag_address_book)).getRefreshableView().getExpandableListAdapter();
        LoginPage.await(() -> contacts.getGroupCount() == 2);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), SendBuddyInviteActivity.class).putExtra("requestId", 7302);
        SendBuddyInviteActivity invite = Robolectric.buildActivity(SendBuddyInviteActivity.class, open).setup().get();
        assertTrue(invite.findViewById(R.id.rl_divide_group).isShown());
        invite.findViewById(R.id.rl_divide_group).performClick();
        SelectGroupActivity screen = GroupTaps.next();
        ListView list = screen.findViewById(R.id.listView_select_group);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Friends", name(list, 0));
        assertEquals("Classmates", name(list, 1));

        list.performItemClick(null, 1, 0);
        screen.findViewById(R.id.image_back).performClick();
        assertEquals(1, AppPreferences.getInstance().getSelectGroupSet(UserManager.getInstance().getCurrentUid()));
        assertTrue(screen.isFinishing());
    }
}
