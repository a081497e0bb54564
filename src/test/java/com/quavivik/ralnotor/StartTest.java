/*
 * Drives the app's cold start under Robolectric. Each test resets the start singletons with
 * freshStart, builds LoadingActivity from a launcher intent, then advances the main looper's clock
 * and polls for background work so the splash reaches the privacy dialog or the permission screen.
 * Granting PERMISSIONS up front skips the permission screen. Leaving them out makes the splash
 * start ShadowPermissionActivity, whose result the tests deliver by hand. Dialogs are read through
 * ShadowDialog's latest dialog and started screens through the application's started-activity
 * queue, so each test reads them in the order they occur.
 */
package com.quavivik.ralnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavivik.browser.view.X5HJWebViewActivity;
import com.quavivik.permissiondispatcher.ShadowPermissionActivity;
import com.quavivik.ralnotor.activity.MainApplication;

import app.proto.PermissionRequester;
import app.proto.PrivacyPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start job: MainApplication from the manifest, then the launcher LoadingActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The three runtime permissions these tests grant or answer; each result array below holds one
     * entry per element, in this order.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Same action and category as a tap on the home-screen icon, so LoadingActivity sees a normal
     * launch.
     */
    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void newUserGetsPrivacyDialogAfterSplash() throws Exception {
        // Runs before LoadingActivity is built, since the reset singletons would otherwise still
        // hold a previous test's application or dialog state.
        freshStart();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // Granted before the activity is built, so no permission screen is started and the splash
        // goes straight on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcherIntent()).setup().get();
        assertTrue(loading.findViewById(R.id.rl_splash_layout).isShown());

        // Moves the main looper's clock 4300 ms ahead, so delayed splash callbacks due by then
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));

        // The dialog appears only after background work posts back to the main looper, hence the
        // polling helper rather than a single idle.
        Dialog privacy = awaitDialog();
        assertTrue(privacy != null && privacy.isShowing());
    }

    @Test
    public void agreeOpensTheLoginPage() throws Exception {
        freshStart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcherIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        awaitDialog().findViewById(R.id.sureButton).performClick();
        // 200 ms of looper time lets the click's posted follow-up start the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5HJWebViewActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getStringExtra("web_view_url").endsWith("/co/pass/0.4.5-4app/login.html"));
        // The splash has finished itself once the login page is started.
        assertTrue(loading.isFinishing());

        // the user leaves the login page by Back and starts the app again: agreed once, not asked again
        Dialog asked = ShadowDialog.getLatestDialog();
        // Back leaves the login page. The second LoadingActivity below is a new instance, but
        // freshStart is not called again, so the agreement from the first run still holds.
        Robolectric.buildActivity(X5HJWebViewActivity.class, login).setup().get().onBackPressed();
        Robolectric.buildActivity(LoadingActivity.class, launcherIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        Intent[] again = new Intent[1];
        // A one-element array lets the lambda store the intent it finds while the variable stays
        // effectively final.
        LoginPage.await(() -> (again[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(X5HJWebViewActivity.class.getName(), again[0].getComponent().getClassName());
        // Same object and no longer showing: the second start created no new dialog, so the
        // agreement was not asked for again.
        assertTrue(asked == ShadowDialog.getLatestDialog() && !asked.isShowing());
    }

    /** A user who refuses the agreement and then its confirmation leaves the app; nothing opens. */
    @Test
    public void refusingTheAgreementClosesTheSplash() throws Exception {
        freshStart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcherIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        Dialog agreement = awaitDialog();
        assertTrue(agreement.findViewById(R.id.cancelButton).isShown());
        agreement.findViewById(R.id.cancelButton).performClick();
        // Runs only the tasks already due, without moving the clock; that is enough for the
        // confirmation dialog to appear.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The first cancel opened a separate confirmation dialog and closed the agreement.
        assertTrue(confirm != agreement && confirm.isShowing() && !agreement.isShowing());
        confirm.findViewById(R.id.cancelButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(loading.isFinishing());
        // null means no screen was started after the refusal.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Each name in the dialog's text is a link that opens its text in a dialog over it, closed by its icon. */
    @Test
    public void policyLinksOpenTheirTexts() throws Exception {
        freshStart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Robolectric.buildActivity(LoadingActivity.class, launcherIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        Dialog privacy = awaitDialog();
        TextView message = privacy.findViewById(R.id.messageTextView);
        assertTrue(message.isShown());
        Spanned text = (Spanned) message.getText();
        for (String name : new String[] {"User Agreement", "Privacy Policy"}) {
            // A tap on the name would hit the clickable span that covers the name's first
            // character.
            int at = text.toString().indexOf(name);
            GroupTaps.pause();
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(message); // what a tap on the name runs
            shadowOf(Looper.getMainLooper()).idle();
            Dialog page = ShadowDialog.getLatestDialog();
            assertTrue(page != privacy && page.isShowing());
            WebView web = page.findViewById(R.id.policy_webview);
            assertTrue(web.isShown());
            // The WebView's shadow records the HTML passed to loadDataWithBaseURL. Both sides are
            // lowercased so the heading's case does not matter, and the page text serves as the
            // failure message.
            String shown = shadowOf(web).getLastLoadDataWithBaseURL().data;
            assertTrue(shown, shown.toLowerCase().contains("<h1>" + name.toLowerCase() + "</h1>"));
            View close = page.findViewById(R.id.iv_close);
            assertTrue(close.isShown());
            close.performClick();
            // Checked without idling the looper, so the close icon must dismiss the page
            // synchronously.
            assertFalse(page.isShowing());
        }
        // Closing each page leaves the privacy dialog beneath it open.
        assertTrue(privacy.isShowing());
    }

    /** The policy check runs on TaskScheduler's threads and answers on the main looper. */
    static Dialog awaitDialog() {
        // At most 400 rounds of 50 ms, about 20 s. Sleeping lets the scheduler's threads run, and
        // idling then runs what they posted to the main looper. Returns null if no dialog appeared
        // in time.
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog() == null; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again instead of swallowing it.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void refusedPermissionsFinishTheSplash() throws Exception {
        freshStart();
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcherIntent()).setup().get();
        // No permissions are granted here, so the splash starts the permission screen; one idle
        // runs what the launch posted.
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShadowPermissionActivity.class.getName(), request.getComponent().getClassName());

        ShadowPermissionActivity permissions = Robolectric.buildActivity(ShadowPermissionActivity.class, request).setup().get();
        // Each -1 is PackageManager.PERMISSION_DENIED, one per entry of PERMISSIONS.
        permissions.onRequestPermissionsResult(0x30, PERMISSIONS, new int[]{-1, -1, -1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the negative button of the dialog raised by the denial, the splash finishes
        // instead of going on.
        assertTrue(loading.isFinishing());
    }

    /** Turning the phone while the permission request shows: granting afterwards still lets the splash move on. */
    @Test
    public void grantedAfterRotationMovesTheSplashOn() throws Exception {
        freshStart();
        Robolectric.buildActivity(LoadingActivity.class, launcherIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShadowPermissionActivity.class.getName(), request.getComponent().getClassName());

        // recreate() destroys and rebuilds the permission screen as a rotation would, so the
        // result reaches the new instance.
        ShadowPermissionActivity permissions = Robolectric.buildActivity(ShadowPermissionActivity.class, request).setup().recreate().get();
        // Granted before the result arrives, so the application's permission state agrees with the
        // 0 (PERMISSION_GRANTED) entries.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        permissions.onRequestPermissionsResult(0x30, PERMISSIONS, new int[]{0, 0, 0});
        // The permission screen closes itself once all three are granted.
        assertTrue(permissions.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));

        Dialog privacy = awaitDialog();
        assertTrue(privacy != null && privacy.isShowing());
    }

    /**
     * Singletons of the start that outlive a test: the permission requester keeps the first
     * application it saw, the policy dialog stays "showing" until one of its buttons is tapped.
     */
    static void freshStart() throws ReflectiveOperationException {
        // The field is read by reflection because it is private; a static field is set with null
        // as the target.
        java.lang.reflect.Field instance = PermissionRequester.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The flag lives on the singleton instance, so it is cleared there.
        java.lang.reflect.Field showing = PrivacyPolicyDialog.class.getDeclaredField("dialogShowing");
        showing.setAccessible(true);
        showing.set(PrivacyPolicyDialog.getInstance(), false);
        // a new process holds no web page's bridge: they are kept under the time of their start, which the test clock repeats from test to test
        java.lang.reflect.Field bridges = com.quavivik.browser.BaseWebBrowserInstanceManager.class.getDeclaredField("mJSEventHashMap");
        bridges.setAccessible(true);
        bridges.set(com.quavivik.browser.X5WebBrowserInstanceManager.getInstance(), null);
    }
}
