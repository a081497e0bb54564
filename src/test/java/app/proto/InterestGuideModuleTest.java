package app.proto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J03 at start: the interest-guide module the application starts fetches the tags on offer and
 * caches them for the guide screens.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestGuideModuleTest {

    @Test
    public void theStartedModuleCachesTheOfferedTags() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig2.getInstance().init(app); // the host settings and API config, as the account
        ApiConfigHolder.setConfig(new AccountInterceptors()); // setup does at start
        ModuleBase guide = null;
        for (ModuleBase module : AppBuildConfig.getInstance().getModules()) {
            if (module instanceof InterestGuideModule) {
                guide = module;
            }
        }
        assertNotNull(guide);
        stubs.server.StandIn.server().addLikeCategory(1, "Student", 1, 0);
        stubs.server.StandIn.server().addLikeCategory(11, "Languages", 101, 1);
        guide.onSyncTask(app);
        for (int i = 0; i < 300 && (InterestGuideCache.INSTANCE.getCategoryList(app) == null || InterestGuideCache.INSTANCE.getCategoryList(app).isEmpty()); i++) {
            Thread.sleep(50); // up to 15 s: run among the first tests, the JVM is still loading classes
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertFalse(InterestGuideCache.INSTANCE.getCategoryList(app).isEmpty());
    }
}
