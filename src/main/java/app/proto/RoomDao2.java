/*
 * Maps RoomVo objects to rows of the TB_ROOM SQLite table and back, using writable and readable
 * handles obtained once in the constructor. Writes build their column map through toContentValues,
 * which skips fields holding -1 or empty text, so an update leaves those columns as stored. Reads
 * go through readRoom for one row or readRooms for many, and both close the cursor. Rows are
 * matched either by the table's ID column or by ROOM_ID, depending on the method. When the handles
 * could not be obtained, every public method returns null or false without touching the database.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.RoomVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 房间 数据 dao
 *
 */
public class RoomDao2 implements RoomDao {

    private final String TAG = RoomDao2.class.getSimpleName();

    /**
     * Set only in the constructor; it stays null when DatabaseHelper.getInstance gives no helper,
     * and every writing method checks it first.
     */
    private SQLiteDatabase writableDb;

    /**
     * Paired with writableDb and set from the same helper; the query methods check it before
     * reading.
     */
    private SQLiteDatabase readableDb;

    /**
     * Both handles come from the single helper for dbName and are never reopened later, so a null
     * helper leaves this object returning null or false from every call.
     */
    public RoomDao2(Context context, String dbName) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context, dbName);
        if (helper != null) {
            writableDb = helper.getWritableDatabase();
            readableDb = helper.getReadableDatabase();
        }
    }

    @Override
    public RoomVo save(RoomVo roomVo) {
        if (writableDb == null) {
            return null;
        }

        ContentValues cv;

        cv = toContentValues(roomVo);

        int id = (int) (writableDb.insert("TB_ROOM", null, cv));
        if (id < 0) {
            roomVo = null;
        } else {
            roomVo.setId(id);
        }

        return roomVo;
    }

    @Override
    public List<RoomVo> saveAll(List<RoomVo> roomVos) {

        if (roomVos == null) {
            return null;
        }

        if (writableDb == null) {
            return null;
        }

        try {
            // Read before the transaction begins; because the set is not refreshed inside the
            // loop, two input rooms sharing a new ROOM_ID are both inserted.
            Set<Long> roomIds = getIdSet();

            writableDb.beginTransaction();
            for (RoomVo roomVo : roomVos) {
                // A null set, which getIdSet returns without a readable handle, sends every room
                // to save.
                if (roomIds != null && roomIds.contains(roomVo.getRoomId())) {
                    roomVo.setIsCome(true);
                    update(roomVo);
                } else {
                    save(roomVo);
                }
            }
            writableDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDb.endTransaction();
        }

        return roomVos;
    }

    @Override
    public boolean existsInRoom(long roomId, long eventId) {

        if (writableDb == null) {
            return false;
        }

        String sql = "UPDATE TB_ROOM SET ROOM_ID = " + eventId + " where ID = " + roomId;
        writableDb.execSQL(sql);

        return true;
    }

    @Override
    public boolean update(RoomVo roomVo) {

        if (writableDb == null) {
            return false;
        }

        if (roomVo == null) {
            return false;
        }

        ContentValues cv = toContentValues(roomVo);
        return updateByRoomId(roomVo.getRoomId(), cv) == 1 ? true : false;
    }

    @Override
    public boolean delete(RoomVo roomVo) {

        if (writableDb == null) {
            return false;
        }

        if (roomVo == null) {
            return false;
        }

        return deleteById(roomVo.getRoomId());
    }

    @Override
    public boolean deleteById(long roomId) {

        if (writableDb == null) {
            return false;
        }

        int backRead = writableDb.delete("TB_ROOM", "ROOM_ID" + " = ? ",
                new String[]{Long.toString(roomId)});
        return backRead > 0 ? true : false;
    }

    @Override
    public boolean deleteByIds(List<Long> ids) {

        if (writableDb == null) {
            return false;
        }

        boolean result = false;

        // Returning here also keeps the statement from ever being built with an empty in () list.
        if (ids == null || ids.size() == 0) {
            return false;
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < ids.size(); i++) {
            stringBuilder.append(ids.get(i));
            if (i != ids.size() - 1) {
                stringBuilder.append(",");
            }
        }

        String whereCause = "ROOM_ID" + " in (" + stringBuilder.toString() + ")";

        int backRead = writableDb.delete("TB_ROOM", whereCause, null);

        if (backRead > 0) {
            result = true;
        }

        return result;
    }

    @Override
    public boolean exists(long id) {
        if (writableDb == null) {
            return false;
        }

        int backRead = writableDb.delete("TB_ROOM", "ID" + " = ? ",
                new String[]{Long.toString(id)});
        return backRead > 0 ? true : false;
    }

    @Override
    public boolean clear() {
        if (writableDb == null) {
            return false;
        }

        int backRead = writableDb.delete("TB_ROOM", null, null);
        return backRead > 0 ? true : false;
    }

    @Override
    public RoomVo loadById(long roomId) {
        return findByName(String.valueOf(roomId));
    }

    @Override
    public RoomVo findByName(String roomId) {

        if (readableDb == null) {
            return null;
        }

        if (TextUtils.isEmpty(roomId)) {
            return null;
        }

        String sql = "select * from TB_ROOM" + " where " + "ROOM_ID" + "=?;";

        String[] params = {roomId};
        Cursor cursor = readableDb.rawQuery(sql, params);

        return readRoom(cursor);
    }

    @Override
    public RoomVo findById(long roomId) {
        return loadByName(String.valueOf(roomId));
    }

    @Override
    public RoomVo loadByName(String roomId) {

        if (readableDb == null) {
            return null;
        }

        if (TextUtils.isEmpty(roomId)) {
            return null;
        }

        String sql = "select * from TB_ROOM" + " where  " + "ID" + " = ?;";

        String[] params = {roomId};
        Cursor cursor = readableDb.rawQuery(sql, params);

        return readRoom(cursor);
    }

    @Override
    public List<RoomVo> findAll() {
        if (readableDb == null) {
            return null;
        } else {
            String sql = "SELECT * FROM " + "TB_ROOM";
            Cursor cursor = readableDb.rawQuery(sql, null);
            return readRooms(cursor);
        }
    }

    @Override
    public List<RoomVo> findByState(boolean state) {
        if (readableDb == null) {
            return null;
        } else {
            String sql = "SELECT * FROM " + "TB_ROOM" + " WHERE " + "ROOM_IS_COME" + "=" + (state ? 1 : 0);
            Cursor cursor = readableDb.rawQuery(sql, null);
            return readRooms(cursor);
        }
    }

    @Override
    public List<Long> getIds() {
        if (readableDb == null) {
            return null;
        } else {
            List<Long> ids = null;
            String sql = "SELECT ROOM_ID FROM " + "TB_ROOM";
            Cursor cursor = readableDb.rawQuery(sql, null);
            try {
                ids = new ArrayList<Long>();

                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(cursor.getColumnIndexOrThrow("ROOM_ID")));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return ids;
        }
    }

    @Override
    public Set<Long> getIdSet() {
        if (readableDb == null) {
            return null;
        } else {
            Set<Long> ids = null;
            String sql = "SELECT ROOM_ID FROM " + "TB_ROOM";
            Cursor cursor = readableDb.rawQuery(sql, null);
            try {
                ids = new HashSet<Long>();

                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(cursor.getColumnIndexOrThrow("ROOM_ID")));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return ids;
        }
    }

    /**
     * Returns the number of rows changed, or -1 without a writable handle; update counts only 1 as
     * success.
     */
    private int updateByRoomId(long id, ContentValues cv) {

        int back = -1;
        if (writableDb == null) {
            return back;
        }

        back = writableDb.update("TB_ROOM", cv,
                "ROOM_ID" + " = ? ",
                new String[]{Long.toString(id)});

        return back;
    }

    /**
     * Maps only the first row, returning null for a null or empty cursor. A missing column makes
     * getColumnIndexOrThrow throw; that exception is printed and the object built so far, possibly
     * holding only defaults, is returned. The cursor is closed in every case.
     */
    private RoomVo readRoom(Cursor c) {
        RoomVo roomVo = null;

        if (c != null) {

            try {
                if (c.moveToFirst()) {

                    roomVo = new RoomVo();

                    int roomIdINdex = c.getColumnIndexOrThrow("ID");
                    int roomRoomIdIndex = c.getColumnIndexOrThrow("ROOM_ID");
                    int roomRoomTypeIndex = c.getColumnIndexOrThrow("ROOM_TYPE");
                    int roomRoomNameIndex = c.getColumnIndexOrThrow("ROOM_NAME");
                    int roomRoomAvatarIndex = c.getColumnIndexOrThrow("ROOM_AVATAR");
                    int roomRoomUserCountIndex = c.getColumnIndexOrThrow("USER_COUNT");
                    int roomRoomDescIndex = c.getColumnIndexOrThrow("ROOM_DESCRIPTION");
                    int roomRoomWebUrlIndex = c.getColumnIndexOrThrow("ROOM_WEB_URL");
                    int roomRoomLanguageIndex = c.getColumnIndexOrThrow("ROOM_LANGUAGE");
                    int roomRoomIsTopIndex = c.getColumnIndexOrThrow("ROOM_IS_TOP");
                    int roomRoomIsHotIndex = c.getColumnIndexOrThrow("ROOM_IS_HOT");
                    int roomRoomIsCollectIndex = c.getColumnIndexOrThrow("ROOM_IS_COLLECT");
                    int eventIdIndex = c.getColumnIndexOrThrow("EVENT_ID");
                    int eventNameIndex = c.getColumnIndexOrThrow("EVENT_NAME");
                    int eventStartTimeIndex = c.getColumnIndexOrThrow("EVENT_START_TIME");
                    int eventEndTimeIndex = c.getColumnIndexOrThrow("EVENT_END_TIME");
                    int isComeIndex = c.getColumnIndexOrThrow("ROOM_IS_COME");
                    int roomPinYinIndex = c.getColumnIndexOrThrow("ROOM_PINYIN");

                    roomVo.setId(c.getLong(roomIdINdex));

                    roomVo.setRoomId(c.getLong(roomRoomIdIndex));
                    roomVo.setRoomType(c.getInt(roomRoomTypeIndex));
                    roomVo.setRoomName(c.getString(roomRoomNameIndex));
                    roomVo.setRoomAvatar(c.getString(roomRoomAvatarIndex));
                    roomVo.setUserCount(c.getInt(roomRoomUserCountIndex));
                    roomVo.setRoomDescription(c.getString(roomRoomDescIndex));
                    roomVo.setRoomWebUrl(c.getString(roomRoomWebUrlIndex));
                    roomVo.setRoomLanguage(c.getString(roomRoomLanguageIndex));
                    // Any non-zero stored flag reads as true, so 2 and 1 both map to true.
                    roomVo.setIsTop(c.getInt(roomRoomIsTopIndex) == 0 ? false : true);
                    roomVo.setIsHot(c.getInt(roomRoomIsHotIndex) == 0 ? false : true);
                    roomVo.setIsCollect(c.getInt(roomRoomIsCollectIndex) == 0 ? false : true);
                    roomVo.setEventId(c.getInt(eventIdIndex));
                    roomVo.setEventName(c.getString(eventNameIndex));
                    roomVo.setEventStartTime(c.getString(eventStartTimeIndex));
                    roomVo.setEventEndTime(c.getString(eventEndTimeIndex));
                    roomVo.setIsCome(c.getInt(isComeIndex) == 0 ? false : true);
                    roomVo.setRoomPinyin(c.getString(roomPinYinIndex));

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                c.close();
            }
        }
        return roomVo;
    }

    /**
     * Maps every row in cursor order, looking the column indices up again for each row. If a row
     * throws, the exception is printed and the rows already added are returned. The cursor is
     * closed in finally.
     */
    private List<RoomVo> readRooms(Cursor c) {
        ArrayList<RoomVo> roomList = new ArrayList<RoomVo>();
        try {
            RoomVo roomVo = null;

            while (c.moveToNext()) {

                roomVo = new RoomVo();

                int roomIdINdex = c.getColumnIndexOrThrow("ID");
                int roomRoomIdIndex = c.getColumnIndexOrThrow("ROOM_ID");
                int roomRoomTypeIndex = c.getColumnIndexOrThrow("ROOM_TYPE");
                int roomRoomNameIndex = c.getColumnIndexOrThrow("ROOM_NAME");
                int roomRoomAvatarIndex = c.getColumnIndexOrThrow("ROOM_AVATAR");
                int roomRoomUserCountIndex = c.getColumnIndexOrThrow("USER_COUNT");
                int roomRoomDescIndex = c.getColumnIndexOrThrow("ROOM_DESCRIPTION");
                int roomRoomWebUrlIndex = c.getColumnIndexOrThrow("ROOM_WEB_URL");
                int roomRoomLanguageIndex = c.getColumnIndexOrThrow("ROOM_LANGUAGE");
                int roomRoomIsTopIndex = c.getColumnIndexOrThrow("ROOM_IS_TOP");
                int roomRoomIsHotIndex = c.getColumnIndexOrThrow("ROOM_IS_HOT");
                int roomRoomIsCollectIndex = c.getColumnIndexOrThrow("ROOM_IS_COLLECT");
                int eventIdIndex = c.getColumnIndexOrThrow("EVENT_ID");
                int eventNameIndex = c.getColumnIndexOrThrow("EVENT_NAME");
                int eventStartTimeIndex = c.getColumnIndexOrThrow("EVENT_START_TIME");
                int eventEndTimeIndex = c.getColumnIndexOrThrow("EVENT_END_TIME");
                int isComeIndex = c.getColumnIndexOrThrow("ROOM_IS_COME");
                int roomPinYinIndex = c.getColumnIndexOrThrow("ROOM_PINYIN");

                roomVo.setId(c.getLong(roomIdINdex));

                roomVo.setRoomId(c.getLong(roomRoomIdIndex));
                roomVo.setRoomType(c.getInt(roomRoomTypeIndex));
                roomVo.setRoomName(c.getString(roomRoomNameIndex));
                roomVo.setRoomAvatar(c.getString(roomRoomAvatarIndex));
                roomVo.setUserCount(c.getInt(roomRoomUserCountIndex));
                roomVo.setRoomDescription(c.getString(roomRoomDescIndex));
                roomVo.setRoomWebUrl(c.getString(roomRoomWebUrlIndex));
                roomVo.setRoomLanguage(c.getString(roomRoomLanguageIndex));
                roomVo.setIsTop(c.getInt(roomRoomIsTopIndex) == 0 ? false : true);
                roomVo.setIsHot(c.getInt(roomRoomIsHotIndex) == 0 ? false : true);
                roomVo.setIsCollect(c.getInt(roomRoomIsCollectIndex) == 0 ? false : true);
                roomVo.setEventId(c.getInt(eventIdIndex));
                roomVo.setEventName(c.getString(eventNameIndex));
                roomVo.setEventStartTime(c.getString(eventStartTimeIndex));
                roomVo.setEventEndTime(c.getString(eventEndTimeIndex));
                roomVo.setIsCome(c.getInt(isComeIndex) == 0 ? false : true);
                roomVo.setRoomPinyin(c.getString(roomPinYinIndex));

                roomList.add(roomVo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return roomList;
    }

    /**
     * Builds the column map used by both save and update; a null room gives null.
     */
    private ContentValues toContentValues(RoomVo roomVo) {
        if (roomVo == null) {
            return null;
        }

        ContentValues cv = new ContentValues();

        // -1 and empty strings mark fields that are left unchanged
        if (roomVo.getRoomId() != -1)
            cv.put("ROOM_ID", roomVo.getRoomId());
        if (roomVo.getRoomType() != -1)
            cv.put("ROOM_TYPE", roomVo.getRoomType());
        if (!TextUtils.isEmpty(roomVo.getRoomName()))
            cv.put("ROOM_NAME", roomVo.getRoomName());
        if (!TextUtils.isEmpty(roomVo.getRoomAvatar()))
            cv.put("ROOM_AVATAR", roomVo.getRoomAvatar());
        if (roomVo.getUserCount() != -1)
            cv.put("USER_COUNT", roomVo.getUserCount());
        if (!TextUtils.isEmpty(roomVo.getRoomDescription()))
            cv.put("ROOM_DESCRIPTION", roomVo.getRoomDescription());
        if (!TextUtils.isEmpty(roomVo.getRoomWebUrl()))
            cv.put("ROOM_WEB_URL", roomVo.getRoomWebUrl());
        if (!TextUtils.isEmpty(roomVo.getRoomLanguage()))
            cv.put("ROOM_LANGUAGE", roomVo.getRoomLanguage());

        // The three flags and ROOM_IS_COME are written unconditionally, so an update resets them
        // to the object's values even when other fields are skipped: a room with a null name and
        // isTop false keeps the stored ROOM_NAME but sets ROOM_IS_TOP to 0.
        cv.put("ROOM_IS_TOP", roomVo.isTop() ? 1 : 0);
        cv.put("ROOM_IS_HOT", roomVo.isHot() ? 1 : 0);
        cv.put("ROOM_IS_COLLECT", roomVo.isCollect() ? 1 : 0);

        if (roomVo.getEventId() != -1)
            cv.put("EVENT_ID", roomVo.getEventId());
        if (!TextUtils.isEmpty(roomVo.getEventName()))
            cv.put("EVENT_NAME", roomVo.getEventName());
        if (!TextUtils.isEmpty(roomVo.getEventStartTime()))
            cv.put("EVENT_START_TIME", roomVo.getEventStartTime());
        if (!TextUtils.isEmpty(roomVo.getEventEndTime()))
            cv.put("EVENT_END_TIME", roomVo.getEventEndTime());
        cv.put("ROOM_IS_COME", roomVo.isCome() ? 1 : 0);
        if (!TextUtils.isEmpty(roomVo.getRoomPinyin()))
            cv.put("ROOM_PINYIN", roomVo.getRoomPinyin());

        return cv;
    }

}
