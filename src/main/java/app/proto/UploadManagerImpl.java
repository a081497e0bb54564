package app.proto;

/**
 * The UploadManager ProxyFactory.getUploadManager() hands out; its upload is static, so one plain
 * instance serves.
 */
public class UploadManagerImpl extends UploadManager {
    private static final UploadManagerImpl INSTANCE = new UploadManagerImpl();

    private UploadManagerImpl() {
    }

    public static UploadManagerImpl getInstance() {
        return INSTANCE;
    }
}
