/*
 * Keeps rows keyed by user id in TB_FOLLOW_RELATION, each holding a relation state and a time, and
 * reads them back either alone or joined with TB_USER. The readable database is taken once in the
 * constructor and used by every query, while each write asks the helper for the writable database
 * again. insertAll merges a list by loading the stored ids first, then inserting rows for new ids
 * through updateFollow and rewriting rows for known ids through removeFollow, all inside one write
 * transaction. The list reads run their cursor loop inside a transaction on the readable database
 * and close the cursor and end the transaction on every exit. Without a database the single-row
 * writes log and return, and the list reads return null.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavivik.ralnotor.model.business.FollowUserInfo;
import com.quavivik.ralnotor.model.business.FollowVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SqliteFollowStore implements FollowDao {
    private static final String TAG = SqliteFollowStore.class.getSimpleName();
    /**
     * Fetched once in the constructor and left null when getInstance gives null; every read checks
     * it first, while writes go through getWritableDb instead.
     */
    private DatabaseHelper dbHelper;
    private SQLiteDatabase readableDb;

    public SqliteFollowStore(Context context, String str) {
        this.dbHelper = DatabaseHelper.getInstance(context, str);
        if (this.dbHelper != null) {
            this.readableDb = this.dbHelper.getReadableDatabase();
        }
    }

    /**
     * Asks the helper on each call instead of keeping a field, so a null helper makes every write
     * method return before touching the table.
     */
    private SQLiteDatabase getWritableDb() {
        if (this.dbHelper != null) {
            return this.dbHelper.getWritableDatabase();
        }
        return null;
    }

    /**
     * True when at least one row has this USER_ID; only moveToFirst is tried, so no column is
     * read. The cursor is closed on both the found and the not-found path.
     */
    private boolean hasRelation(int i) {
        if (this.readableDb == null) {
            return false;
        }
        String[] strArr = new String[]{String.valueOf(i)};
        Cursor cursor = this.readableDb.rawQuery("select * from TB_FOLLOW_RELATION where USER_ID = ?", strArr);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * Builds all three columns at once, so both the insert in updateFollow and the update in
     * removeFollow always set USER_ID, RELATION_STATE and RELATION_TIME together.
     */
    private ContentValues buildValues(int i, int i2, long j) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("USER_ID", Integer.valueOf(i));
        contentValues.put("RELATION_STATE", Integer.valueOf(i2));
        contentValues.put("RELATION_TIME", Long.valueOf(j));
        return contentValues;
    }

    @Override
    public void updateFollow(int i, int i2, long j) {
        // Negative ids are turned away here and in removeFollow, so insertAll passes over such
        // entries after the log line instead of failing the whole batch.
        if (getWritableDb() == null || i < 0) {
            Logger.d(TAG, "the object of db is null or buddy id is less than zero");
            return;
        }
        ContentValues buildValues = buildValues(i, i2, j);
        getWritableDb().insert("TB_FOLLOW_RELATION", null, buildValues);
    }

    /**
     * USER_ID is read as text and parsed back to an int, so a stored value that does not parse
     * lands in the catch and null is returned; insertAll then treats every entry as new. A missing
     * readable database also yields null.
     */
    private Set<Integer> loadUserIds() {
        if (this.readableDb == null) {
            return null;
        }
        Cursor rawQuery = this.readableDb.rawQuery("select USER_ID from TB_FOLLOW_RELATION", null);
        try {
            Set<Integer> hashSet = new HashSet<>();
            while (rawQuery.moveToNext()) {
                hashSet.add(Integer.valueOf(rawQuery.getString(rawQuery.getColumnIndexOrThrow("USER_ID"))));
            }
            if (rawQuery != null) {
                rawQuery.close();
            }
            return hashSet;
        } catch (Exception e) {
            e.printStackTrace();
            if (rawQuery != null) {
                rawQuery.close();
            }
            return null;
        } catch (Throwable th) {
            if (rawQuery != null) {
                rawQuery.close();
            }
            throw th;
        }
    }

    // Rows already stored are updated, the others are inserted, all in one transaction.
    @Override
    public void insertAll(List<FollowVo> list) {
        if (getWritableDb() != null && list != null) {
            // The ids are loaded before the transaction starts, and each id inserted in the loop
            // is added to the set, so a later entry with the same new id goes through removeFollow.
            Set<Integer> loadUserIds = loadUserIds();
            try {
                getWritableDb().beginTransaction();
                for (FollowVo followVo : list) {
                    // A null set means the stored ids could not be read, so each entry takes the
                    // insert path.
                    if (loadUserIds == null || !loadUserIds.contains(followVo.getUserId())) {
                        updateFollow(followVo.getUserId(), followVo.getRelationState(), followVo.getFollowTime());
                        if (loadUserIds != null) {
                            loadUserIds.add(followVo.getUserId());
                        }
                    } else {
                        removeFollow(followVo.getUserId(), followVo.getRelationState(), followVo.getFollowTime());
                    }
                }
                // Reached only when the whole loop finishes; if any step throws, the finally block
                // ends the transaction without this mark, so every row written by this call is
                // rolled back.
                getWritableDb().setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                getWritableDb().endTransaction();
            }
        }
    }

    /**
     * Rewrites state and time only for a user id that already has a row, and every row with that
     * USER_ID is updated; an unknown id is not inserted, so this method never adds rows.
     */
    @Override
    public void removeFollow(int i, int i2, long j) {
        if (getWritableDb() == null || i < 0) {
            Logger.d(TAG, "the object of db is null or buddy id is less than zero");
            return;
        }
        if (hasRelation(i)) {
            getWritableDb().update("TB_FOLLOW_RELATION", buildValues(i, i2, j), "USER_ID = ?", new String[]{String.valueOf(i)});
        }
    }

    /**
     * Deletes every row whose USER_ID equals the given value; the id is bound as an argument
     * rather than placed in the SQL text.
     */
    @Override
    public void deleteGroup(int i) {
        if (getWritableDb() == null) {
            Logger.d(TAG, "the object of db is null");
            return;
        }
        getWritableDb().execSQL("delete from TB_FOLLOW_RELATION where USER_ID = ?", new String[]{String.valueOf(i)});
    }

    @Override
    public void deleteIds(List<Integer> list) {
        if (getWritableDb() == null) {
            Logger.d(TAG, "the object of db is null");
            return;
        }
        // Joins the ids into a literal list, e.g. [3, 7, 9] becomes USER_ID in (3,7,9); non-null
        // Integer values add only digits and minus signs to the clause, which is why no where-args
        // are passed.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i));
            if (i != list.size() - 1) {
                stringBuilder.append(",");
            }
        }
        String str = "USER_ID in (" + stringBuilder.toString() + ")";
        getWritableDb().delete("TB_FOLLOW_RELATION", str, null);
    }

    // Returns the stored relation state of the user, or -1 when none is found.
    @Override
    public int countFollow(int i) {
        Cursor cursor = null;
        if (this.readableDb == null) {
            return -1;
        }
        String[] strArr = new String[]{String.valueOf(i)};
        cursor = this.readableDb.rawQuery("select * from TB_FOLLOW_RELATION where USER_ID = ? ", strArr);
        int i2 = -1;
        // The transaction covers only the reading of the cursor, and both the normal and the
        // exception exits close the cursor before endTransaction.
        this.readableDb.beginTransaction();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is read. RELATION_STATE is fetched as text and
                // parsed, so a value that is not a number throws into the catch and the method
                // returns -1.
                i2 = Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("RELATION_STATE"))).intValue();
            }
            this.readableDb.setTransactionSuccessful();
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            return i2;
        } catch (Exception e) {
            e.fillInStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            return i2;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            throw th;
        }
    }

    /**
     * Returns null without a readable database, an empty list when the table has no rows, and
     * after a failure while reading, the entries built up to that point.
     */
    @Override
    public List<FollowVo> getAll() {
        Cursor cursor = null;
        if (this.readableDb == null) {
            return null;
        }
        cursor = this.readableDb.rawQuery("SELECT *  FROM TB_FOLLOW_RELATION", null);
        this.readableDb.beginTransaction();
        List<FollowVo> arrayList = new ArrayList<>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                FollowVo followVo = new FollowVo();
                followVo.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("USER_ID")));
                followVo.setRelationState(cursor.getInt(cursor.getColumnIndexOrThrow("RELATION_STATE")));
                followVo.setFollowTime(cursor.getLong(cursor.getColumnIndexOrThrow("RELATION_TIME")));
                arrayList.add(followVo);
            }
            this.readableDb.setTransactionSuccessful();
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            return arrayList;
        } catch (Exception e) {
            e.fillInStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            return arrayList;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            throw th;
        }
    }

    /**
     * An inner join, so relation rows whose user has no TB_USER row are left out, and rows of
     * every relation state are included. Both tables have a USER_ID column, and the join condition
     * makes them equal, so whichever one getColumnIndexOrThrow picks gives the same value.
     */
    @Override
    public List<FollowUserInfo> getFollowers() {
        Cursor cursor = null;
        if (this.readableDb == null) {
            return null;
        }
        cursor = this.readableDb.rawQuery("SELECT *  FROM TB_USER , TB_FOLLOW_RELATION WHERE  TB_USER.USER_ID  =  TB_FOLLOW_RELATION.USER_ID ", null);
        this.readableDb.beginTransaction();
        List<FollowUserInfo> arrayList = new ArrayList<>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                FollowUserInfo followUserInfo = new FollowUserInfo();
                followUserInfo.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("USER_ID")));
                followUserInfo.setRelationState(cursor.getInt(cursor.getColumnIndexOrThrow("RELATION_STATE")));
                followUserInfo.setAccount(cursor.getString(cursor.getColumnIndexOrThrow("USER_NAME")));
                followUserInfo.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("NICK_NAME")));
                followUserInfo.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("MARK_NAME")));
                followUserInfo.setPinyin(cursor.getString(cursor.getColumnIndexOrThrow("PINYIN")));
                followUserInfo.setRemarkPinyin(cursor.getString(cursor.getColumnIndexOrThrow("REMARK_PINYIN")));
                followUserInfo.setFollowTime(cursor.getLong(cursor.getColumnIndexOrThrow("RELATION_TIME")));
                followUserInfo.setUserAvatar(cursor.getString(cursor.getColumnIndexOrThrow("AVATAR_URL")));
                arrayList.add(followUserInfo);
            }
            this.readableDb.setTransactionSuccessful();
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            return arrayList;
        } catch (Exception e) {
            e.fillInStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            return arrayList;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            throw th;
        }
    }

    /**
     * Same join and field mapping as getFollowers, narrowed to rows whose RELATION_STATE is 2.
     */
    @Override
    public List<FollowUserInfo> getFollowing() {
        Cursor cursor = null;
        if (this.readableDb == null) {
            return null;
        }
        cursor = this.readableDb.rawQuery("SELECT *  FROM TB_USER , TB_FOLLOW_RELATION WHERE TB_USER.USER_ID = TB_FOLLOW_RELATION.USER_ID AND TB_FOLLOW_RELATION.RELATION_STATE = 2", null);
        this.readableDb.beginTransaction();
        List<FollowUserInfo> arrayList = new ArrayList<>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                FollowUserInfo followUserInfo = new FollowUserInfo();
                followUserInfo.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("USER_ID")));
                followUserInfo.setRelationState(cursor.getInt(cursor.getColumnIndexOrThrow("RELATION_STATE")));
                followUserInfo.setAccount(cursor.getString(cursor.getColumnIndexOrThrow("USER_NAME")));
                followUserInfo.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("NICK_NAME")));
                followUserInfo.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("MARK_NAME")));
                followUserInfo.setPinyin(cursor.getString(cursor.getColumnIndexOrThrow("PINYIN")));
                followUserInfo.setRemarkPinyin(cursor.getString(cursor.getColumnIndexOrThrow("REMARK_PINYIN")));
                followUserInfo.setFollowTime(cursor.getLong(cursor.getColumnIndexOrThrow("RELATION_TIME")));
                followUserInfo.setUserAvatar(cursor.getString(cursor.getColumnIndexOrThrow("AVATAR_URL")));
                arrayList.add(followUserInfo);
            }
            this.readableDb.setTransactionSuccessful();
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            return arrayList;
        } catch (Exception e) {
            e.fillInStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            return arrayList;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            throw th;
        }
    }

    /**
     * Reads TB_FOLLOW_RELATION alone, so unlike getFollowing it also returns ids with state 2 that
     * have no TB_USER row.
     */
    @Override
    public List<Integer> getFollowIds() {
        Cursor cursor = null;
        if (this.readableDb == null) {
            return null;
        }
        cursor = this.readableDb.rawQuery("SELECT USER_ID FROM TB_FOLLOW_RELATION WHERE RELATION_STATE = 2", null);
        this.readableDb.beginTransaction();
        List<Integer> arrayList = new ArrayList<>();
        try {
            while (cursor != null && cursor.moveToNext()) {
                arrayList.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("USER_ID"))));
            }
            this.readableDb.setTransactionSuccessful();
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            return arrayList;
        } catch (Exception e) {
            e.fillInStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            return arrayList;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            this.readableDb.endTransaction();
            throw th;
        }
    }
}
