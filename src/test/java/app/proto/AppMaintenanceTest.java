package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quavivik.browser.fragment.X5JSWebViewFragment;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.main.ui.AppMaintainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.server.StandIn;

/**
 * While the servers are in maintenance, the app asks for its configuration when it comes to the
 * foreground (its start) and opens the maintenance page; once they are back, a user who leaves the app
 * and returns sees the page close.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMaintenanceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        StandIn.server().setMaintaining(false);
    }

    @Test
    public void theMaintenancePageOpensAtTheStartAndClosesOnReturnOnceTheServersAreBack() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        StandIn.server().setMaintaining(true);
        LoginPage.open();
        Intent[] next = new Intent[1];
        LoginPage.await(() -> { // past the request's 10 s debounce, also when the foreground is heard late
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        assertEquals(AppMaintainActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<AppMaintainActivity> maintain = Robolectric.buildActivity(AppMaintainActivity.class, next[0]).setup();
        TextView title = maintain.get().findViewById(R.id.actionbar_title);
        assertTrue(title.isShown());
        assertEquals("Under maintenance", title.getText().toString());
        android.webkit.WebView page = (android.webkit.WebView) ((X5JSWebViewFragment) maintain.get().getSupportFragmentManager()
                .findFragmentById(R.id.fl_content)).getWebView().getView();
        String url = shadowOf(page).getLastLoadedUrl(); // the maintenance page, as its web view gets it
        assertTrue(url, new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next()
                .contains("<h1>The service is under maintenance</h1>"));

        StandIn.server().setMaintaining(false);
        maintain.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        maintain.resume();
        LoginPage.await(() -> {
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            return maintain.get().isFinishing();
        });
        assertTrue(maintain.get().isFinishing());
    }
}
