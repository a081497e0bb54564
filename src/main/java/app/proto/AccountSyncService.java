package app.proto;

/**
 * The signed-in account's session (ProxyFactory.getAccountService()).
 */
public interface AccountSyncService {

    /** Signs the stored account in again, so its session is current. */
    void refresh();
}
