/*
 * Exercises the scheme router in two ways: through links the manager builds for a registered
 * handler, and through web links mapped to scheme links by a url-matching rule fetched from the
 * resource server. Each test resets the singleton manager and registers only the handlers it needs
 * before opening links. The first test checks which links openLink accepts and the toast shown for
 * a missing parameter. The second waits for the matching config to load, then checks the started
 * activity and its extra.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavivik.ralnotor.course.ui.CourseDetailActivity;
import com.quavivik.ralnotor.mmpkit.CCMMPResourceType;
import com.quavivik.ralnotor.personal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import stubs.server.StandIn;

/**
 * A scheme link built by SchemeManager reaches the registered handler of its path; a link
 * without its parameter, of an unknown path, or an http link with no resolver is not handled.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeRoutingTest {

    @Test
    public void aLinkReachesTheHandlerOfItsPath() {
        Context context = RuntimeEnvironment.getApplication();
        SchemeManager manager = SchemeManager.getInstance();
        // The manager is a shared singleton, so it is reset before registering; otherwise handlers
        // left by other tests could claim these links.
        manager.reset();
        manager.register(new PersonSchemeHandler());

        String link = manager.buildLink(PersonRouteKeys.CARD_ROUTE, Collections.singletonMap("id", "12"));
        // buildLink joins the prefix, the route and the single map entry as a query. Route card
        // with id 12 gives the prefix followed by card?id=12.
        assertEquals(SchemeConstants.SCHEME_PREFIX + "card?id=12", link);
        assertTrue(manager.openLink(context, link, true));

        // The same route without its id parameter is not handled, and it leaves the parameter-lost
        // toast checked next.
        assertFalse(manager.openLink(context, SchemeConstants.SCHEME_PREFIX + "card", true));
        assertEquals(context.getString(R.string.scheme_parameter_lost), ShadowToast.getTextOfLatestToast());
        assertFalse(manager.openLink(context, SchemeConstants.SCHEME_PREFIX + "nowhere?id=12", true));
        // An https link fails here because no matching rule maps it to a scheme in this test.
        assertFalse(manager.openLink(context, "https://m.learnhub.example/card?id=12", true));
    }

    @Test
    public void aWebCourseLinkOpensTheCourseByThePublishedMatchingRule() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the resource server publishes the url_matching config that the resolver set at start reads
        StandIn.server().addResourcePackage("config", "url_matching.json", "1", ("{\"config\":{\"url_matching\":[{\"pathTemplate\":"
                + "\"/course/(?<id>\\\\d+)\",\"scheme\":\"" + SchemeConstants.SCHEME_PREFIX + "course_detail?courseId=$id$\"}]}}").getBytes(StandardCharsets.UTF_8));
        MmpResourceManager.getInstance().loadResource2(context, "url_matching.json", CCMMPResourceType.CONFIG);
        // Polls up to 400 times, 25 ms apart (about 10 s), draining the main looper each time,
        // until the url matching manager reports loaded schemes. The load finishes asynchronously
        // after loadResource2 returns.
        for (int i = 0; i < 400 && UrlMatchingManager.getInstance().getSchemes(context) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        SchemeManager manager = SchemeManager.getInstance();
        manager.reset();
        manager.register(new CourseSchemeHandlers());

        // The rule's named group id captures 42 from /course/42 and fills $id$, giving
        // course_detail?courseId=42. The registered course handlers open that link as the detail
        // activity checked below.
        assertTrue(manager.openLink(context, "https://www.ralnotor.com/course/42", true));
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(42L, course.getLongExtra(CourseExtras.courseIdKey, 0));
        // Clears the cached schemes so later tests do not inherit this rule.
        UrlMatchingManager.getInstance().clearCache();
    }
}
