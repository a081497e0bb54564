package app.proto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandIn;

/**
 * On opening a lesson the player asks the satisfaction service whether to offer its
 * evaluation (SatisfactionUtils.checkSatisfaction): the server's answer decides, read from the
 * response's text; a rated lesson is not offered it again.
 */
@RunWith(RobolectricTestRunner.class)
public class SatisfactionCheckTest {

    @Test
    public void theServerDecidesWhetherTheEvaluationIsOffered() {
        assertTrue(SatisfactionUtils.checkSatisfaction("1001", "77", "88"));

        StandIn.server().markEvaluated("1001", "77", "89");
        assertFalse(SatisfactionUtils.checkSatisfaction("1001", "77", "89"));
    }
}
