package com.quavivik.ralnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.activity.SchemeActivity;
import com.quavivik.ralnotor.content.ui.content.ContentActivity;
import com.quavivik.ralnotor.fragments.MeFragment;
import com.quavivik.ralnotor.module.addressbook.ui.AddressBookFragment;
import com.quavivik.ralnotor.module.addressbook.ui.StudyNoActivity;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;


/**
 * A ccschool:// link opened from outside, signed in: on a cold start it goes through the
 * splash to the home screen, which opens it; on a warm start the running home screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeLinkJobTest {

    /**
     * Robolectric application shared by all the tests; its shadow holds the started-activity queue
     * and the granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
    }

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    /**
     * Pops the oldest intent the application was asked to start, or returns null when the queue is
     * empty; each call consumes one intent.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Builds the ACTION_VIEW intent an outside app would send for the link.
     */
    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    @Test
    public void aColdStartLinkOpensTheCourse() throws Exception {
        // freshStart comes first, so the scheme screen treats the link as a cold start and sends
        // it to the splash.
        StartTest.freshStart();
        Robolectric.buildActivity(SchemeActivity.class, view("ccschool://coursedetail?id=41")).setup();
        Intent loading = next();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());

        // Permissions are granted before the splash is built, so its start does not stop to ask
        // for them.
        shadowOf(app).grantPermissions(StartTest.PERMISSIONS);
        Robolectric.buildActivity(LoadingActivity.class, loading).setup();
        // Advancing the main looper 4300 ms runs the splash's delayed steps; the home intent it
        // starts must carry the original link as its data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        Intent home = next();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("ccschool://coursedetail?id=41", home.getDataString());

        Robolectric.buildActivity(IndexActivity.class, home).setup();
        // Idling runs the home screen's posted work, which reads the link and starts the course
        // page with "41" as content_id.
        shadowOf(Looper.getMainLooper()).idle();
        Intent course = next();
        assertEquals(ContentActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("41", course.getStringExtra("content_id"));
    }

    /** The home screen is running (the app's task holds it); a link from outside goes straight to it. */
    private ActivityController<IndexActivity> openWarm(ActivityController<IndexActivity> home, String link) {
        // Fakes the task list that ActivityManager reports: one task with IndexActivity as its
        // base and two activities, so the scheme screen sees a running home screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, IndexActivity.class);
        task.numActivities = 2;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Drains the intents started while home was being built, so the next intent read is the
        // one the scheme screen sends.
        while (next() != null) {
            // screens opened before the link
        }
        Robolectric.buildActivity(SchemeActivity.class, view(link)).setup();
        Intent again = next();
        assertEquals(IndexActivity.class.getName(), again.getComponent().getClassName());
        // Delivers the routed intent to the home screen that already exists, as the system does
        // for a running instance, then idles so its handling runs; callers read whatever it
        // started.
        home.newIntent(again);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void aWarmStartLinkOpensTheCourse() {
        // Home is created without an intent, so only the link can produce the course page, here
        // with id 42.
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        openWarm(home, "ccschool://coursedetail?id=42");
        Intent course = next();
        assertEquals(ContentActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("42", course.getStringExtra("content_id"));
    }

    /**
     * True when some fragment of home's support manager is both visible and an instance of the
     * given class; hidden tab fragments don't count.
     */
    private static boolean shows(IndexActivity home, Class<? extends Fragment> page) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && page.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    /** The tab links come back to the home screen with the tab to show. */
    private void followTabLink(ActivityController<IndexActivity> home, String link) {
        openWarm(home, link);
        // For tab links, the home screen starts itself again with the tab to show, so that second
        // IndexActivity intent is also delivered through newIntent.
        Intent tab = next();
        assertEquals(IndexActivity.class.getName(), tab.getComponent().getClassName());
        home.newIntent(tab);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabLinksShowTheAddressBookAndTheMeTab() {
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        followTabLink(home, "ccschool://tab_addressbook");
        assertTrue(shows(home.get(), AddressBookFragment.class));
        // the address book's header: the study row, with its label, opens the study accounts
        View root = home.get().getWindow().getDecorView();
        // An explicit measure and layout at 720 by 1280 gives the views real sizes, so the height
        // check below can pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        ViewGroup study = root.findViewById(R.id.rl_frag_address_study);
        assertTrue(study.isShown() && study.getHeight() > 0);
        // The first child of the study row is expected to be its label TextView.
        assertEquals(app.getString(R.string.address_book_study), ((TextView) study.getChildAt(0)).getText().toString());
        study.performClick();
        assertEquals(StudyNoActivity.class.getName(), next().getComponent().getClassName());
        // a row of a feature still in development says so
        View secretary = root.findViewById(R.id.rl_frag_address_secretary);
        assertTrue(secretary.isShown());
        secretary.performClick();
        assertEquals(app.getString(R.string.develop_ing_text), ShadowToast.getTextOfLatestToast());
        // A second tab link on the same home screen must switch the visible page to MeFragment.
        followTabLink(home, "ccschool://tab_me");
        assertTrue(shows(home.get(), MeFragment.class));
    }

    /** A link to a content nobody published: its page shows the code's own "does not exist" (the detail's -40402). */
    @Test
    public void aLinkToAContentNobodyPublishedSaysItDoesNotExist() throws Exception {
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        openWarm(home, "ccschool://coursedetail?id=49");
        // The course page is built from the intent that home started, so its load for id 49 runs.
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, next()).setup().get();
        TextView tip = page.findViewById(com.quavivik.ralnotor.content.R.id.tipText);
        // Polls until the tip is shown with some text; the checks below then require the content
        // module's own not-exists message.
        LoginPage.await(() -> tip.isShown() && tip.getText().length() > 0);
        assertTrue(tip.isShown());
        assertEquals(app.getString(com.quavivik.ralnotor.content.R.string.cc_content_program_null_tip), tip.getText().toString());
    }

    /** A browser link opens its page outside the app (the core module's scheme router); one without its url says so. */
    @Test
    public void aBrowserLinkOpensItsPageOutsideTheApp() {
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        // The url is percent-encoded, so its colon and slashes survive inside the link's query;
        // the outgoing intent must carry the plain address again.
        openWarm(home, "ccschool://browser?url=" + Uri.encode("https://m.learnhub.example/help"));
        Intent page = next();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://m.learnhub.example/help", page.getDataString());
        // The same link with no url parameter must show the parameter-lost toast.
        openWarm(home, "ccschool://browser");
        assertEquals(app.getString(R.string.scheme_parameter_lost), ShadowToast.getTextOfLatestToast());
        home.pause().stop().destroy();
    }

    @Test
    public void aLinkWithoutItsParameterSaysSo() {
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        // A coursedetail link with no id gets the parameter-lost toast instead of a course page.
        openWarm(home, "ccschool://coursedetail");
        assertEquals(app.getString(R.string.scheme_parameter_lost), ShadowToast.getTextOfLatestToast());
        // a link to a React page no longer shipped says so in words
        openWarm(home, "ccschool://openLamar?bundle=course&module=CourseList");
        // This message is compared as literal text, not as a string resource.
        assertEquals("This link is not supported", ShadowToast.getTextOfLatestToast());
    }
}
