/*
 * Hands out DAO objects from DaoFactory, each bound to the application and a per-account key. Most
 * accessors take the id from UserManager's current uid, while three take AccountDataManager's
 * default value. buildServiceKey turns that id into the key passed to the factory. Nothing is held
 * here: every call goes back to DaoFactory.create() and recomputes the key, so the key tracks
 * whichever user is current at call time.
 */
package app.proto;

import android.app.Application;

import com.quavivik.ralnotor.product.ProductType;

/**
 * <p>
 * 数据持久管理类
 * </p>
 */
public class MessageDbManager {

    /**
     * Pattern shared by every accessor below: the application from AppContext2, a key from the
     * current uid, then the matching getter on the factory.
     */
    public static MessageDao getMessageDao() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());

        return DaoFactory.create().getMessageDao(ctx, key);
    }

    /**
     * Returns the conversation DAO keyed by the current uid; getRalnoTorDownloadService returns
     * the same kind of DAO keyed by the account default value.
     */
    public static ConversationDao getInstallService() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());
        return DaoFactory.create().getConversationDao(ctx, key);
    }

    public static UserInfoDao getUpdateService() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());
        return DaoFactory.create().getUserInfoDao(ctx, key);
    }

    public static GroupDao getGroupDao() {
        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());
        return DaoFactory.create().getGroupDao(ctx, key);
    }

    public static StudyDao getSettingService() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());
        return DaoFactory.create().getStudyDao(ctx, key);
    }

    public static BuddyDao getSearchService() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());
        return DaoFactory.create().getBuddyDao(ctx, key);
    }

    public static GroupUserDao getTaskService() {
        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());
        return DaoFactory.create().getGroupUserDao(ctx, key);
    }

    public static UserGroupDao getUserGroupDao() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());
        return DaoFactory.create().getUserGroupDao(ctx, key);
    }

    public static SearchHistoryDao getUserService() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());
        return DaoFactory.create().getSearchHistoryDao(ctx, key);
    }

    public static RoomDao getCacheService() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());

        return DaoFactory.create().getRoomDao(ctx, key);
    }


    /**
     * Keyed by AccountDataManager's default value rather than the current uid, as are the next two
     * accessors.
     */
    public static ConversationDao getRalnoTorDownloadService() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(AccountDataManager.getInstance().getDefaultValue());
        return DaoFactory.create().getConversationDao(ctx, key);
    }

    public static RoomDao getRalnoTorCacheService() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(AccountDataManager.getInstance().getDefaultValue());

        return DaoFactory.create().getRoomDao(ctx, key);
    }

    public static StudyRecordStore getRalnoTorConfigService() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(AccountDataManager.getInstance().getDefaultValue());

        // The StudyRecordStore returned here comes from the factory's getLogDao.
        return DaoFactory.create().getLogDao(ctx, key);
    }

    public static FollowDao getRankService() {
        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());

        return DaoFactory.create().getFollowDao(ctx, key);
    }

    public static ItemDao getItemDao() {
        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());

        return DaoFactory.create().getItemDao(ctx, key);

    }

    public static ProtectionConfigDao getPayService() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());

        return DaoFactory.create().getProtectionConfigDao(ctx, key);

    }

    public static CacheDao getCacheDao() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());

        // The CacheDao returned here comes from the factory's getSettingDao.
        return DaoFactory.create().getSettingDao(ctx, key);
    }

    /**
     * For RALNOTOR the key is the uid alone, so uid 1234 gives "1234". Otherwise the company id is
     * appended after an underscore, so uid 1234 with company id 7 gives "1234_7".
     */
    private static String buildServiceKey(int uid) {
        // Converts the int uid with String.valueOf and defers to the String overload, so both
        // forms build identical keys.
        return buildServiceKey(String.valueOf(uid));
    }

    private static String buildServiceKey(String userId) {

        // The product type and the company id are both read on every call, so the key format
        // follows their current values rather than those seen at startup.
        if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
            // 直接使用UID
            return userId;
        } else {
            // 加上companyID
            return userId + "_" + AccountDataManager.getInstance().getCompanyId();
        }
    }

    /** The current user's follow list (the "me" tab's follow count). */
    public static java.util.List<com.quavivik.ralnotor.model.business.FollowVo> getFollowList() {

        Application ctx = AppContext2.getInstance().getApplication();
        String key = buildServiceKey(UserManager.getInstance().getCurrentUid());
        // Uses the same follow DAO as getRankService and returns whatever its getAll yields,
        // querying again on every call.
        return DaoFactory.create().getFollowDao(ctx, key).getAll();
    }
}
