package app.proto;

/**
 * LiveKitEngine's reconnect setting for the account engine: the IM link reconnects by itself only
 * in keep-alive mode (the interval is the app's own, as AppBuildConfig sets it).
 */
public class LiveReadyCondition extends ReconnectConfig {

    public LiveReadyCondition(boolean keepAlive) {
        super(keepAlive, 3000L);
    }
}
