package app.proto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quavivik.ralnotor.group.ui.content.GroupContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 11: the group module registered at start puts its router in place, so the app's own
 * navigation (the group navigator's openGroupAuto, as a search result or a group link calls it)
 * opens a group the user is not in on its content page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRouterJobTest {

    @Test
    public void aGroupTheUserIsNotInOpensOnItsContentPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceLocator2.getInstance().getService(ContentService.class).openGroupAuto(from, 9304);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(GroupContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9304L, next.getLongExtra("extra_group_id", 0));
        assertEquals(false, next.getBooleanExtra("group_content_forbid_auto_join_live", true));
    }
}
