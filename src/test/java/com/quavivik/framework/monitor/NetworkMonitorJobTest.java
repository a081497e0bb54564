/*
 * Checks that starting through AppBuildConfig launches NetworkStatusService, and that the service
 * passes a connectivity broadcast on to listeners registered with ListenerRegistry4. setUp
 * destroys the account engine and starts again, so each test sees its own start. The test drains
 * the started-service queue, registers a recording listener, creates the service itself and sends
 * CONNECTIVITY_ACTION. tearDown unregisters the listener so the registry singleton does not keep
 * calling it after the test.
 */
package com.quavivik.framework.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.quavivik.ralnotor.account.network.guarder.NetworkStatusService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import app.proto.CoreEngineManager;
import app.proto.AppBuildConfig;
import app.proto.ListenerRegistry4;
import com.quavivik.ralnotor.account.network.NetworkStatus;
import app.proto.NetworkStatusListener;

/**
 * The login module starts the network monitor at start; its receiver tells the login
 * module's registry the network kind on each connectivity change.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorJobTest {

    /**
     * Each status the listener receives, in the order it arrives.
     */
    private final List<NetworkStatus> heard = new ArrayList<>();
    /**
     * Registered at the lowest priority, the listener only records what reaches it.
     */
    private final NetworkStatusListener listener = new NetworkStatusListener(ListenerPriority.LOWEST) {
        @Override
        public void onNetworkStatus(Context context, NetworkStatus status) {
            heard.add(status);
        }
    };

    @Before
    public void setUp() {
        // The account engine is set up once a process: an earlier test's start set it up, so this
        // test's application starts it again.
        CoreEngineManager.getInstance().destroyEngine(RuntimeEnvironment.getApplication());
        AppBuildConfig.getInstance().start();
    }

    @After
    public void tearDown() {
        ListenerRegistry4.getInstance().removeNetworkListener(listener);
    }

    @Test
    public void theStartStartsTheMonitorWhichReportsConnectivityChanges() {
        Application app = RuntimeEnvironment.getApplication();
        boolean started = false;
        Intent service;
        // Drains every started service, and any match sets started, so the position of
        // NetworkStatusService in the queue does not matter.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            started |= NetworkStatusService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(started);

        ListenerRegistry4.getInstance().addNetworkListener(listener);
        // The service is only recorded as started, so the test creates it here; create() must run
        // before the broadcast for its receiver to hear it.
        Robolectric.buildService(NetworkStatusService.class).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one status must arrive for the single broadcast, and it is mobile, the kind
        // expected from Robolectric's default connectivity state.
        assertEquals(1, heard.size());
        assertEquals(NetworkStatus.mobile, heard.get(0));
    }
}
