/*
 * Checks routing inside the group notify proxy singleton. Whiteboard authorize subscriptions are
 * made through two request methods and two group ids; then one notice for group 5 is sent, and
 * only the plain-variant subscriber of group 5 should be called. Both subscription and delivery go
 * through a bus, so the test settles the main looper after each. Flower notices are checked
 * synchronously: a notice for group 8 reaches only the flower observers, and one for group 7
 * reaches both.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizeNotify;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerBaseVo;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerIncResVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The live room's group notifications. A whiteboard authorize notice reaches only the
 * subscriber of its variant and group; a flower notice reaches the group's flower callback and
 * tells the flower observers that flowers came in.
 */
@RunWith(RobolectricTestRunner.class)
public class TGroupNotifyProxyTest {

    @Test
    public void authorizeNoticeReachesOnlyItsVariantAndGroup() throws Exception {
        TGroupNotifyProxy proxy = TGroupNotifyProxy.getTGroupNotifyProxy();
        final List<String> received = new ArrayList<>();
        // Same group 5 but the flow variant; the notice below goes through onWbAuthorize, so this
        // subscriber must stay silent.
        proxy.requestFlowWbAuthorize(5L, record(received, "variant1"));
        proxy.requestWbAuthorize(5L, record(received, "variant2"));
        // Plain variant for another group, also expected to stay silent.
        proxy.requestWbAuthorize(6L, record(received, "otherGroup"));
        // Lets the subscriptions settle before the notice is sent, so the notice does not arrive
        // before anyone listens.
        settle();

        proxy.onWbAuthorize(5L, new TGroupWBAuthorizeNotify());
        settle();
        assertEquals(java.util.Collections.singletonList("variant2"), received);
    }

    @Test
    public void flowerNoticeReachesGroupCallbackAndFlowerObservers() {
        TGroupNotifyProxy proxy = TGroupNotifyProxy.getTGroupNotifyProxy();
        final List<Object> received = new ArrayList<>();
        proxy.requestFlowerBase(7L, new Callback3<TGroupFlowerBaseVo>() {
            @Override
            public void onResult(TGroupFlowerBaseVo result) {
                received.add(result);
            }
        });
        // This observer records whatever argument the flower observable passes; the expectation
        // shows it is true for each notice.
        ServiceManager.getInstance().getGroupFlowerService().getFlowerObservable().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                received.add(arg);
            }
        });
        TGroupFlowerIncResVo increase = new TGroupFlowerIncResVo();

        // Group 8 has no callback, so this notice only reaches the observers, adding the first
        // true.
        proxy.onFlowerBase(8L, increase);
        // Group 7 reaches its callback with the increase object and then the observers, adding
        // increase then true; the list order pins the callback before the observers.
        proxy.onFlowerBase(7L, increase);
        assertEquals(java.util.Arrays.<Object>asList(true, increase, true), received);
    }

    /**
     * Builds a callback that only records its own name, so the list shows which subscriptions
     * fired.
     */
    private static Callback3<TGroupWBAuthorizeNotify> record(final List<String> received, final String name) {
        return new Callback3<TGroupWBAuthorizeNotify>() {
            @Override
            public void onResult(TGroupWBAuthorizeNotify result) {
                received.add(name);
            }
        };
    }

    /** Bus events are subscribed on a worker thread and delivered on the main looper. */
    private static void settle() throws InterruptedException {
        // Five rounds of a 60 ms sleep followed by a main-looper drain, about 300 ms in all. This
        // gives the worker thread time to post and the looper time to deliver.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
