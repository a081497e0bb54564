/*
 * Drives MediaEngineProxy with hand-built EngineConfig values. One test selects the Agora engine
 * and records listener callbacks. The other two pass a null config or an unknown engine type and
 * expect NullPointerException.
 */
package app.proto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The media engine abstraction picks the engine the group's config names; the Agora engine
 * runs through its stand-in: it starts, writes its default log path, but no channel can be joined
 * and no join event arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaEngineProxyTest {

    @Test
    public void agoraEngineStartsButJoinsNoChannel() {
        EngineConfig config = new EngineConfig();
        config.engineType = EngineConfig.ENGINE_AGORA;
        config.appId = "agora-app";
        config.videoProfile = 7;
        final List<String> events = new ArrayList<>();
        // A dynamic proxy implements every MediaEventListener method by logging the method's name
        // and returning null, so the test can see which events fired without writing each method
        // out.
        MediaEventListener listener = (MediaEventListener) Proxy.newProxyInstance(
                MediaEventListener.class.getClassLoader(), new Class<?>[]{MediaEventListener.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });

        MediaEngineProxy engine = new MediaEngineProxy(config);
        engine.setEventListener(listener);

        assertTrue(engine.init(config, RuntimeEnvironment.getApplication()));
        // init writes the default log path into config.serverUrl, so the same config object is
        // checked after the call.
        assertTrue(config.serverUrl.endsWith("/agora.log"));
        assertFalse(engine.joinChannel("token", "room-1", 7));
        // The join fails synchronously, and no onJoinChannel call is recorded in events.
        assertFalse(events.contains("onJoinChannel"));
    }

    @Test
    public void engineNeedsAConfig() {
        try {
            new MediaEngineProxy(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void unknownEngineTypeLeavesNoEngine() {
        EngineConfig config = new EngineConfig();
        // 9 matches no engine type, so the proxy is built with nothing behind it and its first
        // delegating call, isReady, throws NullPointerException.
        config.engineType = 9;
        MediaEngineProxy engine = new MediaEngineProxy(config);
        try {
            engine.isReady();
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
