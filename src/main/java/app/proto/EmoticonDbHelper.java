/*
 * SQLite helper kept as one instance per database name. getInstance validates the context and the
 * EmoticonConfig2, then returns the cached helper or creates and stores a new one. The platform
 * calls onCreate or onUpgrade on open, and both run the config's statement groups inside a single
 * transaction.
 */
package app.proto;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情对应的数据库管理器
 */
public class EmoticonDbHelper extends SQLiteOpenHelper {

    private static final String TAG = EmoticonDbHelper.class.getSimpleName();

    /**
     * Keyed by database name; an entry stays until removeInstance is called.
     */
    private static Map<String, EmoticonDbHelper> instances = new HashMap<String, EmoticonDbHelper>();

    private EmoticonConfig2 config;

    public static synchronized EmoticonDbHelper getInstance(Context context, EmoticonConfig2 sqLiteConfig) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be empty ");
        }
        if (sqLiteConfig == null || sqLiteConfig.getDatabaseName() == null) {
            throw new IllegalArgumentException("sqLiteConfig or name must not be empty ");
        }
        // If a helper for this name already exists, the passed config is ignored, so a different
        // version or statement set has no effect.
        if (instances.get(sqLiteConfig.getDatabaseName()) == null) {
            synchronized (EmoticonDbHelper.class) {
                if (instances.get(sqLiteConfig.getDatabaseName()) == null) {
                    instances.put(sqLiteConfig.getDatabaseName(), new EmoticonDbHelper(context, sqLiteConfig));
                }
            }
        }
        return instances.get(sqLiteConfig.getDatabaseName());
    }

    /**
     * Only drops the map entry; the next getInstance call for that name builds a new helper.
     */
    public static synchronized void removeInstance(String databaseName) {
        instances.remove(databaseName);
    }

    private EmoticonDbHelper(Context context, EmoticonConfig2 sqLiteConfig) {
        // No cursor factory is passed; the config's version decides whether the platform calls
        // onUpgrade.
        super(context, sqLiteConfig.getDatabaseName(), null, sqLiteConfig.getVersion());
        this.config = sqLiteConfig;
    }

    /**
     * 创建数据库
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All groups run in one transaction. An SQLException rolls every statement back and is
        // rethrown, so the open fails.
        db.beginTransaction();
        try {
            for (int i = 0; i < config.getCreateStatements().length; i++) {
                String[] createSQL = config.getCreateStatements()[i];
                for (int j = 0; j < createSQL.length; j++) {
                    db.execSQL(createSQL[j]);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 数据库升级，从旧版本号对应的语句组开始执行
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        try {
            // Groups are counted from index oldVersion. With the one-group
            // EmoticonSqlScripts.allStatements, upgrading from version 1 runs nothing, while a
            // group at index 1 runs when upgrading from 1.
            for (int i = oldVersion; i < config.getCreateStatements().length; i++) {
                String[] createSQL = config.getCreateStatements()[i];
                for (int j = 0; j < createSQL.length; j++) {
                    db.execSQL(createSQL[j]);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            // An SQLException here is printed and not rethrown. Because setTransactionSuccessful
            // was skipped, endTransaction rolls back the statements already run in this upgrade.
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
