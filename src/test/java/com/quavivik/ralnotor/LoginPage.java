package com.quavivik.ralnotor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavivik.account.html5.X5LoginJSEvent;
import com.quavivik.browser.view.X5HJWebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.proto.AppConfig2;
import stubs.server.StandIn;

/**
 * A user at the H5 login page (its online copy can't be loaded here): from the launcher (Agree on
 * the privacy dialog) to the page, then what the page does: it asks the pass host for a sign-in
 * (phone + SMS code, or account + password) and hands the login cookie of the answer to its bridge
 * (account_loginSuccess), then closes (navigator_closeWindow).
 */
public final class LoginPage {
    /** What the bridge answered the page (its script calls). */
    public final List<String> scripts = new CopyOnWriteArrayList<>();
    private final X5LoginJSEvent bridge;
    public final X5HJWebViewActivity page;
    /** The home screen the last signInNewUser started (build it to go on from home by taps). */
    public static Intent home;

    private LoginPage(X5HJWebViewActivity page, X5LoginJSEvent bridge) {
        this.page = page;
        this.bridge = bridge;
        bridge.setJSCallback(scripts::add);
    }

    /**
     * A user starts the app from the launcher, agrees (a new user), and gets the login page; one the app opened
     * itself (a sign-out of this edition opens it) is taken as it is.
     */
    public static LoginPage open() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent start = queuedLoginPage(app);
        if (start == null) {
            StartTest.freshStart();
            app.grantPermissions(StartTest.PERMISSIONS);
            Robolectric.buildActivity(LoadingActivity.class, StartTest.launcherIntent()).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
            android.app.Dialog agreement = StartTest.awaitDialog(); // none for a user who agreed at an earlier start (an earlier screen's dialog is closed)
            if (agreement != null && agreement.isShowing()) {
                agreement.findViewById(R.id.sureButton).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            start = queuedLoginPage(app);
            for (int i = 0; i < 400 && start == null; i++) { // a loaded machine: the splash's steps off the main thread may still be on their way
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                start = queuedLoginPage(app);
            }
        }
        if (start == null) {
            throw new AssertionError("no login page started");
        }
        X5HJWebViewActivity page = Robolectric.buildActivity(X5HJWebViewActivity.class, start).setup().get();
        com.tencent.smtt.sdk.WebView web = page.getWebView();
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("HJApp");
        return new LoginPage(page, (X5LoginJSEvent) bridge);
    }

    /** The login page among the screens started and not yet shown (the others, a sign-out's home, are passed over). */
    private static Intent queuedLoginPage(ShadowApplication app) {
        for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
            if (com.quavivik.browser.X5WebBrowserInstanceManager.getInstance()
                    .getJSEvent(next.getStringExtra("web_view_js_event_key_of_time")) instanceof X5LoginJSEvent) {
                return next;
            }
        }
        return null;
    }

    /**
     * Signs in an account the stand-in holds with the SMS code sent to its mobile; the page closes
     * once told the login succeeded (a school edition user first picks or enters a school).
     */
    public static LoginPage signIn(String mobile) throws Exception {
        LoginPage page = open();
        page.requestSmsCode(mobile);
        JsonObject answer = page.authorize(mobile, null, StandIn.server().smsCodeSentTo(mobile));
        if (page.loginSuccess(answer) != null) {
            page.close();
        }
        return page;
    }

    /** Signs in an account the stand-in holds with its user name (or mobile) and password. */
    public static LoginPage signInWithPassword(String account, String password) throws Exception {
        LoginPage page = open();
        StringBuilder md5 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }
        if (page.loginSuccess(page.authorize(account, md5.toString(), null)) != null) {
            page.close();
        }
        return page;
    }

    /**
     * A user of one school, whose account the stand-in holds, signs in from the launcher and gets
     * home; the screens the start opened on the way are passed over. Answers the user's id (the
     * stand-in keeps their data under {@code StandIn.server().tokenOf(id)}).
     */
    public static long signInNewUser(String mobile, String nickName) throws Exception {
        return signInNewUser(mobile, nickName, 0);
    }

    /** The same, for a school of this type (not 0: one that sells courses, with the Me tab's order and coupon rows). */
    public static long signInNewUser(String mobile, String nickName, int schoolType) throws Exception {
        long id = StandIn.server().addAccount(mobile, "Quiet-Harbor-1", nickName);
        StandIn.server().addSchool(StandIn.server().tokenOf(id), 77, "North School", true);
        if (schoolType != 0) {
            StandIn.server().setSchoolType(StandIn.server().tokenOf(id), 77, schoolType);
        }
        signIn(mobile);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean[] home = new boolean[1];
        await(() -> {
            for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().endsWith(".IndexActivity")) {
                    home[0] = true;
                    LoginPage.home = next;
                }
            }
            return home[0];
        });
        if (!home[0]) {
            throw new AssertionError("the sign-in did not reach home");
        }
        return id;
    }

    /**
     * A signed-in user opens this link from outside on a cold start (splash, then home, which
     * opens it): answers the screen that home started (left queued for GroupTaps.next).
     */
    public static Intent openLink(String link) throws Exception {
        StartTest.freshStart();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        Robolectric.buildActivity(com.quavivik.ralnotor.activity.SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup();
        Intent loading = app.getNextStartedActivity();
        app.grantPermissions(StartTest.PERMISSIONS);
        Robolectric.buildActivity(LoadingActivity.class, loading).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        Robolectric.buildActivity(com.quavivik.ralnotor.module.main.ui.IndexActivity.class, app.getNextStartedActivity()).setup();
        await(() -> app.peekNextStartedActivity() != null);
        return app.peekNextStartedActivity();
    }

    /** The page asks the pass host to text a code to this mobile. */
    public void requestSmsCode(String mobile) throws Exception {
        post("sms", "mobile=" + URLEncoder.encode(mobile, "UTF-8"));
    }

    /** The page's sign-in on the pass host: the answer's data holds the login cookie. */
    public JsonObject authorize(String account, String passwordMd5, String smsCode) throws Exception {
        String form = "login_type=1000&account=" + URLEncoder.encode(account, "UTF-8")
                + (passwordMd5 == null ? "" : "&password=" + passwordMd5)
                + (smsCode == null ? "" : "&sms_code=" + smsCode);
        return post("authorize", form);
    }

    /** The page hands the cookie of a sign-in to its bridge and waits for the answer. */
    public String loginSuccess(JsonObject signIn) throws Exception {
        String cookie = signIn.getAsJsonObject("data").get("club_auth_cookie").getAsString();
        scripts.clear();
        bridge.account_loginSuccess("{\"cookie\":\"" + cookie + "\"}", "cb_login");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> !scripts.isEmpty() || app.peekNextStartedActivity() != null);
        return scripts.isEmpty() ? null : scripts.get(0);
    }

    /** The page closes itself after a sign-in. */
    public void close() throws Exception {
        bridge.navigator_closeWindow("{}", "cb_close");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static JsonObject post(String path, String form) throws Exception {
        String base = AppConfig2.getInstance().getConfig("account_pass_url");
        HttpURLConnection http = (HttpURLConnection) new URL(base + "/" + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }

    /** After a test: the IM session, the account SDK's user and the login cache (singletons outliving the test) go. */
    public static void forget() {
        app.proto.HJActionSessionManager.getInstance().logout(new app.proto.ResultCallback<Boolean>() {
            public void onSuccess(Boolean done) { }
            public void onFailure(Integer code, String msg) { }
        });
        com.quavivik.account.AccountManager.instance().logout(RuntimeEnvironment.getApplication());
        app.proto.AccountDataManager.getInstance().clearAccount();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) { // up to 20 s: a slow or loaded machine (the CI's)
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
