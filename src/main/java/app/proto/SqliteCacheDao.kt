/*
 * Keeps one identity string per group id in the table GroupManagerTable describes. Both handles
 * open once at construction. If the helper is missing, they stay null and every operation logs and
 * returns early. Writes try an update and insert only when it did not change exactly one row.
 * Reads return the first match or an empty string.
 */
package app.proto

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 *
 * 本类提供群组角色信息的本地数据库操作接口
 *
 */
class SqliteCacheDao(context: Context, name: String) : CacheDao {
    private val TAG = SqliteCacheDao::class.java.simpleName
    private val dbHelper: DatabaseHelper?
    private var readDb: SQLiteDatabase? = null//可读
    private var writeDb: SQLiteDatabase? = null//可读可写

    init {
        dbHelper = DatabaseHelper.getInstance(context, name)
        if (dbHelper != null) {
            // Opened once here so every later call reuses the same handles.
            readDb = dbHelper!!.readableDatabase
            writeDb = dbHelper!!.writableDatabase
        }
    }

    /**
     * 保存或更新群组角色列表
     */
    override fun putIdentity(groupId: Long, identity: String) {
        //保存或更新群组的角色identity列表
        if (writeDb == null) {
            Logger.d(TAG, "the object of db is null")
            return
        }

        try {
            val values = ContentValues()
            values.put(GroupManagerTable.groupIdColumn, groupId)
            values.put(GroupManagerTable.identityColumn, identity)
            // Zero changed rows, or several when duplicates exist, fall through to insert; two
            // rows for group 5 would gain a third.
            if (!updateIdentity(groupId, values)) {
                writeDb?.insert(GroupManagerTable.tableName, null, values)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 删除群组角色列表
     */
    override fun deleteIdentity(groupId: Long) {
        if (writeDb == null) {
            Logger.d(TAG, "the object of db is null")
            return
        }
        val sql = "delete from " + GroupManagerTable.tableName + " where " + GroupManagerTable.groupIdColumn + " = ?"
        // The id is bound as its decimal string to match the text column.
        val params = arrayOf(groupId.toString())
        writeDb?.execSQL(sql, params)
    }

    /**
     * 获取群组中的角色
     */
    override fun getIdentity(groupId: Long): String {
        var identity = ""
        if (readDb == null) {
            Logger.d(TAG, "the object of db is null")
            return ""
        }

        val sql = "select * from " + GroupManagerTable.tableName + " where " + GroupManagerTable.groupIdColumn + " = ? "
        val params = arrayOf(groupId.toString())
        var cursor: Cursor? = readDb?.rawQuery(sql, params)
        readDb?.beginTransaction()
        try {
            // Only the first matching row is read, so with duplicates the result depends on query
            // row order.
            if (cursor != null && cursor.moveToFirst()) {
                identity = cursor.getString(cursor.getColumnIndexOrThrow(GroupManagerTable.identityColumn))
            }
            readDb?.setTransactionSuccessful()
        } catch (e: Exception) {
            e.fillInStackTrace()
        } finally {
            // The cursor is closed and the transaction ended even when reading throws.
            cursor?.close()
            readDb?.endTransaction()
        }
        return identity
    }


    //更新表中对应groupId的identity值
    private fun updateIdentity(groupId: Long, values: ContentValues): Boolean {
        if (writeDb == null) {
            Logger.d(TAG, "the object of db is null")
            return false
        }

        val whereClause = GroupManagerTable.groupIdColumn + " = ? "
        val whereArgs = arrayOf(groupId.toString())
        // A null handle or any row count other than one returns false.
        return writeDb?.update(GroupManagerTable.tableName, values, whereClause, whereArgs) == 1
    }
}
