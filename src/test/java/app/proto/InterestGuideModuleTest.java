package app.proto;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * At start: the interest-guide module the application starts fetches the tags on offer and
 * caches them for the guide screens.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the tags are on offer before the app starts
public class InterestGuideModuleTest {

    @Test
    public void theStartedModuleCachesTheOfferedTags() throws Exception {
        stubs.server.StandIn.server().addLikeCategory(1, "Student", 1, 0);
        stubs.server.StandIn.server().addLikeCategory(11, "Languages", 101, 1);
        Application app = RuntimeEnvironment.getApplication(); // the start
        for (int i = 0; i < 400 && (InterestGuideCache.INSTANCE.getCategoryList(app) == null || InterestGuideCache.INSTANCE.getCategoryList(app).isEmpty()); i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertFalse(InterestGuideCache.INSTANCE.getCategoryList(app).isEmpty());
    }
}
