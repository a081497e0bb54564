package app.proto;

import java.io.InputStream;

/**
 * StreamPayload can be used for sending payload as a {@link java.io.InputStream}.
 *
 */
public class StreamPayload {
    public final InputStream stream;
    public final String      name;
    public final String      mimeType;
    public final boolean     cacheable;

    public StreamPayload(InputStream stream, String name, String mimeType, boolean cacheable) {
        this.stream = stream;
        this.name = name;
        this.mimeType = mimeType;
        this.cacheable = cacheable;
    }

    /**
     * Create StreamPayload object with cacheable option.
     *
     * @param stream payload stream
     * @param name name of payload(i.e. filename)
     * @param mimeType mime type
     * @param cacheable cacheable option
     * @return StreamPayload instance
     */
    public static StreamPayload create(InputStream stream, String name, String mimeType, boolean cacheable) {
        // A null mimeType falls back to "application/octet-stream" here. The constructor keeps
        // null as given, so callers that need a non-null type should use this factory.
        return new StreamPayload(stream, name, mimeType == null ? "application/octet-stream" : mimeType, cacheable);
    }
}
