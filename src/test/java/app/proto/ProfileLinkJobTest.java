package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.personal.ui.UserInfoMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandIn;

/** J42: a user_more_info link opens the user's more-info screen, which shows the user's account and nickname. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLinkJobTest {

    @Test
    public void theUserMoreInfoLinkOpensTheScreenWithTheUsersNames() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String link = SchemeConstants.SCHEME_PREFIX + "user_more_info?userId=42";
        assertTrue(SchemeManager.getInstance().openLink(host, link, true));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(UserInfoMoreActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getIntExtra("target_user_id", -1));
        StandIn.server().addPerson(42, "Lin", null);
        UserInfoMoreActivity screen = Robolectric.buildActivity(UserInfoMoreActivity.class, opened).setup().get();
        TextView nickName = screen.findViewById(R.id.nick_name);
        for (int i = 0; i < 200 && nickName.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("Lin", nickName.getText().toString());
        assertEquals("user42", ((TextView) screen.findViewById(R.id.user_name)).getText().toString());
    }
}
