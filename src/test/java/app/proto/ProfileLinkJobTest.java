package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.quavivik.ralnotor.personal.ui.UserInfoMoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user_more_info link opens the user's more-info screen once the personal module has started. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLinkJobTest {

    private ModuleBase personal;

    @After
    public void tearDown() {
        if (personal != null) {
            personal.onDestroy();
        }
    }

    @Test
    public void theUserMoreInfoLinkOpensTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig2.getInstance().init(app);
        for (ModuleBase module : AppBuildConfig.getInstance().getModules()) {
            if (module instanceof PersonalModuleInit) {
                personal = module;
            }
        }
        assertNotNull(personal);
        personal.onSyncTask(app);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String link = SchemeConstants.SCHEME_PREFIX + "user_more_info?userId=42";
        assertTrue(SchemeManager.getInstance().openLink(host, link, true));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(UserInfoMoreActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getIntExtra("target_user_id", -1));
        Robolectric.buildActivity(UserInfoMoreActivity.class, opened).setup();
    }
}
