package com.quavivik.ralnotor.module.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The list of the user's groups (Me -> my groups): a joined group is listed by name (with none
 * joined it shows the empty text: MeTabJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussGroupListTest {

    @After
    public void tearDown() {
        GroupTaps.forget(9107);
    }

    @Test
    public void listsTheJoinedGroups() throws Exception {
        GroupTaps.signInMember("+86 13900000071", "Lena", 9107, "Spoken English", 0);
        Activity groups = GroupTaps.tap(GroupTaps.openMe().findViewById(R.id.tv_addressbook));
        ListView list = groups.findViewById(R.id.lv_discuss_group);
        LoginPage.await(() -> list.getAdapter().getCount() > 0);
        assertTrue(list.isShown());
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(GroupTaps.withText(list.getAdapter().getView(0, null, list), "Spoken English"));
    }
}
