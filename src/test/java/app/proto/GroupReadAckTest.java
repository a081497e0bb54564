package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.quavivik.ralnotor.business.logic.object.AckMessage;
import com.ralnotor.module.LoginObserver;
import com.ralnotor.module.login.LoginUserInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.im.ShadowNativeClient;
import stubs.server.StandIn;

/**
 * The read acks of muted groups (GroupMessageAckManager, fed by MessageManager) go out while the
 * IM session is up: the app's login observer starts them at the IM login, at most one a second, and
 * the logout sends the newest ack that the throttle held back.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupReadAckTest {

    @Test
    public void acksGoOutFromLoginToLogout() throws Exception {
        HJActionSessionManager session = HJActionSessionManager.getInstance();
        long id = StandIn.server().addAccount("+86 13900000031", "Quiet-Harbor-1", "Ann");
        session.init(RuntimeEnvironment.getApplication(), "test", "app", 1, "key", String.valueOf(id));
        // One queue takes every login outcome: the identifier on success, the code on failure, the
        // reason on a block. The assertion below then fails on any outcome other than this
        // account's id.
        final BlockingQueue<Object> logins = new LinkedBlockingQueue<>();
        session.login(new LoginParam(StandIn.server().tokenOf(id), "r", 2, false, false, 0L), new LoginObserver() {
            public void onSuccess(LoginUserInfo info) { logins.add(info.getIdentifier()); }
            public void onFail(long code) { logins.add(code); }
            public void onBlock(long code, long blockTime, String reason) { logins.add(reason); }
            public void onCancel() { }
        });
        // poll returns null after 5 seconds with no outcome, which also fails the comparison.
        assertEquals(id, logins.poll(5, TimeUnit.SECONDS));
        // Drops whatever the login sent, so sentAckCount reads only ack messages.
        ShadowNativeClient.SENT.clear();

        GroupAckSender acks = GroupMessageAckManager.getInstance();
        acks.submitAck(new AckMessage(7, 70));
        // The first ack leaves at once and carries count 70.
        assertEquals(70, sentAckCount());
        acks.submitAck(new AckMessage(7, 71));
        // The second ack comes within the throttle window, so nothing is sent for 200 ms.
        assertNull(ShadowNativeClient.SENT.poll(200, TimeUnit.MILLISECONDS));

        session.logout(new ResultCallback<Boolean>() {
            public void onSuccess(Boolean done) { }
            public void onFailure(Integer code, String msg) { }
        });
        // The logout sends the held ack, with count 71.
        assertEquals(71, sentAckCount());
    }

    private static int sentAckCount() throws Exception {
        // If nothing is sent within 5 seconds, sent is null and the next line throws.
        NativeMessage sent = ShadowNativeClient.SENT.poll(5, TimeUnit.SECONDS);
        // The registry has to be passed so the extension field is parsed; without it getExtension
        // would only see the default value.
        RalteDorTGroupBase.BuddyNotify request = RalteDorTGroupBase.BuddyNotify.parseFrom(sent.getContent(),
                ExtensionRegistryProvider.getInstance().getRegistry());
        return request.getExtension(TGroupExtensions2.messageExtension164).getCount();
    }
}
