package com.quavivik.ralnotor.module.message.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.MessageVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.proto.AppContext2;

/**
 * J38, the discussion and group list screen: the subject domain picks its title and is handed to
 * the group list it hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDiscussListActivityTest {

    private static ActivityController<GroupDiscussListActivity> open(MessageVo.DOMAIN domain) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDiscussListActivity.class)
                .putExtra("extra_subject_domain", domain.getValue());
        return Robolectric.buildActivity(GroupDiscussListActivity.class, intent).setup();
    }

    private static String title(GroupDiscussListActivity screen) {
        return ((TextView) screen.findViewById(R.id.actionbar_title)).getText().toString();
    }

    @Test
    public void theDomainPicksTheTitleAndReachesTheList() {
        AppContext2.getInstance().init(RuntimeEnvironment.getApplication(), "1");
        ActivityController<GroupDiscussListActivity> discuss = open(MessageVo.DOMAIN.Discuss);
        assertEquals(discuss.get().getString(R.string.address_book_discuss), title(discuss.get()));
        discuss.destroy(); // unregisters its account listener

        ActivityController<GroupDiscussListActivity> group = open(MessageVo.DOMAIN.Group);
        GroupDiscussListActivity groups = group.get();
        assertEquals(groups.getString(R.string.address_book_group), title(groups));
        Fragment list = groups.getSupportFragmentManager().findFragmentById(R.id.fr_content);
        assertTrue(list instanceof DiscussGroupListFragment);
        assertEquals(MessageVo.DOMAIN.Group.getValue(), list.getArguments().getInt("extra_subject_domain"));
        group.destroy();
    }
}
