package app.proto;

/**
 * Network settings the download tasks apply to each RestVolley downloader: proxy (none unless a
 * host and a positive port are set), connect/write and read timeouts in milliseconds, and the user
 * agent (null: the app's default one is used).
 */
public class NetworkConfig {

    private static String proxyHost;
    private static int proxyPort;
    private static int timeout = 10 * 1000;
    private static int readTimeout = 30 * 1000;
    private static String userAgent;

    public static String getProxyHost() {
        return proxyHost;
    }

    public static int getProxyPort() {
        return proxyPort;
    }

    public static int getTimeout() {
        return timeout;
    }

    public static int getReadTimeout() {
        return readTimeout;
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
