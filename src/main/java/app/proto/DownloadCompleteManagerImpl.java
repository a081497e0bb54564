/*
 * Holds the one DownloadCompleteManagerImpl instance, created when the class loads; the private
 * constructor leaves getInstance as the only way to reach it.
 */
package app.proto;

/**
 * The DownloadCompleteManager ProxyFactory.getDownloadCompleteManager() hands out, one per process.
 */
public class DownloadCompleteManagerImpl implements DownloadCompleteManager {
    private static final DownloadCompleteManagerImpl INSTANCE = new DownloadCompleteManagerImpl();

    private DownloadCompleteManagerImpl() {
    }

    public static DownloadCompleteManagerImpl getInstance() {
        return INSTANCE;
    }
}
