package app.proto;

/**
 * The file server's upload address, used when a caller gives no upload url.
 */
public class ServerConfig2 {

    public static String getDefaultUrl() {
        return "http://upload.example/file/v1/upload";
    }
}
