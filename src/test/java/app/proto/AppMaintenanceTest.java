package app.proto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.server.StandIn;

/**
 * J07: the app configuration the server answers carries the maintenance switch; the session's
 * maintenance callbacks (MainApplication opens the maintenance page on true) and the maintenance
 * page's listener (it closes on false) hear it. Requests asked within 10 s go out once.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMaintenanceTest {

    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        StandIn.server().setMaintaining(false);
    }

    @Test
    public void serverMaintenanceReachesTheListeners() throws Exception {
        List<Boolean> session = new CopyOnWriteArrayList<>();
        List<Boolean> page = new CopyOnWriteArrayList<>();
        ServiceManager.getInstance().getSession().addCallback(session::add);
        ServiceManager.getInstance().getMaintainService().addListener(page::add);

        StandIn.server().setMaintaining(true);
        ProxyFactory.getInstance().getNetworkManager().cancelAdRequest();
        ProxyFactory.getInstance().getNetworkManager().cancelAdRequest();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        await(session, 1);
        assertEquals(Boolean.TRUE, session.get(0));
        assertEquals(Boolean.TRUE, page.get(0));

        StandIn.server().setMaintaining(false);
        ProxyFactory.getInstance().getNetworkManager().cancelAdRequest();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        await(page, 2);
        assertEquals(2, session.size());
        assertEquals(Boolean.FALSE, page.get(1));
    }

    private static void await(List<Boolean> heard, int count) throws InterruptedException {
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, heard.size());
    }
}
