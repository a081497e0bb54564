/*
 * Mutable settings read by MediaEngineProxy to pick an engine and passed to MediaEngine.init;
 * engineType takes one of the ENGINE_* constants.
 */
package app.proto;

import android.util.Log;

public class EngineConfig {

    public static final int ENGINE_CC       = 0;
    public static final int ENGINE_AGORA    = 1;
    public static final int ENGINE_CLOUD    = 2;
    public static final int ENGINE_ALIYUN   = 3;

    public boolean  debugMode;

    public int engineType;

    public String  appId;

    public int userRole;

    public String  channelName;

    public boolean enableAudio;
    public boolean enableVideo;

    /**
     * Defaults to Android's Log.VERBOSE; every other field keeps its Java default (false, 0 or
     * null).
     */
    public int logLevel = Log.VERBOSE;

    public int videoProfile;

    public boolean autoSubscribe;

    public String   serverUrl;
}
