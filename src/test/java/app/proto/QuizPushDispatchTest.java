/*
 * Checks that a group notify packet carrying the published right option, when dispatched through
 * the play-lesson manager, arrives at the quiz option callback registered on the group-notify UI
 * proxy for group 7. The callback is registered first, then the packet is dispatched, then the
 * main looper is drained. The test expects exactly one option, whose right option is 2.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;
import com.quavivik.ralnotor.business.tgroup.quiz.object.ACOptionInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A quiz push of the live room (the right option published) goes from TGroupCommandDispatcher
 * through QuizManager to the room's quiz option observer of TGroupNotifyProxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuizPushDispatchTest {

    @After
    public void tearDown() {
        // Calls the shared proxy's flow reset for group 7, the group the test registers under,
        // after each test.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onFlowReset(7);
    }

    @Test
    public void publishedRightOptionReachesTheRoomsQuizObserver() {
        final List<ACOptionInfo> options = new ArrayList<>();
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestPptOption(7, options::add);
        // SCMD_TGRP_AC_PUBLISH_ANSWER_NOTIFY: option 2 is the right one in group 7.
        PacketBase.Packet packet = PacketBase.Packet.newBuilder().setTgroupNotify(PacketBase.TGroupNotify.newBuilder()
                .setId(7).setExtension(PacketTGroup.tgroupExtension185,
                        PacketTGroup.GroupList3.newBuilder().setOperatorId(5).setRightOption(2).build())).build();
        // The two numbers are passed to the dispatcher with the packet. The packet's group id 7
        // matches the registration above.
        ProxyFactory.getInstance().getPlayLessonManager().dispatch(12, 32973, packet);
        // Runs the queued main-looper work before the assertions, so a callback posted there has
        // already fired when the list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, options.size());
        assertEquals(2, options.get(0).getRightOption());
    }
}
