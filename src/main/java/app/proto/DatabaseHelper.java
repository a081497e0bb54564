/*
 * Keeps one SQLiteOpenHelper per database name, with DbMigrations.STATEMENT_GROUP_COUNT as the
 * schema version, and builds or upgrades the schema from the statement groups in
 * DbMigrations.ALL_STATEMENTS. onCreate runs every group in order, while onUpgrade runs the groups
 * from index oldVersion onward. Construction may also run ConversationTable's
 * duplicate-conversation delete, and opening the database for that triggers onCreate or onUpgrade
 * first.
 */
package app.proto;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * sqlite管理器
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * One helper per database name; the map is concurrent, so it is read without a lock and only
     * the creation step in getInstance and removeInstance are serialized.
     */
    private static Map<String, DatabaseHelper> instances = new ConcurrentHashMap<>();

    private boolean conversationsDeduplicated = false; // 标志是否已经执行会话去重

    /**
     * Returns the cached helper for dbName, creating it under the class lock. The second check
     * inside the lock stops two threads that both found no entry from each building a helper. A
     * null context or name throws IllegalArgumentException.
     */
    public static DatabaseHelper getInstance(Context context, String dbName) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be empty ");
        }
        if (dbName == null) {
            throw new IllegalArgumentException("name must not be empty ");
        }
        if (instances.get(dbName) == null) {
            synchronized (DatabaseHelper.class) {
                if (instances.get(dbName) == null) {
                    instances.put(dbName, new DatabaseHelper(context, dbName));
                }
            }
        }
        return instances.get(dbName);
    }

    /**
     * The next getInstance for this name builds a new helper; the removed helper is not closed
     * here.
     */
    public static synchronized void removeInstance(String dbName) {
        instances.remove(dbName);
    }

    private DatabaseHelper(Context context, String name) {
        super(context, name, null, DbMigrations.STATEMENT_GROUP_COUNT);
        Logger.d(TAG, "----------------MySQLiteOpenHelper init ----------------");
        try {
            // 去掉会话列表中重复的同一个人、或者同一个群的多个会话
            int networkType = NetworkUtils.getNetworkType(context);
            if (!conversationsDeduplicated &&
                    (networkType == 10
                            || networkType == 2
                            || networkType == 3
                            || networkType == 5)) {
                // getWritableDatabase opens or creates the file and runs onCreate or onUpgrade
                // before this delete executes. A SQLException is caught below and only printed.
                getWritableDatabase().execSQL(ConversationTable.DELETE_DUPLICATE_CONVERSATIONS_SQL);
                conversationsDeduplicated = true;
                Logger.d(TAG, "----------------MySQLiteOpenHelper init  delete Conversion data successFull----------------");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Logger.d(TAG, "----------------MySQLiteOpenHelper onCreate ----------------");
        // All groups run in one transaction; after a SQLException it is never marked successful,
        // so endTransaction rolls back every statement already run.
        sqLiteDatabase.beginTransaction();
        try {
            for (int i = 0; i < DbMigrations.ALL_STATEMENTS.length; i++) {
                String[] statements = DbMigrations.ALL_STATEMENTS[i];
                for (int j = 0; j < statements.length; j++) {
                    sqLiteDatabase.execSQL(statements[j]);
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.d(TAG, "----------------MySQLiteOpenHelper onUpgrade ----------------");
        sqLiteDatabase.beginTransaction();
        try {
            // With oldVersion 3 and five groups, only groups 3 and 4 run, all in one transaction
            // that rolls back on a SQLException.
            for (int i = oldVersion; i < DbMigrations.ALL_STATEMENTS.length; i++) {
                String[] statements = DbMigrations.ALL_STATEMENTS[i];
                for (int j = 0; j < statements.length; j++) {
                    sqLiteDatabase.execSQL(statements[j]);
                }
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }
}
