/*
 * Stores emoticons in two SQLite tables through writable and readable handles opened once at
 * construction. TB_EMOTICON_FAVORITE rows are written by toFavoriteValues and read by
 * readRecentEmoticons, and TB_EMOTICON_RECENT rows are written by toRecentValues and read by
 * readCollectEmoticons, so each writer must keep its reader's columns. Public members report a
 * missing handle or a caught exception as false or an empty list. Writes to TB_EMOTICON_FAVORITE
 * run in a transaction that an exception part-way through rolls back.
 */
package app.proto

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonType
import com.quavivik.ralnotor.emoticon.database.utils.DBJsonValueConvertException

class EmoticonStorage(context: Context, config: EmoticonConfig2) : EmoticonStore {
    /**
     * Both handles stay null when the helper is missing or opening fails; each public operation
     * checks the handle it needs and then returns false or an empty list.
     */
    private var writableDb: SQLiteDatabase? = null
    private var readableDb: SQLiteDatabase? = null

    init {
        // A database whose tables cannot be created fails to open; the fields then stay null.
        try {
            EmoticonDbHelper.getInstance(context, config)?.apply {
                writableDb = this.writableDatabase
                readableDb = this.readableDatabase
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Builds a row for TB_EMOTICON_FAVORITE; EMOTICON_ACCESS holds getAccess() and is parsed back
     * by EmoticonDbConverter.fillFromJson in readRecentEmoticons, while EMOTICON_ADD_TIME takes
     * the last update time and orders that read.
     */
    private fun toFavoriteValues(emoticon: Emoticon): ContentValues {
        val values = ContentValues()
        values.put("EMOTICON_ID", emoticon.getId())
        values.put("EMOTICON_GROUP_ID", emoticon.getGroupId())
        values.put("EMOTICON_TYPE", emoticon.getType().value())
        values.put("EMOTICON_ACCESS_VER", emoticon.getAccessVersion())
        values.put("EMOTICON_ACCESS", emoticon.getAccess())
        values.put("EMOTICON_ADD_TIME", emoticon.getLastUpdateTime())
        return values
    }

    /**
     * Builds a row for TB_EMOTICON_RECENT; source key and path come from EmoticonDbConverter
     * getters and are restored by its matching setters in readCollectEmoticons, and
     * EMOTICON_SOURCE_KEY is the column addCollectEmoticon matches on.
     */
    private fun toRecentValues(emoticon: Emoticon): ContentValues {
        val values = ContentValues()
        values.put("EMOTICON_ID", emoticon.getId())
        values.put("EMOTICON_GROUP_ID", emoticon.getGroupId())
        values.put("EMOTICON_HINT", emoticon.getHint())
        values.put("EMOTICON_TYPE", emoticon.getType().value())
        values.put("EMOTICON_SOURCE_KEY", EmoticonDbConverter.getStoredValue(emoticon))
        values.put("EMOTICON_SOURCE_PATH", EmoticonDbConverter.getIconValue(emoticon))
        values.put("EMOTICON_LAST_UPDATE_TIME", emoticon.getLastUpdateTime())
        return values
    }

    override val recentEmoticons: MutableList<Emoticon>
        get() = readRecentEmoticons().toMutableList()

    private fun readRecentEmoticons(): List<Emoticon> {
        var cursor: Cursor? = null
        val emoticons = ArrayList<Emoticon>()
        if (readableDb == null) {
            return emptyList()
        }
        try {
            // Reads TB_EMOTICON_FAVORITE, newest EMOTICON_ADD_TIME first, with no row limit.
            cursor = readableDb?.rawQuery("SELECT * FROM TB_EMOTICON_FAVORITE ORDER BY EMOTICON_ADD_TIME DESC", null)
            while (cursor?.moveToNext() == true) {
                val entity = Emoticon()
                // A missing column makes getColumnIndexOrThrow throw into the outer catch, so only
                // the rows collected before it are returned.
                val idIndex = cursor.getColumnIndexOrThrow("EMOTICON_ID")
                val groupIdIndex = cursor.getColumnIndexOrThrow("EMOTICON_GROUP_ID")
                val typeIndex = cursor.getColumnIndexOrThrow("EMOTICON_TYPE")
                val verIndex = cursor.getColumnIndexOrThrow("EMOTICON_ACCESS_VER")
                val accessIndex = cursor.getColumnIndexOrThrow("EMOTICON_ACCESS")
                val lastUpdateTimeIndex = cursor.getColumnIndexOrThrow("EMOTICON_ADD_TIME")
                entity.setAccessVersion(cursor.getInt(verIndex))
                try {
                    // A DBJsonValueConvertException drops only this row; any other exception here
                    // ends the whole loop through the outer catch.
                    EmoticonDbConverter.fillFromJson(cursor.getString(accessIndex), entity)
                    entity.setId(cursor.getInt(idIndex))
                    entity.setGroupId(cursor.getString(groupIdIndex))
                    entity.setType(EmoticonType.valueOf(cursor.getInt(typeIndex)))
                    entity.setLastUpdateTime(cursor.getInt(lastUpdateTimeIndex))
                    emoticons.add(entity)

                } catch (e: DBJsonValueConvertException) {
                    // 无法解析的记录直接跳过
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return emoticons.toList()
    }

    override fun removeCollectEmoticonIds(emoticonIds: List<Int>): Boolean {
        if (writableDb == null) {
            return false
        }
        try {
            writableDb?.beginTransaction()
            // Example: ids [3, 7] produce DELETE FROM TB_EMOTICON_FAVORITE WHERE EMOTICON_ID IN
            // (3, 7); the values are placed directly into the SQL text.
            val ids = emoticonIds.joinToString(", ")
            val sql = String.format("DELETE FROM %s WHERE %s IN (%s);", "TB_EMOTICON_FAVORITE", "EMOTICON_ID", ids)
            writableDb?.execSQL(sql)
            writableDb?.setTransactionSuccessful()
            writableDb?.endTransaction()
        } catch (e: Exception) {
            // Ending the transaction without setTransactionSuccessful rolls back the delete.
            if (writableDb?.inTransaction() == true) writableDb?.endTransaction()
            e.printStackTrace()
            return false
        }
        // Returns true only when the delete succeeded.
        return true
    }

    /**
     * Makes the given emoticons the favorite rows: the readable existing rows are deleted and each
     * given emoticon is inserted, all in one transaction.
     */
    override fun replaceRecentEmoticons(emoticons: List<Emoticon>): Boolean {
        try {
            // Existing rows are read first so their ids can be deleted; a row that
            // readRecentEmoticons skipped for unparsable access data is not in that id list and is
            // not deleted by it.
            val recentEmoticons = readRecentEmoticons()
            if (writableDb == null) {
                return false
            }
            // With no existing rows there is nothing to delete, so only inserts run;
            // CONFLICT_REPLACE overwrites any row that clashes with a new one on a unique
            // constraint.
            if (recentEmoticons.isEmpty()) {
                writableDb?.beginTransaction()
                for (emoticon in emoticons) {
                    writableDb?.insertWithOnConflict(
                        "TB_EMOTICON_FAVORITE",
                        null,
                        toFavoriteValues(emoticon),
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                }
                writableDb?.setTransactionSuccessful()
                writableDb?.endTransaction()
            } else {
                // The delete and the inserts share one transaction, so an exception before
                // setTransactionSuccessful rolls back both through the catch.
                writableDb?.beginTransaction()
                val table = "TB_EMOTICON_FAVORITE"
                val idColumn = "EMOTICON_ID"
                val ids = recentEmoticons.map { it.getId() }.joinToString(", ")
                val sql = String.format("DELETE FROM %s WHERE %s IN (%s);", table, idColumn, ids)
                writableDb?.execSQL(sql)
                for (emoticon in emoticons) {
                    writableDb?.insertWithOnConflict(
                        "TB_EMOTICON_FAVORITE",
                        null,
                        toFavoriteValues(emoticon),
                        SQLiteDatabase.CONFLICT_REPLACE
                    )
                }
                writableDb?.setTransactionSuccessful()
                writableDb?.endTransaction()
            }
            return true
        } catch (e: Exception) {
            if (writableDb?.inTransaction() == true) writableDb?.endTransaction()
            return false
        }
    }

    override val collectEmoticons: MutableList<Emoticon>
        get() = readCollectEmoticons().toMutableList()

    private fun readCollectEmoticons(): List<Emoticon> {
        if (readableDb == null) {
            return emptyList()
        }
        var cursor: Cursor? = null
        val emoticons = mutableListOf<Emoticon>()
        try {
            // Reads TB_EMOTICON_RECENT, newest EMOTICON_LAST_UPDATE_TIME first, capped at
            // EmoticonConfig.typeOne rows; that value is appended to the SQL text as is.
            cursor = readableDb?.rawQuery(
                "SELECT * FROM TB_EMOTICON_RECENT ORDER BY EMOTICON_LAST_UPDATE_TIME DESC Limit " +
                        EmoticonConfig.typeOne,
                null
            )
            while (cursor?.moveToNext() == true) {
                val entity = Emoticon()
                val idIndex = cursor.getColumnIndexOrThrow("EMOTICON_ID")
                val groupIdIndex = cursor.getColumnIndexOrThrow("EMOTICON_GROUP_ID")
                val typeIndex = cursor.getColumnIndexOrThrow("EMOTICON_TYPE")
                val hintIndex = cursor.getColumnIndexOrThrow("EMOTICON_HINT")
                val storedKeyIndex = cursor.getColumnIndexOrThrow("EMOTICON_SOURCE_KEY")
                val iconKeyIndex = cursor.getColumnIndexOrThrow("EMOTICON_SOURCE_PATH")
                val lastUpdateTimeIndex = cursor.getColumnIndexOrThrow("EMOTICON_LAST_UPDATE_TIME")
                entity.setId(cursor.getInt(idIndex))
                entity.setGroupId(cursor.getString(groupIdIndex))
                entity.setHint(cursor.getString(hintIndex))
                entity.setType(EmoticonType.valueOf(cursor.getInt(typeIndex)))
                val storedKey = cursor.getString(storedKeyIndex)
                EmoticonDbConverter.setStoredValue(entity, storedKey)
                val iconKey = cursor.getString(iconKeyIndex)
                EmoticonDbConverter.setIconValue(entity, iconKey)
                entity.setLastUpdateTime(cursor.getInt(lastUpdateTimeIndex))
                emoticons.add(entity)
            }
        } catch (e: Exception) {
            // A failure mid-read keeps the rows already added, so a partial list can be returned.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return emoticons
    }

    override fun removeCollectEmoticon(emoticon: Emoticon): Boolean {
        if (writableDb == null) {
            return false
        }
        try {
            writableDb?.beginTransaction()
            // Inserts or replaces the emoticon's row in TB_EMOTICON_FAVORITE; no row is deleted
            // here.
            writableDb?.insertWithOnConflict(
                "TB_EMOTICON_FAVORITE",
                null,
                toFavoriteValues(emoticon),
                SQLiteDatabase.CONFLICT_REPLACE
            )
            writableDb?.setTransactionSuccessful()
            writableDb?.endTransaction()
            return true
        } catch (e: Exception) {
            if (writableDb?.inTransaction() == true) writableDb?.endTransaction()
            return false
        }
    }

    override fun addCollectEmoticon(emoticon: Emoticon): Boolean {
        var cursor: Cursor? = null
        try {
            // A null readable handle ends the call with false before anything is written; the
            // query looks for existing rows with the same stored source key.
            cursor = readableDb?.rawQuery(
                "SELECT * FROM TB_EMOTICON_RECENT WHERE EMOTICON_SOURCE_KEY=?",
                arrayOf("${EmoticonDbConverter.getStoredValue(emoticon)}")
            ) ?: return false
            if (writableDb == null) {
                return false
            }
            // A new key is inserted with the emoticon's own last update time; an existing key is
            // re-stamped with the current time instead.
            if (cursor.count == 0) {
                writableDb?.insertWithOnConflict(
                    "TB_EMOTICON_RECENT",
                    null,
                    toRecentValues(emoticon),
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            } else {
                // Whole seconds since the epoch, truncated, so 1_999 ms gives 1; the emoticon
                // passed in is changed as well as the row.
                emoticon.setLastUpdateTime(((System.currentTimeMillis() / 1000)).toInt())
                // Every row with this source key receives the new values, and this write is not
                // wrapped in a transaction.
                writableDb?.update(
                    "TB_EMOTICON_RECENT",
                    toRecentValues(emoticon),
                    "EMOTICON_SOURCE_KEY=?",
                    arrayOf("${EmoticonDbConverter.getStoredValue(emoticon)}")
                )
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        // Exceptions are printed and reported as failure.
        return false
    }
}
