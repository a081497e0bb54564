package com.quavivik.doraemon.api;

/**
 * Doraemon's server settings: which environment (0 release, 1 test, 2 dev) its resource checks
 * are made against.
 */
public class DoraemonAPI {
    private static int curHostEnv;

    public static void setCurHostEnv(int env) {
        curHostEnv = env;
    }

    public static int getCurHostEnv() {
        return curHostEnv;
    }
}
