package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavivik.ralnotor.model.content.CopyrightProtectionVo;
import com.quavivik.ralnotor.model.content.ProtectionConfigVo;

public class SqliteProtectionDao implements ProtectionConfigDao {

    /**
     * Set only when DatabaseHelper.getInstance returns a helper; otherwise this handle and
     * readableDb both stay null.
     */
    private SQLiteDatabase writableDb;
    private SQLiteDatabase readableDb;

    public SqliteProtectionDao(Context context, String userName) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context, userName);
        if (helper != null) {
            writableDb = helper.getWritableDatabase();
            readableDb = helper.getReadableDatabase();
        }
    }

    @Override
    public void save(ProtectionConfigVo protectionConfigVo) {
        if (protectionConfigVo == null)
            return;

        ContentValues values = toContentValues(protectionConfigVo);
        if (values == null)
            return;
        // The row count decides the write path. For example, if content id 42 is already stored,
        // its row is updated; otherwise a new row is inserted.
        String sql = "SELECT * FROM TB_PROTECTION WHERE CONTENT_ID = " + protectionConfigVo.getContentId();
        Cursor cursor = readableDb.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            String where = "CONTENT_ID = ? ";
            String[] params = new String[]{String.valueOf(protectionConfigVo.getContentId())};
            writableDb.update("TB_PROTECTION", values, where, params);
        } else {
            writableDb.insert("TB_PROTECTION", null, values);
        }
        cursor.close();
    }

    @Override
    public ProtectionConfigVo findById(long contentID) {
        ProtectionConfigVo vo = null;
        String userSql = "SELECT * FROM TB_PROTECTION WHERE CONTENT_ID = " + contentID;
        Cursor cursor = readableDb.rawQuery(userSql, null);
        try {
            // Only the first matching row is read. Any exception is printed rather than thrown,
            // and the cursor is still closed in finally.
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int typeColumnIndex = cursor.getColumnIndex("BUSINESS_TYPE");
                int contentColumnIndex = cursor.getColumnIndex("CONTENT_ID");
                int openColumnIndex = cursor.getColumnIndex("OPEN_PROTECTION");

                int copyrightTypeColumnIndex = cursor.getColumnIndex("COPYRIGHT_TYPE");
                int fontSizeColumnIndex = cursor.getColumnIndex("FONT_SIZE");
                int opacityRateColumnIndex = cursor.getColumnIndex("OPACITY_RATE");
                int freqRateColumnIndex = cursor.getColumnIndex("FREQUENT_RATE");
                int spreedRateColumnIndex = cursor.getColumnIndex("SPEED_RATE");

                vo = new ProtectionConfigVo();
                vo.setBusinessType(cursor.getInt(typeColumnIndex));
                vo.setContentId(cursor.getLong(contentColumnIndex));
                vo.setOpenProtection(cursor.getInt(openColumnIndex));

                CopyrightProtectionVo protectionVo = new CopyrightProtectionVo();
                protectionVo.setCopyrightType(cursor.getInt(copyrightTypeColumnIndex));
                protectionVo.setFontSize(cursor.getInt(fontSizeColumnIndex));
                protectionVo.setOpacityRate(cursor.getInt(opacityRateColumnIndex));
                protectionVo.setFreqRate(cursor.getInt(freqRateColumnIndex));
                protectionVo.setSpeedRate(cursor.getInt(spreedRateColumnIndex));
                vo.setCopyrightProtection(protectionVo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vo;
    }

    private ContentValues toContentValues(ProtectionConfigVo vo) {
        if (vo == null)
            return null;

        ContentValues values = new ContentValues();
        values.put("BUSINESS_TYPE", vo.getBusinessType());
        values.put("CONTENT_ID", vo.getContentId());
        values.put("OPEN_PROTECTION", vo.getOpenProtection());
        if (vo.getCopyrightProtection() != null) {
            values.put("COPYRIGHT_TYPE", vo.getCopyrightProtection().getCopyrightType());
            values.put("FONT_SIZE", vo.getCopyrightProtection().getFontSize());
            values.put("FREQUENT_RATE", vo.getCopyrightProtection().getFreqRate());
            values.put("OPACITY_RATE", vo.getCopyrightProtection().getOpacityRate());
            values.put("SPEED_RATE", vo.getCopyrightProtection().getSpeedRate());
        }
        return values;
    }
}
