package app.proto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandIn;

/**
 * J32: on opening a lesson the player asks the satisfaction service whether to offer its
 * evaluation (SatisfactionUtils.checkSatisfaction): the server's answer decides, read from the
 * response's text; a rated lesson is not offered it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SatisfactionCheckTest {

    private String baseUrl;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig5.getInstance().init(app, "1.0", "ralnotor");
        AppConfig2.getInstance().init(app);
        baseUrl = SatisfactionUtils.prodBaseUrl;
        SatisfactionUtils.prodBaseUrl = StandIn.server().baseUrl();
    }

    @After
    public void tearDown() {
        SatisfactionUtils.prodBaseUrl = baseUrl;
    }

    @Test
    public void theServerDecidesWhetherTheEvaluationIsOffered() {
        assertTrue(SatisfactionUtils.checkSatisfaction("1001", "77", "88"));

        StandIn.server().markEvaluated("1001", "77", "89");
        assertFalse(SatisfactionUtils.checkSatisfaction("1001", "77", "89"));
    }
}
