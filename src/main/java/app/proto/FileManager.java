package app.proto;

/**
 * The module proxy behind ProxyFactory.getFileManager(); nothing calls a member of it through the factory,
 * so it declares none (FileManagerImpl).
 */
public interface FileManager {
}
