package com.quavivik.doraemon.api;

import app.proto.AppConfig2;

/**
 * Doraemon's server settings: which environment (0 release, 1 test, 2 dev) its resource checks
 * are made against.
 */
public class DoraemonAPI {
    private static int curHostEnv;
    /** The app config (AppConfig2) that holds the resource server; absent, the release host. */
    public static final String HOST_CONFIG = "doraemon_url";

    public static void setCurHostEnv(int env) {
        curHostEnv = env;
    }

    public static int getCurHostEnv() {
        return curHostEnv;
    }

    /** The resource server the update checks and package downloads go to. */
    public static String getHost() {
        return AppConfig2.getInstance().getConfigOrDefault(HOST_CONFIG, "https://doraemon.example/");
    }
}
