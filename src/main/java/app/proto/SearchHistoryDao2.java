/*
 * Keeps search keywords in the TB_SEARCH_HISTORY SQLite table, where a higher ID marks a more
 * recent entry. save inserts rows, trim removes the lowest-ID row once a size limit is reached,
 * and delete removes any row with the same content and inserts the entry again so it gets the
 * highest ID. Reads return the newest entries first, optionally filtered by a substring of CONTENT
 * or PINYIN. Both handles come from DatabaseHelper in the constructor and stay null if no helper
 * is returned, in which case each method returns early.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.SearchHistoryVo;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao2 implements SearchHistoryDao {

    private SQLiteDatabase writableDb;

    private SQLiteDatabase readableDb;

    /**
     * Both handles are taken from the same helper for dbName and never reopened.
     */
    public SearchHistoryDao2(Context context, String dbName) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context, dbName);
        if (helper != null) {
            writableDb = helper.getWritableDatabase();
            readableDb = helper.getReadableDatabase();
        }
    }

    @Override
    public void save(SearchHistoryVo searchHistoryVo) {
        if (writableDb == null || searchHistoryVo == null) {
            Logger.d("TEST", "the object of db or searchHistoryVo is null");
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("CONTENT", searchHistoryVo.getContent());
        contentValues.put("PINYIN", searchHistoryVo.getPinyin());
        contentValues.put("IS_NUMBER", searchHistoryVo.getIsNumber());
        contentValues.put("TYPE", searchHistoryVo.getType());
        writableDb.insert("TB_SEARCH_HISTORY", null, contentValues);
    }

    @Override
    public void deleteKeyword(String name) {
        if (readableDb == null) {
            return;
        }
        String sql = "delete from TB_SEARCH_HISTORY where CONTENT = ?";
        String[] args = {name};
        writableDb.execSQL(sql, args);
    }

    @Override
    public void trim(int num) {
        if (writableDb == null) {
            Logger.d("TEST", "the object of db is null");
            return;
        }
        // Removes the oldest entry once the table holds at least num rows
        String sql = "delete from "
                + "TB_SEARCH_HISTORY"
                + " where (select count(" + "ID" + ") as count from "
                + "TB_SEARCH_HISTORY"
                + ") >= " + num + " and " + "ID"
                + " = (select min(" + "ID" + ") as minId from "
                + "TB_SEARCH_HISTORY" + ")";

        writableDb.execSQL(sql);
    }

    @Override
    public List<SearchHistoryVo> findRecent(int limit) {
        if (readableDb == null) {
            return null;
        }
        SearchHistoryVo searchHistoryVo;

        List<SearchHistoryVo> vos = new ArrayList<SearchHistoryVo>();
        String sql = "select CONTENT as CONTENT, PINYIN as PINYIN, IS_NUMBER as IS_NUMBER, TYPE as TYPE  from"
                + " TB_SEARCH_HISTORY order by ID desc limit ?";

        String[] params = {String.valueOf(limit)};

        Cursor cursor = readableDb.rawQuery(sql, params);

        readableDb.beginTransaction();

        try {
            while (cursor != null && cursor.moveToNext()) {
                searchHistoryVo = new SearchHistoryVo();
                searchHistoryVo.setContent(cursor.getString(cursor.getColumnIndexOrThrow("CONTENT")));
                searchHistoryVo.setPinyin(cursor.getString(cursor.getColumnIndexOrThrow("PINYIN")));
                searchHistoryVo.setIsNumber(cursor.getInt(cursor.getColumnIndexOrThrow("IS_NUMBER")));
                searchHistoryVo.setType(cursor.getInt(cursor.getColumnIndexOrThrow("TYPE")));
                vos.add(searchHistoryVo);
            }
            readableDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.fillInStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            readableDb.endTransaction();
        }

        return vos;
    }

    @Override
    public boolean exists(String content) {

        if (readableDb == null) {
            return false;
        }

        String selection = "CONTENT = ?";
        Cursor cursor;

        boolean flag = false;

        cursor = readableDb.rawQuery(
                "select CONTENT from TB_SEARCH_HISTORY where " + selection,
                new String[]{content});

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                flag = true;
            }
            cursor.close();
        }

        return flag;
    }

    @Override
    public List<SearchHistoryVo> findByKeyword(String keyword, int limit) {
        if (readableDb == null) {
            return null;
        }
        SearchHistoryVo searchHistoryVo;

        List<SearchHistoryVo> vos = new ArrayList<SearchHistoryVo>();

        String sql = "select CONTENT as CONTENT, PINYIN as PINYIN, IS_NUMBER as IS_NUMBER, TYPE as TYPE  from"
                + " TB_SEARCH_HISTORY where " + "CONTENT LIKE ? "
                + " or PINYIN LIKE ? "
                + " order by ID desc limit ?";

        // The keyword is wrapped for a substring match, e.g. ab becomes %ab% for both columns; any
        // % or _ inside the keyword also acts as a LIKE wildcard.
        String[] params = {String.valueOf("%" + keyword + "%"), String.valueOf("%" + keyword + "%"), String.valueOf(limit)};

        Cursor cursor = readableDb.rawQuery(sql, params);

        readableDb.beginTransaction();

        try {
            while (cursor != null && cursor.moveToNext()) {
                searchHistoryVo = new SearchHistoryVo();
                searchHistoryVo.setContent(cursor.getString(cursor.getColumnIndexOrThrow("CONTENT")));
                searchHistoryVo.setPinyin(cursor.getString(cursor.getColumnIndexOrThrow("PINYIN")));
                searchHistoryVo.setIsNumber(cursor.getInt(cursor.getColumnIndexOrThrow("IS_NUMBER")));
                searchHistoryVo.setType(cursor.getInt(cursor.getColumnIndexOrThrow("TYPE")));
                vos.add(searchHistoryVo);
            }
            readableDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.fillInStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            readableDb.endTransaction();
        }

        return vos;
    }

    @Override
    public void clearAll() {
        if (readableDb == null) {
            return;
        }
        String sql = "delete from TB_SEARCH_HISTORY";
        writableDb.execSQL(sql);
    }

    @Override
    public void delete(SearchHistoryVo searchHistoryVo) {
        if (readableDb == null || TextUtils.isEmpty(searchHistoryVo.getContent())) {
            return;
        }

        // Replace an existing entry with the same content so it becomes the newest one
        if (exists(searchHistoryVo.getContent())) {
            deleteKeyword(searchHistoryVo.getContent());
        }

        save(searchHistoryVo);
    }
}
