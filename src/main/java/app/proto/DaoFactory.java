/*
 * Abstract factory for every data access object in this package. Callers obtain an instance
 * through create() and then request each DAO with an Android Context and a name string.
 * Implementations supply all the getters, so callers depend only on the abstract types.
 */
package app.proto;

import android.content.Context;

public abstract class DaoFactory {

    /**
     * Each call constructs a new SqliteDaoFactory, so factory instances are never shared between
     * callers; the declared return type hides the concrete class.
     */
    public static DaoFactory create() {
        return new SqliteDaoFactory();
    }

    public abstract GroupDao getGroupDao(Context context, String name);

    public abstract RoomDao getRoomDao(Context context, String name);

    public abstract MessageDao getMessageDao(Context context, String name);

    public abstract ProtectionConfigDao getProtectionConfigDao(Context context, String name);

    /**
     * The method name says log, but it returns a StudyRecordStore.
     */
    public abstract StudyRecordStore getLogDao(Context context, String name);

    public abstract StudyDao getStudyDao(Context context, String name);

    public abstract ItemDao getItemDao(Context context, String name);

    public abstract UserGroupDao getUserGroupDao(Context context, String name);

    public abstract FollowDao getFollowDao(Context context, String name);

    public abstract ConversationDao getConversationDao(Context context, String name);

    public abstract UserInfoDao getUserInfoDao(Context context, String name);

    public abstract BuddyDao getBuddyDao(Context context, String name);

    public abstract GroupUserDao getGroupUserDao(Context context, String name);

    public abstract SearchHistoryDao getSearchHistoryDao(Context context, String name);

    /**
     * The method name says setting, but it returns a CacheDao.
     */
    public abstract CacheDao getSettingDao(Context context, String name);
}
