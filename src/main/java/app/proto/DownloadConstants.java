package app.proto;

/**
 * Constants of the download engine's tasks.
 */
public final class DownloadConstants {

    /**
     * Slices are stored as raw bytes.
     */
    public static final String MIME_TYPE = "application/octet-stream";

    private DownloadConstants() {
    }
}
