/*
 * Signs in accounts held by the StandIn server through LoginPage, then follows the resulting
 * activity intents to check where the app goes and what UserManager and AccountDataManager hold
 * afterwards. Each test first seeds the server with an account plus schools or a school code, then
 * signs in. It then uses awaitIntent to pick the expected screen out of the started-activity queue
 * while idling the main looper. Screens are built from the intents found and driven by clicks,
 * with polling loops where the result comes later. tearDown forgets the signed-in user, and md5
 * makes the password hash passed to authorize.
 */
package com.quavivik.ralnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivik.browser.view.X5HJWebViewFragment;
import com.quavivik.ralnotor.module.account.ui.CompanyListActivity;
import com.quavivik.ralnotor.module.account.ui.SchoolEntranceActivity;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.widget.LoadingStatusLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import stubs.server.StandIn;

/**
 * Sign-in from the launcher with an account the stand-in server holds, through the login page's
 * sign-in and bridge; the school edition's school pick (two schools) and school code (none).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {
    /**
     * One mobile number shared by all the tests; each test adds its own account for it.
     */
    private static final String MOBILE = "+86 13900000001";

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    @Test
    public void signInReachesHomeAndARelaunchGoesStraightHome() throws Exception {
        long id = StandIn.server().addAccount(MOBILE, "Quiet-Harbor-1", "Amy");
        // The account gets a single school here, while the two-school test below gets the
        // school-pick screen instead.
        StandIn.server().addSchool(StandIn.server().tokenOf(id), 77, "North School", true);

        LoginPage.signIn(MOBILE);

        assertEquals(IndexActivity.class.getName(), awaitStarted(IndexActivity.class.getName()));
        assertTrue(UserManager.getInstance().hasLoginToken());
        assertEquals(id, AccountDataManager.getInstance().getUid());

        // A second launch from the launcher intent must go through the splash's 4300 ms of delayed
        // steps and reach home again.
        Robolectric.buildActivity(LoadingActivity.class, StartTest.launcherIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        assertEquals(IndexActivity.class.getName(), awaitStarted(IndexActivity.class.getName()));
    }

    /** Signed in, home's first tab shows the page of the user's school (its homepage). */
    @Test
    public void homeShowsTheSchoolsPage() throws Exception {
        long id = StandIn.server().addAccount(MOBILE, "Quiet-Harbor-1", "Amy");
        StandIn.server().addSchool(StandIn.server().tokenOf(id), 77, "North School", true);
        // signInHome waits until the optional info is loaded; close runs in finally, so what
        // GroupTaps opened is released even when an assertion fails.
        GroupTaps.signInHome(MOBILE, () -> UserManager.getInstance().getOptionalInfo() != null);
        try {
            IndexActivity home = GroupTaps.openTab(0);
            // The web view is reached through the first fragment of tab 0, its child fragment in
            // web_container and that fragment's webView wrapper.
            android.webkit.WebView page = (android.webkit.WebView) ((X5HJWebViewFragment) home.getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().findFragmentById(R.id.web_container)).webView().getView();
            assertTrue(page.isShown());
            String url = shadowOf(page).getLastLoadedUrl();
            java.net.HttpURLConnection loaded = (java.net.HttpURLConnection) new java.net.URL(url).openConnection(); // as the web view gets it
            assertEquals(url, 200, loaded.getResponseCode());
            // "\\A" as the delimiter makes the scanner return the whole body as one token.
            assertTrue(new java.util.Scanner(loaded.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("<h1>North School</h1>"));
        } finally {
            GroupTaps.close();
        }
    }

    @Test
    public void aWrongCodeOrPasswordIsRefused() throws Exception {
        StandIn.server().addAccount(MOBILE, "Quiet-Harbor-1", "Amy");
        LoginPage page = LoginPage.open();
        page.requestSmsCode(MOBILE);
        String code = StandIn.server().smsCodeSentTo(MOBILE);
        // Picks a six-digit code that differs from the one sent, so the code attempt is wrong
        // whatever the server produced.
        String wrong = code.equals("000000") ? "111111" : "000000";

        // The code attempt passes a null password, and the password attempt passes a hash with a
        // null code.
        JsonObject byCode = page.authorize(MOBILE, null, wrong);
        JsonObject byPassword = page.authorize(MOBILE, md5("Quiet-Harbor-2"), null);

        assertEquals(-2, byCode.get("status").getAsInt());
        assertEquals("the SMS code is wrong", byCode.get("message").getAsString());
        assertEquals(-4, byPassword.get("status").getAsInt());
        assertEquals("the password is wrong", byPassword.get("message").getAsString());
        // Neither refusal returns data or leaves a login token stored.
        assertFalse(byCode.has("data") || byPassword.has("data"));
        assertFalse(UserManager.getInstance().hasLoginToken());
        // After the two refusals, the right password still gets status 0.
        assertEquals(0, page.authorize(MOBILE, md5("Quiet-Harbor-1"), null).get("status").getAsInt());
    }

    @Test
    public void aUserOfTwoSchoolsPicksOne() throws Exception {
        long id = StandIn.server().addAccount(MOBILE, "Quiet-Harbor-1", "Amy");
        String token = StandIn.server().tokenOf(id);
        StandIn.server().addSchool(token, 77, "North School", true);
        StandIn.server().addSchool(token, 78, "South School", true);

        LoginPage.signIn(MOBILE);
        Intent list = awaitIntent(CompanyListActivity.class.getName());
        CompanyListActivity screen = Robolectric.buildActivity(CompanyListActivity.class, list).setup().get();
        RecyclerView rows = screen.findViewById(R.id.company_recycler_view);
        // The status layout is checked before idling, while the school list has not yet been
        // filled.
        assertTrue(((LoadingStatusLayout) screen.findViewById(R.id.company_status_view_layout)).isShown());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        // Collects names only from rows that have a name view and skips other children, so the
        // list holds just the schools, in order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.text_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        assertEquals("[North School, South School]", names.toString());

        // Child 2 is the row whose pick the loop below waits for, South School.
        rows.getChildAt(2).findViewById(R.id.linear_container).performClick();
        // Polls up to 800 times at 25 ms (about 20 s), idling the looper each round, until the
        // chosen school's name is stored.
        for (int i = 0; i < 800 && !"South School".equals(UserManager.getInstance().getCompanyName()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(78, UserManager.getInstance().getOptionalInfo().getCompanyId());
        assertTrue(UserManager.getInstance().hasLoginToken());
    }

    @Test
    public void aUserWithoutASchoolEntersItsCode() throws Exception {
        long id = StandIn.server().addAccount(MOBILE, "Quiet-Harbor-1", "Amy");
        StandIn.server().addSchoolCode("NORTH-2026", 77, "North School");

        LoginPage.signIn(MOBILE);
        Intent entrance = awaitIntent(SchoolEntranceActivity.class.getName());
        SchoolEntranceActivity screen = Robolectric.buildActivity(SchoolEntranceActivity.class, entrance).setup().get();
        TextView enter = screen.findViewById(R.id.text_school_entrance);
        assertEquals("Enter", enter.getText().toString());

        // Enter with an empty code field shows the school_auth_null toast.
        enter.performClick();
        assertEquals(screen.getString(R.string.school_auth_null), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edit_auth)).setText("NORTH-2026");
        ((EditText) screen.findViewById(R.id.edit_name)).setText("Amy Lee");
        enter.performClick();
        // The same 20-second poll, this time until the entrance screen finishes after the code is
        // accepted.
        for (int i = 0; i < 800 && !screen.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(77, UserManager.getInstance().getOptionalInfo().getCompanyId());
        // The account now holds exactly one school, the one the code added.
        assertEquals(1, StandIn.server().schoolsOf(StandIn.server().tokenOf(id)));
    }

    /** Signed in, the settings (the Me tab's settings row) are labelled and offer sign-out; the agreement offers deactivation. */
    @Test
    public void signedInSettingsOfferSignOutAndDeactivation() throws Exception {
        long id = StandIn.server().addAccount(MOBILE, "Quiet-Harbor-1", "Amy");
        StandIn.server().addSchool(StandIn.server().tokenOf(id), 77, "North School", true);
        LoginPage.signIn(MOBILE);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, awaitIntent(IndexActivity.class.getName())).setup().get();

        // Opens settings through the router from home; the settings screen is then built from the
        // intent it started.
        app.proto.ActivityRouter.goMySettings(home);
        com.quavivik.ralnotor.activity.MySettingActivity settings = Robolectric.buildActivity(
                com.quavivik.ralnotor.activity.MySettingActivity.class, awaitIntent(
                        com.quavivik.ralnotor.activity.MySettingActivity.class.getName())).setup().get();
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.actionbar_title)).getText().toString());
        android.widget.Button logout = settings.findViewById(R.id.btn_logout);
        assertTrue(logout.isShown());
        assertEquals("Sign out", logout.getText().toString());
        android.view.ViewGroup security = settings.findViewById(R.id.item_secure_setting);
        assertTrue(security.isShown());
        assertEquals("Account security", ((TextView) security.getChildAt(0)).getText().toString());
        assertEquals("About", ((TextView) ((android.view.ViewGroup) settings.findViewById(R.id.item_about)).getChildAt(0)).getText().toString());

        security.performClick();
        // awaitIntent returns null on timeout, so the assertion checks that the security row
        // started SecureSettingActivity.
        Intent secure = awaitIntent(com.quavivik.account.app.SecureSettingActivity.class.getName());
        assertTrue(secure != null);
        // deactivation: the user agreement's log-off link, offered to a signed-in account
        com.quavivik.ralnotor.activity.UserProtocolActivity agreement =
                Robolectric.buildActivity(com.quavivik.ralnotor.activity.UserProtocolActivity.class).setup().get();
        assertTrue(agreement.findViewById(R.id.logoffTextView).isShown());
    }

    /**
     * Class name of the first started intent that matches the name, or null when none appears in
     * time.
     */
    private static String awaitStarted(String name) throws InterruptedException {
        Intent found = awaitIntent(name);
        return found == null ? null : found.getComponent().getClassName();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps (about 5 s); each round drains the started-activity
     * queue, then idles the main looper. Intents for other activities, and those without a
     * component, are consumed and dropped on the way, so a later wait cannot find them.
     */
    private static Intent awaitIntent(String name) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && name.equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, two digits per byte: for example, byte 15 gives "0f"
     * and byte -1 gives "ff", so the 16 digest bytes make 32 characters.
     */
    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
