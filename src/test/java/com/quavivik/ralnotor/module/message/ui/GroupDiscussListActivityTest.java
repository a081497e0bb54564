package com.quavivik.ralnotor.module.message.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
 * The discussion and group list screen: the discussion domain picks its title (nothing in the
 * app opens it so; the group domain, which the Me tab opens, is MeTabJobTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDiscussListActivityTest {

    @Test
    public void theDiscussDomainPicksItsTitle() {
        AppContext2.getInstance().init(RuntimeEnvironment.getApplication(), "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDiscussListActivity.class)
                .putExtra("extra_subject_domain", MessageVo.DOMAIN.Discuss.getValue());
        ActivityController<GroupDiscussListActivity> discuss = Robolectric.buildActivity(GroupDiscussListActivity.class, intent).setup();
        assertEquals(discuss.get().getString(R.string.address_book_discuss),
                ((TextView) discuss.get().findViewById(R.id.actionbar_title)).getText().toString());
        discuss.destroy(); // unregisters its account listener
    }
}
