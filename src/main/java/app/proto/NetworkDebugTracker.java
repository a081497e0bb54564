package app.proto;

/** Where network debugging events of debuggable builds are reported (set by AppInitializer). */
public class NetworkDebugTracker {
    public static final NetworkDebugTracker INSTANCE = new NetworkDebugTracker();

    private BiBackend delegate;

    public void setDelegate(BiBackend delegate) {
        this.delegate = delegate;
    }
}
