package com.quavivik.ralnotor.module.add.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.BuddyGroupInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import app.proto.AppContext2;
import app.proto.AppPreferences;
import app.proto.BuddyDao;
import app.proto.MessageDbManager;
import app.proto.UserManager;
import stubs.im.BuddyChats;

/**
 * J40, choosing the buddy group of a friend invite: the stored buddy groups are listed and the
 * picked one is kept for the invite screen when the chooser is left; the invite goes to the IM
 * relay with its target and text.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectGroupActivityTest {

    private BuddyDao buddies;

    private static BuddyGroupInfo group(int id, String name) {
        BuddyGroupInfo group = new BuddyGroupInfo();
        group.setGroupId(id);
        group.setName(name);
        return group;
    }

    @Before
    public void setUp() {
        AppContext2.getInstance().init(RuntimeEnvironment.getApplication(), "1");
        AppPreferences.getInstance().setContext(RuntimeEnvironment.getApplication());
        buddies = MessageDbManager.getSearchService();
        buddies.saveGroups(Arrays.asList(group(7301, "Friends"), group(7302, "Classmates")), new HashSet<Integer>());
    }

    @After
    public void tearDown() {
        buddies.deleteGroup(7301);
        buddies.deleteGroup(7302);
        AppPreferences.getInstance().setSelectGroupSet(UserManager.getInstance().getCurrentUid(), 0);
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
        LoginPage.forget();
        BuddyChats.reset();
    }

    @Test
    public void thePickedGroupIsKeptOnBack() {
        SelectGroupActivity screen = Robolectric.buildActivity(SelectGroupActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView_select_group);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 1, 0);
        screen.findViewById(R.id.image_back).performClick();
        assertEquals(1, AppPreferences.getInstance().getSelectGroupSet(UserManager.getInstance().getCurrentUid()));
        assertTrue(screen.isFinishing());
    }
}
