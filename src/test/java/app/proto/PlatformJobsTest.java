/*
 * Opens app links and UI flows from a plain host activity and checks where each one leads. Started
 * activities are read from Robolectric's record of intents and built with buildActivity to inspect
 * their views. Posted work runs when the main looper is idled. tearDown clears the feedback SDK's
 * extra info, signs the user out and clears the pay session, since these are process-wide and
 * would carry into the next test.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.quavivik.browser.view.X5HJWebViewActivity;
import com.facebook.react.ReactRootView;
import com.quavivik.lamar.core.LamarActivity;
import com.quavivik.lamar.core.LamarView;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.content.download.listener.OCSCCManualPauseListener;
import com.quavivik.ralnotor.core.activity.EmptyActivity;
import com.quavivik.ralnotor.dialog.DialogActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Platform jobs on the started app (MainApplication, core module): the feedback link opens
 * the feedback SDK (set up by the core module) with the user; the order-list link and a page's
 * enter_course_order action of a signed-in user open the order H5 page in the app's browser;
 * a one-button notice (the mic tip) asks on the dialog screen, whose button answers the notice's
 * listener, and the empty screen closes at once; a Lamar page shows its module's React view (no JS runs
 * here) and gives back the back press.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {

    /**
     * A bare Activity built through setup. It is the context that opens links and starts screens
     * in every test.
     */
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        FeedbackAPI.setAppExtInfo(null);
        com.quavivik.ralnotor.LoginPage.forget();
        PaySdk.clearSession();
    }

    @Test
    public void theFeedbackLinkOpensFeedbackWithTheUser() throws Exception {
        // openLink must report the feedback scheme as handled. The user id is then read back from
        // the info set on FeedbackAPI.
        assertTrue(SchemeManager.getInstance().openLink(host, SchemeConstants.SCHEME_PREFIX + "feedback", true));

        JSONObject info = FeedbackAPI.getAppExtInfo();
        assertNotNull(info);
        // The id is compared as text against the current uid from UserManager.
        assertEquals(String.valueOf(UserManager.getInstance().getCurrentUid()), info.getString("userId"));
    }

    @Test
    public void theOrderLinkAndThePageActionOpenTheOrderPageForASignedInUser() throws Exception {
        // The user signs in first because the order page is opened only for a signed-in user.
        com.quavivik.ralnotor.LoginPage.signInNewUser("+86 13900000001", "Amy");
        assertTrue(SchemeManager.getInstance().openLink(host, SchemeConstants.SCHEME_PREFIX + "orderlist", true));
        // The link must open X5HJWebViewActivity with a web_view_url ending in /m/u/order/, and
        // the page action below must do the same.
        assertTrue(nextOrderPage().getStringExtra("web_view_url").endsWith("/m/u/order/"));

        List<String> scripts = new ArrayList<>();
        JsEventBridge bridge = new JsEventBridge();
        bridge.registerContext(host);
        bridge.setJSCallback(scripts::add);
        // The script the bridge sends back must name cb_order so the calling page's callback runs.
        bridge.enter_course_order("", "cb_order");
        assertTrue(nextOrderPage().getStringExtra("web_view_url").endsWith("/m/u/order/"));
        assertTrue(scripts.get(0), scripts.get(0).contains("cb_order"));
    }

    /**
     * Each round drains every started intent and skips those for other activities. After 100
     * rounds of idling and a 50 ms sleep, about five seconds, it fails.
     */
    private Intent nextOrderPage() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(host).getNextStartedActivity()) != null; ) {
                if (X5HJWebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no order page");
    }

    @Test
    public void theDialogScreenAnswersItsListenerAndTheEmptyScreenCloses() {
        final List<String> heard = new ArrayList<>();
        PlayStateInfo tip = new PlayStateInfo("You are on the mic", "OK");
        tip.setCallback(new DialogProvider.DialogListener() {
            @Override
            public void onNeutral() {
                heard.add("neutral");
            }

            @Override
            public void onDismiss() {
                heard.add("dismiss");
            }
        });
        ProxyFactory.getInstance().getNotifier().notifyPlayState(tip); // as FlowNotifyImpl.showMicUpTip does
        // Idling runs the posted work that starts DialogActivity; its intent is then taken from
        // the application's record.
        shadowOf(Looper.getMainLooper()).idle();
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("You are on the mic", ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString());
        assertEquals("OK", ((TextView) dialog.findViewById(R.id.neutralAction)).getText().toString());
        assertFalse(dialog.findViewById(R.id.negativeAction).isShown() || dialog.findViewById(R.id.positiveAction).isShown()); // only its button
        // The neutral click must both finish the dialog and call onNeutral. heard holds exactly
        // [neutral], so onDismiss has not been called by then.
        dialog.findViewById(R.id.neutralAction).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals("[neutral]", heard.toString());

        // The host's orientation is set first so the EmptyActivity intent carries it under
        // KEY_ORIENTATION. The -1 default would show the extra was missing.
        host.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        new OCSCCManualPauseListener().onManualClickPause(host);
        Intent empty = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, empty.getIntExtra(EmptyActivity.KEY_ORIENTATION, -1));
        // EmptyActivity must already be finishing once setup returns.
        assertTrue(Robolectric.buildActivity(EmptyActivity.class, empty).setup().get().isFinishing());
    }

    @Test
    public void aLamarPageShowsItsModuleAndGivesBackTheBackPress() {
        // Starts a Lamar page for module course and component CourseList. The recorded intent is
        // then built into a real LamarActivity.
        LamarActivity.start(host, "course", "CourseList");
        Intent intent = shadowOf(host).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<LamarActivity> page =
                Robolectric.buildActivity(LamarActivity.class, intent).setup();

        ViewGroup content = page.get().findViewById(android.R.id.content);
        // The content root's first child is the LamarView, which must wrap a ReactRootView. Only
        // the view tree is checked.
        LamarView view = (LamarView) content.getChildAt(0);
        assertTrue(view.getChildAt(0) instanceof ReactRootView);
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());

        // A bare Intent with no extras must leave the page finishing right after setup.
        assertTrue(Robolectric.buildActivity(LamarActivity.class, new Intent()).setup().get().isFinishing());
    }
}
