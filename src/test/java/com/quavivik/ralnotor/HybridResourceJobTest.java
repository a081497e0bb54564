package com.quavivik.ralnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavivik.browser.view.X5HJWebViewActivity;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.doraemon.logic.HJKitResourceType;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.doraemon.util.PathUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.StandIn;

/**
 * The login pages' package ("pass") that the resource server publishes is fetched once the
 * start registers it, checked and unzipped; the next launch opens the login page from it.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridResourceJobTest {
    /**
     * The login screen built last; tearDown finishes it if a test got that far.
     */
    private X5HJWebViewActivity page;

    @After
    public void tearDown() {
        if (page != null) {
            page.finish();
        }
        LoginPage.forget();
        // Both preference keys survive the test, so without removing them a later test's start
        // would treat this package as current.
        HJKitResource pass = new HJKitResource("pass", HJKitResourceType.HYBRID);
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).remove(PathUtil.getPreferenceKeyOfCurrentVersion(pass));
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).remove(PathUtil.getPreferenceKeyOfCurrentVersionType(pass));
    }

    @Test
    public void theNextLaunchOpensTheLoginPageFromThePublishedPackage() throws Exception {
        // Publishing must come before open(), whose start registers the resource and fetches it.
        StandIn.server().addResourcePackage("hybrid", "pass", "0.5.0", loginPages());
        page = LoginPage.open().page;
        File index = new File(RuntimeEnvironment.getApplication().getFilesDir(), "doraemon/hybrid/pass/0.5.0/index.html");
        HJKitResource pass = new HJKitResource("pass", HJKitResourceType.HYBRID); // unzipped, then recorded as the current package
        // Waits for both signs, as the file appears before the version type is recorded.
        LoginPage.await(() -> index.exists() && "data".equals(PreferenceHelper.getInstance(RuntimeEnvironment.getApplication())
                .getString(PathUtil.getPreferenceKeyOfCurrentVersionType(pass), "")));
        page.finish();

        Robolectric.buildActivity(LoadingActivity.class, StartTest.launcherIntent()).setup();
        // Lets the splash's delayed main-thread steps run, with the same idle time LoginPage.open
        // uses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));

        LoginPage.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(X5HJWebViewActivity.class.getName(), login.getComponent().getClassName());
        String url = login.getStringExtra("web_view_url");
        // Only the suffix is checked, since the prefix depends on the app's files directory.
        assertTrue(url, url.endsWith("hybrid/pass/0.5.0/index.html"));
        page = Robolectric.buildActivity(X5HJWebViewActivity.class, login).setup().get();
        String loaded = shadowOf((android.webkit.WebView) page.getWebView().getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("/index.html"));
    }

    /**
     * Builds the zip in memory: a manifest naming "pass" 0.5.0 with index.html as its index entry,
     * that page, an empty "static/" directory entry and a script.
     */
    private static byte[] loginPages() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the zip's closing records, so toByteArray runs only after the
        // try block.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("mmpconfig.json"));
            out.write("{\"name\":\"pass\",\"version\":\"0.5.0\",\"entries\":{\"index\":\"index.html\"}}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html><body>Sign in</body></html>".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("static/"));
            out.putNextEntry(new ZipEntry("static/login.js"));
            out.write("var login;".getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
