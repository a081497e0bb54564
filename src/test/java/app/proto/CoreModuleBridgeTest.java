package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start registers the core module (Bootstrap -> CoreModuleBridge.onSyncTask): its scheme
 * handler AppSchemeRouter takes the app's browser links and opens the page outside the app; a
 * browser link without its url is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreModuleBridgeTest {

    @Test
    public void theStartedCoreModuleOpensBrowserLinks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "https://m.learnhub.example/help";

        assertTrue(SchemeManager.getInstance().openLink(activity,
                SchemeConstants.SCHEME_PREFIX + "browser?url=" + Uri.encode(page), true));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(page, intent.getDataString());

        assertFalse(SchemeManager.getInstance().openLink(activity, SchemeConstants.SCHEME_PREFIX + "browser", true));
    }
}
