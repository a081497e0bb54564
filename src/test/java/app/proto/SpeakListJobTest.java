/*
 * Drives the speak list component against a stubbed group core and a stubbed IM native client. A
 * fake group with an open activity answers the silent list request with nobody. The component's
 * request is captured from the sent queue, and a crafted reply is fed back as native content. The
 * analytics dispatcher is swapped for a proxy that pushes each recordJournal payload into a queue,
 * so the test can wait for the event reporting the user's own speak type. Teardown releases the
 * component, restores the earlier analytics api, removes the fake group and signs out.
 */
package app.proto;

import static org.junit.Assert.assertEquals;

import com.quavivik.bisdk.api.model.BIData;
import com.ralnotor.module.group.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;
import raltedor.pb.tgroup.media.RalteDorTGroupMedia;

import stubs.im.ShadowGroupModule;
import stubs.im.ShadowNativeClient;

/**
 * Speak list: on entering a group's media channel, the room's speak list component asks the
 * group core for the silent list and the server for the speak list (a group request on the IM
 * session); the user's own entry in the served list (audio) is taken up and reported.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeakListJobTest {
    /**
     * The same id is used for the fake group entry, the component and the reply's second field.
     */
    private static final int GROUP = 7401;

    private SpeakListComponent component;
    private BIApi previousBi;

    @After
    public void tearDown() {
        if (component != null) {
            component.release();
        }
        // Puts back the api saved before the swap, since the dispatcher is global.
        BIDispatcher.register(previousBi);
        ShadowGroupModule.GROUPS.remove(GROUP);
        com.quavivik.ralnotor.LoginPage.forget();
    }

    @Test
    public void theServedSpeakListTakesUpTheUsersOwnEntry() throws Exception {
        final int me = (int) com.quavivik.ralnotor.LoginPage.signInNewUser("+86 13900000033", "Ann");
        final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        ShadowGroupModule.GROUPS.put(GROUP, groupWithActivity());
        previousBi = BIDispatcher.getApi();
        // The dynamic proxy turns every api method into a call returning null; recordJournal also
        // queues its second argument, the analytics payload.
        BIDispatcher.register((BIApi) Proxy.newProxyInstance(BIApi.class.getClassLoader(), new Class[]{BIApi.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("recordJournal")) {
                        results.add(args[1]);
                    }
                    return null;
                }));
        // Empties the sent queue so the poll below takes the component's request, not an earlier
        // message.
        ShadowNativeClient.clearSent();

        component = new SpeakListComponent(GROUP);
        component.loadSpeakList(GROUP);

        // Waits up to 5 s for the request. The reply below reuses its service id, its command id
        // plus one, and its sequence.
        NativeMessage sent = ShadowNativeClient.SENT.poll(5, TimeUnit.SECONDS);
        assertEquals(12, sent.getServiceId());
        // The served list travels as JSON in the name field of the id-name extension. It holds
        // user 7 with speak type 2 and the signed-in user with type 1, and only the latter entry
        // should be reported.
        byte[] reply = RalteDorTGroupBase.BuddyNotify.newBuilder().setSecond(GROUP)
                .setExtension(RalteDorTGroupMedia.idNameInfo, RalteDorTGroupMedia.IdNameInfo.newBuilder()
                        .setName("{\"speak_users\":[{\"userid\":7,\"speak_type\":2},{\"userid\":" + me + ",\"speak_type\":1}]}").build())
                .build().toByteArray();
        // Answers with the next command id and the same sequence as the captured request, passing
        // the byte length alongside.
        com.quavivik.raltedor.NativeClient.getInstance().onNativeContent(12, sent.getCommandId() + 1, sent.getSequence(), reply, reply.length);

        // Waits up to 5 s for the journal event. The user id and speak type 1 show the user's own
        // entry was picked, not user 7's.
        BIData event = (BIData) results.poll(5, TimeUnit.SECONDS);
        assertEquals("event_speaklist_handle", event.getEventID());
        assertEquals(me, ((Number) event.getExtraData().get("key_user_id")).intValue());
        assertEquals(1, ((Number) event.getExtraData().get("key_speaklist_speak_type")).intValue());
    }

    /** The group as the core holds it once its activity (the class) is open: nobody silenced. */
    private static Group groupWithActivity() {
        // In this activity stub only requestSilentList does anything: it answers at once with code
        // 0, the group id and an empty list. The other methods do nothing or return null.
        final Activity activity = new Activity() {
            public ActivityInfo getInfo() { return null; }
            public GroupKeynote getKeynote() { return null; }
            public GroupMicHandup getMicHandup() { return null; }
            public void open(ActivityOpenObserver o) { }
            public void close(ActivityCloseObserver o) { }
            public void requestSwitchVideo(int targetId, SwitchVideoCallback cb) { }
            public void requestSilentList(SilentListCallback cb) { cb.invoke(0, GROUP, new ArrayList<Integer>()); }
            public void stopRest(ActivityStopRestObserver o) { }
        };
        // Group stub that reports itself open, with activity state 1, and hands out the activity
        // stub. Its other members do nothing or return null.
        return new Group() {
            public boolean isOpen() { return true; }
            public short activityState() { return 1; }
            public GroupInfo getInfo() { return null; }
            public GroupSelfInfo getSelfInfo() { return null; }
            public GroupPower getPower() { return null; }
            public GroupRatingManager getRatingManager() { return null; }
            public Activity getActivity() { return activity; }
            public void open(GroupOpenObserver o) { }
            public void close(GroupCloseObserver o) { }
            public void checkStartLive(GroupCheckStartLiveObserver o) { }
        };
    }
}
