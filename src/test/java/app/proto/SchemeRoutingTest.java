package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavivik.ralnotor.personal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * J64: a scheme link built by SchemeManager reaches the registered handler of its path; a link
 * without its parameter, of an unknown path, or an http link with no resolver is not handled.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeRoutingTest {

    @Test
    public void aLinkReachesTheHandlerOfItsPath() {
        Context context = RuntimeEnvironment.getApplication();
        SchemeManager manager = SchemeManager.getInstance();
        manager.reset();
        manager.register(new PersonSchemeHandler());

        String link = manager.buildLink(PersonRouteKeys.CARD_ROUTE, Collections.singletonMap("id", "12"));
        assertEquals(SchemeConstants.SCHEME_PREFIX + "card?id=12", link);
        assertTrue(manager.openLink(context, link, true));

        assertFalse(manager.openLink(context, SchemeConstants.SCHEME_PREFIX + "card", true));
        assertEquals(context.getString(R.string.scheme_parameter_lost), ShadowToast.getTextOfLatestToast());
        assertFalse(manager.openLink(context, SchemeConstants.SCHEME_PREFIX + "nowhere?id=12", true));
        assertFalse(manager.openLink(context, "https://m.learnhub.example/card?id=12", true));
    }
}
