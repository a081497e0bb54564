package app.proto;

import android.app.Application;

/**
 * Signs the stored account in again through UserManager (a still valid login is reused).
 */
public class AccountSyncServiceImpl implements AccountSyncService {

    private static final AccountSyncServiceImpl INSTANCE = new AccountSyncServiceImpl();

    public static AccountSyncServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void refresh() {
        UserManager.getInstance().login((Application) AppBuildConfig.getInstance().getContext(), false, null);
    }
}
