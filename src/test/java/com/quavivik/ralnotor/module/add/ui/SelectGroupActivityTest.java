package com.quavivik.ralnotor.module.add.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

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

/**
 * J40, choosing the buddy group of a friend invite: the stored buddy groups are listed and the
 * picked one is kept for the invite screen when the chooser is left.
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
