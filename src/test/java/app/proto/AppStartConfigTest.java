package app.proto;

import static org.junit.Assert.assertTrue;

import com.quavivik.ralnotor.activity.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandIn;

/**
 * The start (MainApplication -> AppBuildConfig.start) loads the host configuration before the
 * account engine: the base URLs are the environment's, here the stand-in server's.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartConfigTest {

    @Test
    public void startLoadsTheEnvironmentsHosts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertTrue(AppConfig2.getInstance().isEnvFound());
        String server = StandIn.server().baseUrl();
        assertTrue(AppConfig2.getInstance().getConfig(ConfigConstants.ctWebUrlV6Key)
                .startsWith(server.substring(0, server.length() - 1)));
    }
}
