/*
 * Exercises the IM session and its request/answer path against the shadow native client. Before
 * each test, the module core's private fields are saved by reflection, and afterwards the saved
 * values are put back, so the core this test configures does not replace the one set up at start.
 * The test first shows that a refused login leaves requests failing. It then logs in and sends
 * requests: each outgoing message is taken from SENT, and each answer is injected through
 * NativeClient.onNativeContent. Every callback pushes into one shared queue, so the steps must
 * stay in this order.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.quavivik.hjaction.client.HJActionSessionStatus;
import com.quavivik.raltedor.NativeClient;
import com.ralnotor.cross.dependence.AppConfigContract;
import com.ralnotor.cross.dependence.AutoRoutingConfigContract;
import com.ralnotor.cross.dependence.EventClientContract;
import com.ralnotor.cross.dependence.LoginConfigContract;
import com.ralnotor.kernel.support.ModuleSupport;
import com.ralnotor.module.LoginObserver;
import com.ralnotor.module.login.LoginCoreModuleErrors;
import com.ralnotor.module.login.LoginUserInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.im.ShadowNativeClient;
import stubs.server.StandIn;

/**
 * The IM core's Java side. The session opens through the core's login (a token the core
 * does not know is refused, and nothing is sent), then a user request (what HttpApi.sendLite
 * sends) goes on the relay, and the relay's answer is parsed by the service's registered parser
 * and handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImTransportTest {
    /**
     * The field names must match ModuleSupport's declared fields; an unknown name makes
     * getDeclaredField throw, failing the test in setup or teardown.
     */
    private static final String[] CORE = {"rawSocket", "userModule", "groupCore", "loginModule", "moduleManager"};
    /**
     * JUnit makes a new test instance for each test method, so this map holds only the current
     * test's saved values.
     */
    private final java.util.Map<String, Object> startCore = new java.util.HashMap<>();

    /** The core an earlier test's start configured (once a process): this test configures its own. */
    @org.junit.Before
    public void keepStartCore() throws ReflectiveOperationException {
        for (String name : CORE) {
            java.lang.reflect.Field field = ModuleSupport.class.getDeclaredField(name);
            field.setAccessible(true);
            // Null values are stored too; the restore step skips them.
            startCore.put(name, field.get(ModuleSupport.INSTANCE));
        }
    }

    /** Puts the start's core back, with the observers the start gave it (UserManager's read acks). */
    @org.junit.After
    public void restoreStartCore() throws ReflectiveOperationException {
        for (String name : CORE) {
            java.lang.reflect.Field field = ModuleSupport.class.getDeclaredField(name);
            field.setAccessible(true);
            // A field that was null before the test is not reset, so it keeps the value this test
            // configured.
            if (startCore.get(name) != null) {
                field.set(ModuleSupport.INSTANCE, startCore.get(name));
            }
        }
    }

    @Test
    public void userRequestGoesOutAndItsAnswerComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNativeClient.SENT.clear();
        ModuleSupport.INSTANCE.config(new EventClientContract() {
            public void postEvent(String key, String json) { }
            public void postError(int type, String proposer, String reason) { }
        }, new AppConfigContract() {
            public String bundleId() { return app.getPackageName(); }
            public String appVersion() { return "1"; }
            public String sdkVersion() { return "1"; }
            public byte appType() { return 0; }
            public byte networkType() { return 1; }
            public String deviceId() { return "d"; }
            public String deviceModel() { return "m"; }
            public String systemVersion() { return "15"; }
        }, new LoginConfigContract() {
            public String host() { return "127.0.0.1"; }
            public int port() { return 0; }
            public boolean usingAutoRouting() { return false; }
        }, new AutoRoutingConfigContract() {
            public String benchHost() { return ""; }
            public String host() { return ""; }
            public int port() { return 0; }
            public String fullHost() { return ""; }
        }, app.getFilesDir().getPath(), app.getFilesDir().getPath());
        long id = StandIn.server().addAccount("+86 13900000032", "Quiet-Harbor-1", "Ann");
        HJActionSessionManager.getInstance().init(app, "test", "app", 1, "key", String.valueOf(id));
        // Success and failure callbacks of the login and of every request all add here. Each
        // assertion polls the next entry, so an entry left unread would be read by the following
        // step.
        final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        LoginObserver login = new LoginObserver() {
            public void onSuccess(LoginUserInfo info) { results.add(info.getIdentifier()); }
            public void onFail(long code) { results.add(code); }
            public void onBlock(long code, long blockTime, String reason) { results.add(reason); }
            public void onCancel() { }
        };
        ResultCallback<ProtoMessages.Group2> answer = new ResultCallback<ProtoMessages.Group2>() {
            public void onSuccess(ProtoMessages.Group2 response) { results.add(response); }
            public void onFailure(Integer code, String msg) { results.add(code); }
        };
        HJActionSessionManager session = HJActionSessionManager.getInstance();
        session.login(new LoginParam("unknown", "r", 2, false, false, 0L), login);
        // onFail receives a long, so the expected value is cast to long. That way Long is compared
        // with Long, not Integer with Long.
        assertEquals((long) LoginCoreModuleErrors.INVALID_TOKEN, results.poll(5, TimeUnit.SECONDS));
        // Sent while no session is open, so the answer callback receives failure code -200 and
        // nothing reaches SENT.
        HJActionSessionManager.getInstance().sendRequest(5, 22, ProtoMessages.EmptyMessage.getDefaultInstance(), answer);
        assertEquals(-200, results.poll(5, TimeUnit.SECONDS));

        session.login(new LoginParam(StandIn.server().tokenOf(id), "r", 2, false, false, 0L), login);
        assertEquals(id, results.poll(5, TimeUnit.SECONDS));
        assertEquals(HJActionSessionStatus.SESSION_OPENED, session.getStatus());

        HJActionSessionManager.getInstance().sendRequest(5, 22, ProtoMessages.EmptyMessage.getDefaultInstance(), answer);
        // The request leaves under command id 22, the second argument given to sendRequest.
        NativeMessage sent = ShadowNativeClient.SENT.poll(5, TimeUnit.SECONDS);
        assertEquals(22, sent.getCommandId());
        byte[] reply = ProtoMessages.Group2.newBuilder().setFlag(true).build().toByteArray();
        // The answer is injected as service 5, command 23, which is one past the request's 22. The
        // registered parser turns the bytes into a Group2. setFlag(true) tells a parsed answer
        // apart from a default instance, whose flag is false.
        NativeClient.getInstance().onNativeContent(5, 23, 0, reply, reply.length);
        assertTrue(((ProtoMessages.Group2) results.poll(5, TimeUnit.SECONDS)).getFlag());

        // A group request (service 12): the envelope goes out under its sub-command and the
        // answer, under the next one, comes back with its extension.
        GroupBaseRequester.getInstance().sendGroupItem11(4, TGroupExtensions2.Index.newBuilder().setBaseInfoMask(4).build(),
                new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            public void onSuccess(RalteDorTGroupBase.BuddyNotify response) { results.add(response); }
            public void onFailure(Integer code, String msg) { results.add(code); }
        });
        sent = ShadowNativeClient.SENT.poll(5, TimeUnit.SECONDS);
        // The group envelope goes out under command id 16384, and its answer below is injected
        // under 16385.
        assertEquals(16384, sent.getCommandId());
        // Parsed with the extension registry so that indexExtension can be read; the base-info
        // mask of 4 set on the request is checked on the way out.
        RalteDorTGroupBase.BuddyNotify request = RalteDorTGroupBase.BuddyNotify.parseFrom(sent.getContent(),
                ExtensionRegistryProvider.getInstance().getRegistry());
        assertEquals(4, request.getExtension(TGroupExtensions2.indexExtension).getBaseInfoMask());
        // The answer carries the request's first field back and adds a base-info result whose JSON
        // is "{}".
        reply = RalteDorTGroupBase.BuddyNotify.newBuilder().setFirst(request.getFirst())
                .setExtension(TGroupExtensions2.baseInfoResultExtension,
                        TGroupExtensions2.BaseInfoResult.newBuilder().setJson("{}").build()).build().toByteArray();
        // Service 12 with command 16385 routes the bytes to the group requester's callback, which
        // receives the parsed BuddyNotify.
        NativeClient.getInstance().onNativeContent(12, 16385, 0, reply, reply.length);
        assertEquals("{}", ((RalteDorTGroupBase.BuddyNotify) results.poll(5, TimeUnit.SECONDS))
                .getExtension(TGroupExtensions2.baseInfoResultExtension).getJson());

        // The group list sync (service 8, type 7) is answered by the relay under type 8 with the user's group ids.
        stubs.im.ImWorld.addGroup(31, "Readers").member(UserManager.getInstance().getCurrentUid(), "Me", 0);
        TGroupService.getInstance().sendChatK(MessageProtos.EmptyMessage2.newBuilder().build(),
                new ResultCallback<MessageProtos.IntListMessage>() {
            public void onSuccess(MessageProtos.IntListMessage response) { results.add(response.hasPageNumber()); }
            public void onFailure(Integer code, String msg) { results.add(code); }
        });
        // The sync request leaves under command id 7.
        assertEquals(7, ShadowNativeClient.SENT.poll(5, TimeUnit.SECONDS).getCommandId());
        assertEquals(java.util.Collections.singletonList(31), results.poll(5, TimeUnit.SECONDS));
        stubs.im.ImWorld.reset();
    }
}
