package app.proto;

/**
 * The module proxy behind ProxyFactory.getDownloadCompleteManager(); nothing calls a member of it through the factory,
 * so it declares none (DownloadCompleteManagerImpl).
 */
public interface DownloadCompleteManager {
}
