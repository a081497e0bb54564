package stubs.server;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Starts the local {@link StandInServer} once (per class loader, so once per Robolectric sandbox)
 * and makes the {@link AppManagerProvider} that points the app's environment at it.
 */
public final class StandIn {

    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException("stand-in server did not start", e);
            }
        }
        return server;
    }

    /** The environment provider to register under {@link AppManagerProvider#AUTHORITY}, on an emptied server. */
    public static AppManagerProvider environment() {
        server().reset();
        return new AppManagerProvider(server().baseUrl());
    }
}
