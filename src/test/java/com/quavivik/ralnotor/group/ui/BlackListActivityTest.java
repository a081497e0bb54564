package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.business.GroupVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.proto.AppContext2;
import app.proto.ProxyFactory;

/**
 * J23: a user the managers put on a paid group's blacklist is shown the group and why he cannot
 * enter; going back reports OK to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlackListActivityTest {

    @Test
    public void aBlacklistedUserSeesWhyHeCannotEnter() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext2.getInstance().init(app, "1");
        GroupVo group = new GroupVo();
        group.setGroupId(7);
        group.setGroupName("Spanish A1");
        group.setCharge(1);
        ProxyFactory.getInstance().getGroupService().saveGroup(group);
        Intent intent = new Intent(app, BlackListActivity.class)
                .putExtra("extra_subject_id", 7L).putExtra("extra_add_black_reason", "spam");

        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class, intent).setup().get();

        assertEquals("Spanish A1", ((TextView) screen.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals("You cannot join this paid group: spam",
                ((TextView) screen.findViewById(R.id.tv_blacklist_tips)).getText().toString());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
