package app.proto;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.ui.content.GroupContentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The group module registered at start puts its router in place, so a group link opened
 * from outside (the scheme router's groupchat, which calls the group navigator's openGroupAuto)
 * opens a group the user is not in on its content page.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRouterJobTest {

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    @Test
    public void aGroupTheUserIsNotInOpensOnItsContentPage() throws Exception {
        LoginPage.signInNewUser("+86 13900000031", "Amy");
        Intent next = LoginPage.openLink(SchemeConstants.SCHEME_PREFIX + GroupSchemeConstants.SCHEME_GROUP_CHAT + "?id=9304");
        assertEquals(GroupContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9304L, next.getLongExtra("extra_group_id", 0));
        assertEquals(false, next.getBooleanExtra("group_content_forbid_auto_join_live", true));
    }
}
