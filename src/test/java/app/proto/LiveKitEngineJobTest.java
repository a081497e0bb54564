package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quavivik.ralnotor.live.engine.ui.LoadEngineActivity;
import com.quavivik.ralnotor.module.tgroup.live.GroupComponentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A host sets the LiveKit engine up on the started app and asks it to start a live class; the
 * engine shows its loading screen and asks the app's authorizer, which declines with no account
 * signed in; a declined authorization cancels the start, hides the loading screen and tears the
 * engine down, so a new start first needs a new setup; set up again, the next start's room and a room
 * opened by taps enter the class's media (the teardown stopped no tracking for good). Signed in through the login page, the
 * authorizer hands over the account's tokens and the start enters the user's group (its class
 * running), whose room opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveKitEngineJobTest {
    private static final int GROUP = 7042;
    private org.robolectric.android.controller.ActivityController<GroupComponentActivity> room;

    @After
    public void tearDown() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        com.quavivik.ralnotor.GroupTaps.forget(GROUP);
        ServiceLocator2.getInstance().unregister(LivePlayerGate.class);
    }

    @Test
    public void signedInTheStartIsAuthorizedAndOpensTheRoomOfTheUsersGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long user = com.quavivik.ralnotor.GroupTaps.signInImMember("+86 13900000070", "Lena", GROUP, "Physics Live", 0);
        stubs.im.ImWorld.GROUPS.get(GROUP).member(user + 1, "Wu", 1).liveClass(user + 1);
        final List<String> events = new ArrayList<>();
        InfoProvider provider = (InfoProvider) Proxy.newProxyInstance(InfoProvider.class.getClassLoader(),
                new Class<?>[]{InfoProvider.class}, (proxy, method, args) -> null);
        LiveKitEngine.getInstance().setupEngine(app, provider, false, new SetupCallback() {
            public void onSuccess() { events.add("setup"); }
            public void onFailure(int code, String message) { events.add("setup failed " + code); }
            public void onCancel() { events.add("setup cancelled"); }
        });
        LiveKitEngine.getInstance().startLive(app, GROUP, new StartLiveCallback() {
            public void onSuccess() { events.add("started"); }
            public void onFailure(int code, String message) { events.add("failed " + code + " " + message); }
            public void onCancel() { events.add("cancelled"); }
        });

        com.quavivik.ralnotor.LoginPage.await(() -> events.size() > 1);
        // authorized, the start signs in again and enters the group, whose room opens
        assertEquals("[setup, started]", events.toString());
        assertFalse(TokenStore.getInstance().getRefreshToken(app).isEmpty());
        Intent shown = shadowOf(app).getNextStartedActivity();
        while (shown != null && !GroupComponentActivity.class.getName().equals(shown.getComponent().getClassName())) {
            shown = shadowOf(app).getNextStartedActivity(); // the loading screen shows and hides first
        }
        assertNotNull(shown);
        room = Robolectric.buildActivity(GroupComponentActivity.class, shown).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View window = room.get().getWindow().getDecorView();
        com.quavivik.ralnotor.LoginPage.await(() -> com.quavivik.ralnotor.GroupTaps.withText(window, "Physics Live") != null);
        assertTrue(com.quavivik.ralnotor.GroupTaps.withText(window, "Physics Live").isShown());
        assertTrue(room.get().findViewById(com.quavivik.ralnotor.live.R.id.content_main).isShown());
    }

    @Test
    public void declinedAuthorizationCancelsTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        // the host hands the engine the app's facts (its id, version, channel, device)
        InfoProvider provider = (InfoProvider) Proxy.newProxyInstance(InfoProvider.class.getClassLoader(),
                new Class<?>[]{InfoProvider.class}, (proxy, method, args) -> method.invoke(AppBuildConfig.getInstance(), args));
        SetupCallback setup = new SetupCallback() {
            @Override
            public void onSuccess() {
                events.add("setup");
            }

            @Override
            public void onFailure(int code, String message) {
                events.add("setup failed " + code);
            }

            @Override
            public void onCancel() {
                events.add("setup cancelled");
            }
        };
        LiveKitEngine.getInstance().setupEngine(app, provider, false, setup);
        assertEquals("setup", events.get(0));
        LivePlayerGate gate = ServiceLocator2.getInstance().get(LivePlayerGate.class);
        assertFalse(gate.isReady());

        StartLiveCallback started = new StartLiveCallback() {
            @Override
            public void onSuccess() {
                events.add("started");
            }

            @Override
            public void onFailure(int code, String message) {
                events.add("failed " + code);
            }

            @Override
            public void onCancel() {
                events.add("cancelled");
            }
        };
        LiveKitEngine.getInstance().startLive(app, 42L, started);

        Intent loading = shadowOf(app).getNextStartedActivity();
        assertNotNull(loading);
        assertEquals(LoadEngineActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals("[setup, cancelled]", events.toString());
        assertFalse(CoreEngineManager.getInstance().isInitialized());
        assertTrue(TokenStore.getInstance().getAccessToken(app).isEmpty());

        // Torn down: a new start needs setupEngine first (code 5) and shows no loading screen.
        LiveKitEngine.getInstance().startLive(app, 42L, started);
        assertEquals("failed 5", events.get(2));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Set up again, a member of a group with a class running signs in: the next start's room enters the class's media
        LiveKitEngine.getInstance().setupEngine(app, provider, false, setup);
        long user = com.quavivik.ralnotor.GroupTaps.signInImMember("+86 13900000071", "Lena", GROUP, "Physics Live", 0);
        stubs.im.ImWorld.GROUPS.get(GROUP).member(user + 1, "Wu", 1).liveClass(user + 1).engineType = EngineConfig.ENGINE_ALIYUN;
        LiveKitEngine.getInstance().startLive(app, GROUP, started);
        com.quavivik.ralnotor.LoginPage.await(() -> events.contains("started"));
        Intent shown = shadowOf(app).getNextStartedActivity();
        while (shown != null && !GroupComponentActivity.class.getName().equals(shown.getComponent().getClassName())) {
            shown = shadowOf(app).getNextStartedActivity();
        }
        room = Robolectric.buildActivity(GroupComponentActivity.class, shown).setup();
        com.quavivik.ralnotor.GroupLiveClassJobTest.goOnWithoutWifi();
        com.quavivik.ralnotor.LoginPage.await(MediaServiceImpl.INSTANCE::isMediaEnter);
        assertTrue(MediaServiceImpl.INSTANCE.isMediaEnter());
        // left, its media ends; the room opened by taps (Me -> my groups -> the group) enters it again
        room.get().finish();
        room.pause().stop().destroy();
        room = null;
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(MediaServiceImpl.INSTANCE.isMediaEnter());
        android.app.Activity tapped = com.quavivik.ralnotor.GroupTaps.openRoom(); // mobile data and the permissions were allowed in the first
        com.quavivik.ralnotor.LoginPage.await(MediaServiceImpl.INSTANCE::isMediaEnter);
        assertTrue(MediaServiceImpl.INSTANCE.isMediaEnter());
        tapped.finish();
        com.quavivik.ralnotor.GroupTaps.close();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(MediaServiceImpl.INSTANCE.isMediaEnter());
    }
}
