/*
 * Registers person 42 named Lin on the StandIn server, signs in a new user and opens a
 * user_more_info link through GroupTaps. It then waits for the screen's nickname to load. tearDown
 * closes what GroupTaps opened and signs the user out.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.personal.ui.UserInfoMoreActivity;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandIn;

/** A user_more_info link, opened from outside while the app runs, opens the user's more-info screen, which shows the user's account and nickname. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLinkJobTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void theUserMoreInfoLinkOpensTheScreenWithTheUsersNames() throws Exception {
        StandIn.server().addPerson(42, "Lin", null);
        LoginPage.signInNewUser("+86 13900000128", "Amy");
        UserInfoMoreActivity screen = GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + "user_more_info?userId=42");
        // The link's userId query value must reach the screen as the int extra target_user_id.
        assertEquals(42, screen.getIntent().getIntExtra("target_user_id", -1));
        TextView nickName = screen.findViewById(R.id.nick_name);
        // The nickname fills in later, so this loop runs up to 800 rounds of idling and a 25 ms
        // sleep. It stops as soon as the text is not empty.
        for (int i = 0; i < 800 && nickName.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("Lin", nickName.getText().toString());
        // The account name is expected as user42 for person 42.
        assertEquals("user42", ((TextView) screen.findViewById(R.id.user_name)).getText().toString());
    }
}
