/*
 * Each test builds a bridge bound to the application whose JavaScript callback appends every
 * answer script to a list. It then calls a handler by name with a JSON argument and a callback id.
 * Handlers run on the main thread, so each test idles the main looper before it reads the scripts.
 */
package app.proto;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page calls the JS bridge by name; the handler runs on the main thread and answers the
 * page through HJSDK.callbackFromNative with the page's callback id.
 */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

    /**
     * A new test instance per method starts each test with an empty list.
     */
    private final List<String> scripts = new ArrayList<>();

    private JSBridge bridge() {
        JSBridge bridge = new JSBridge();
        bridge.registerContext(RuntimeEnvironment.getApplication());
        // The answers land in this list in the order they are sent, which the tests check by
        // index.
        bridge.setJSCallback(scripts::add);
        return bridge;
    }

    @Test
    public void networkReachabilityAnswersThePageWithTheNetworkState() {
        bridge().network_reachability("", "cb_net");
        // Without idling, the posted handler would not have run and the list would still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0), scripts.get(0).contains("HJSDK.callbackFromNative('cb_net'"));
        String state = NetworkStatusHelper.getNetworkStatus(RuntimeEnvironment.getApplication());
        // The network state appears in the answer as a quoted string, and it must match what
        // NetworkStatusHelper reports for the application.
        assertTrue(scripts.get(0), scripts.get(0).contains("\"" + state + "\""));
    }

    @Test
    public void aValueThePageStoresIsAnsweredWhenThePageReadsIt() {
        JSBridge bridge = bridge();
        bridge.storage_set("{\"key\":\"draft\",\"value\":{\"text\":\"hello\"}}", "cb_set");
        // Both calls are queued before the looper runs, so the set answer comes first (index 0)
        // and the get answer second (index 1), holding the stored "hello".
        bridge.storage_get("{\"key\":\"draft\"}", "cb_get");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, scripts.size());
        assertTrue(scripts.get(0), scripts.get(0).contains("HJSDK.callbackFromNative('cb_set'"));
        assertTrue(scripts.get(1), scripts.get(1).contains("HJSDK.callbackFromNative('cb_get'"));
        assertTrue(scripts.get(1), scripts.get(1).contains("hello"));
    }

    @Test
    public void argumentsThatAreNoJsonAreRefusedWithoutRunningTheHandler() {
        // An argument that is not valid JSON produces one error answer, and the handler itself
        // does not run.
        bridge().storage_get("{not json", "cb_get");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0), scripts.get(0).contains("js invoke native arg of json was null."));
    }
}
