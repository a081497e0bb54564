package app.proto;

/**
 * The FileManager ProxyFactory.getFileManager() hands out, one per process.
 */
public class FileManagerImpl implements FileManager {
    private static final FileManagerImpl INSTANCE = new FileManagerImpl();

    private FileManagerImpl() {
    }

    public static FileManagerImpl getInstance() {
        return INSTANCE;
    }
}
