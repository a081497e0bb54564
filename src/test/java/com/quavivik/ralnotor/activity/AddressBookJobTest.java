package com.quavivik.ralnotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListAdapter;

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

import app.proto.SchemeConstants;
import stubs.im.BuddyChats;

/**
 * J40: signed in, the address book (the school edition's tab_addressbook link) loads the user's buddy
 * groups and friends from the IM (the relay holds them) and lists the friends by group.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookJobTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
        BuddyChats.reset();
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
    }
}
