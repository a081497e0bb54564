/*
 * Supplies the SQLite-backed data access objects: every getter overrides DaoFactory and returns a
 * new store built from the Context and string it was given. No instance is cached here, so two
 * calls always give two separate objects, and whatever they share is decided inside each store's
 * constructor.
 */
package app.proto;

import android.content.Context;

public class SqliteDaoFactory extends DaoFactory {
    @Override
    public ConversationDao getConversationDao(Context context, String str) {
        return new SqliteConversationDao(context, str);
    }

    @Override
    public MessageDao getMessageDao(Context context, String str) {
        return new SqliteMessageDao(context, str);
    }

    @Override
    public UserInfoDao getUserInfoDao(Context context, String str) {
        return new UserDao(context, str);
    }

    @Override
    public GroupDao getGroupDao(Context context, String str) {
        return new GroupDao2(context, str);
    }

    @Override
    public StudyDao getStudyDao(Context context, String str) {
        return new SqliteStudyDao(context, str);
    }

    @Override
    public BuddyDao getBuddyDao(Context context, String str) {
        return new BuddyStore(context, str);
    }

    @Override
    public GroupUserDao getGroupUserDao(Context context, String str) {
        return new SqliteGroupUserStore(context, str);
    }

    @Override
    public UserGroupDao getUserGroupDao(Context context, String str) {
        return new UserGroupStore(context, str);
    }

    @Override
    public SearchHistoryDao getSearchHistoryDao(Context context, String str) {
        return new SearchHistoryDao2(context, str);
    }

    @Override
    public RoomDao getRoomDao(Context context, String str) {
        return new RoomDao2(context, str);
    }

    @Override
    public StudyRecordStore getLogDao(Context context, String str) {
        return new StudyRecordDao(context, str);
    }

    /**
     * The Context and string reach the constructor unchanged; SqliteFollowStore and
     * SqliteGroupUserStore both hand this pair to DatabaseHelper.getInstance, so stores built from
     * the same pair reach the database through whatever helper that call returns.
     */
    @Override
    public FollowDao getFollowDao(Context context, String str) {
        return new SqliteFollowStore(context, str);
    }

    @Override
    public ItemDao getItemDao(Context context, String str) {
        return new StudyRecordStore2(context, str);
    }

    @Override
    public ProtectionConfigDao getProtectionConfigDao(Context context, String str) {
        return new SqliteProtectionDao(context, str);
    }

    @Override
    public CacheDao getSettingDao(Context context, String str) {
        return new SqliteCacheDao(context, str);
    }
}
