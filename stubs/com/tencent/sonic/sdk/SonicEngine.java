// Stand-in for VasSonic's com.tencent.sonic.sdk.SonicEngine (page preload/cache engine): holds the runtime but makes no sessions,
// so pages load the ordinary way.
package com.tencent.sonic.sdk;

/**
 * createSession always returns null here, unlike VasSonic, which normally returns a new session,
 * so pages load without Sonic.
 */
public class SonicEngine {
    private static SonicEngine instance;

    private final SonicRuntime runtime;
    private final SonicConfig config;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime, config);
        }
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return instance;
    }

    public SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        return null;
    }
}
