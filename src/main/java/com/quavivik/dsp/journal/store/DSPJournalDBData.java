/*
 * Holds one journal record as stored in a database row: id, upload status, content string, create
 * and modified times, and a MIME-type tag. The three static cursor readers copy the columns _id,
 * _create_time, _last_modified, _status, _mime_type and _content into these fields through the
 * setters. They return the first row only, all rows keyed by id, or all rows in cursor order. Each
 * reader closes any non-null cursor it is given, so the caller must not use that cursor
 * afterwards. UploadStatus supplies the int codes held in the status field.
 */
package com.quavivik.dsp.journal.store;

import android.database.Cursor;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DB data of journal.
 * <p/>
 */
public class DSPJournalDBData implements Serializable {

    /**
     * Tags meant for mMIMEType, telling how mContent is to be read; nothing in this class checks
     * that a stored tag is one of them.
     */
    public static final String MIME_TYPE_ERROR_LOG = "journal/object";
    public static final String MIME_TYPE_FILE = "journal/file";
    public static final String MIME_TYPE_BYTES = "journal/bytes";
    public static final String MIME_TYPE_STRING = "journal/string";

    /**
     * Row id, read from _id; getMapFromCursor also uses it as the map key.
     */
    private long mId;
    /**
     * Holds an UploadStatus value as a raw int, and setUploadStatus accepts any int without
     * checking it.
     */
    private int mUploadStatus;
    private String mContent;
    private long mCreateTime;
    private long mModifiedTime;
    private String mMIMEType;

    /**
     * Gives the int codes for the status column: NO_UPLOAD is 0 and UPLOADED is 1; getValue
     * returns the code to store.
     */
    public enum UploadStatus {
        NO_UPLOAD(0),
        UPLOADED(1);
        private int mValue;

        private UploadStatus(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Constructor of {@link DSPJournalDBData}
     */
    public DSPJournalDBData() {
    }

    /**
     * Argument order puts both times before the MIME type and the content last, which differs from
     * the field order above.
     */
    public DSPJournalDBData(long id, int uploadStatus, long createTime,
                            long modifiedTime, String mimeType, String content) {
        mId = id;
        mUploadStatus = uploadStatus;
        mCreateTime = createTime;
        mMIMEType = mimeType;
        mModifiedTime = modifiedTime;
        mContent = content;
    }

    /**
     * Get 'id' value.
     *
     * @return 'id' value.
     */
    public long getId() {
        return mId;
    }

    /**
     * Get 'upload status' value.
     *
     * @return 'upload status' value.
     */
    public int getUploadStatus() {
        return mUploadStatus;
    }

    /**
     * Get 'content' value.
     *
     * @return 'content' value.
     */
    public String getContent() {
        return mContent;
    }

    /**
     * Get 'create time' value.
     *
     * @return 'create time' value.
     */
    public long getCreateTime() {
        return mCreateTime;
    }

    /**
     * Get 'modified time' value.
     *
     * @return 'modified time' value.
     */
    public long getModifiedTime() {
        return mModifiedTime;
    }

    /**
     * Get 'MIME type' value.
     *
     * @return 'MIME type' value.
     */
    public String getMIMEType() {
        return mMIMEType;
    }

    /**
     * Set 'id' value.
     *
     * @param id 'id' value.
     */
    public void setId(long id) {
        mId = id;
    }

    /**
     * Set 'upload status' value.
     *
     * @param uploadStatus 'upload status' value.
     */
    public void setUploadStatus(int uploadStatus) {
        mUploadStatus = uploadStatus;
    }

    /**
     * Set 'content' value.
     *
     * @param content 'content' value.
     */
    public void setContent(String content) {
        mContent = content;
    }

    /**
     * Set 'create time' value.
     *
     * @param createTime 'create time' value.
     */
    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    /**
     * Set 'modified time' value.
     *
     * @param modifiedTime 'modified time' value.
     */
    public void setModifiedTime(long modifiedTime) {
        mModifiedTime = modifiedTime;
    }

    /**
     * Set 'MIME type' value.
     *
     * @param mimeType 'MIME type' value.
     */
    public void setMIMEType(String mimeType) {
        mMIMEType = mimeType;
    }

    /**
     * Includes the whole content string, so the output grows with the stored payload.
     */
    @Override
    public String toString() {
        return "mId=" + mId + ", mUploadStatus=" + mUploadStatus + ", "
                + "mContent='" + mContent +
                "', mCreateTime=" + mCreateTime + ", mModifiedTime=" + mModifiedTime + ", "
                + "mMIMEType='"
                + mMIMEType + "'";
    }

    /**
     * Converts only the first row; any later rows are ignored. Returns null for a null cursor and
     * also for an empty one, because journalDBData stays null when moveToFirst fails.
     */
    public static DSPJournalDBData getfromCursor(Cursor cursor) {
        if (cursor != null) {
            DSPJournalDBData journalDBData = null;
            // moveToFirst is false on an empty cursor, which leaves the result null.
            if (cursor.moveToFirst()) {
                journalDBData = new DSPJournalDBData();
                // The same six column names are used in all three readers and must match the
                // table's column names.
                journalDBData.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                journalDBData.setCreateTime(cursor.getLong(cursor.getColumnIndex(
                        "_create_time")));
                journalDBData.setModifiedTime(cursor.getLong(cursor.getColumnIndex
                        ("_last_modified")));
                journalDBData.setUploadStatus(cursor.getInt(cursor.getColumnIndex(
                        "_status")));
                journalDBData.setMIMEType(cursor.getString(cursor.getColumnIndex(
                        "_mime_type")));
                journalDBData.setContent(cursor.getString(cursor.getColumnIndex(
                        "_content")));
            }
            // Closed on both the empty and the non-empty path, so the cursor is owned and released
            // here.
            cursor.close();
            return journalDBData;
        } else {
            return null;
        }
    }

    /**
     * Reads every row into a map keyed by _id. A null cursor gives null, while an empty cursor
     * gives an empty map. The cursor is closed in both of those cases.
     */
    public static ConcurrentHashMap<Long, DSPJournalDBData> getMapFromCursor(Cursor cursor) {
        if (cursor != null) {
            ConcurrentHashMap<Long, DSPJournalDBData>
                    journalDBDatas = new ConcurrentHashMap<Long, DSPJournalDBData>();
            if (cursor.moveToFirst()) {
                // A do-while is used because moveToFirst has already placed the cursor on a row.
                do {
                    DSPJournalDBData journalDBData = new DSPJournalDBData();
                    journalDBData.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                    journalDBData.setCreateTime(cursor.getLong(cursor.getColumnIndex
                            ("_create_time")));
                    journalDBData.setModifiedTime(cursor.getLong(cursor.getColumnIndex
                            ("_last_modified")));
                    journalDBData.setUploadStatus(cursor.getInt(cursor.getColumnIndex
                            ("_status")));
                    journalDBData.setMIMEType(cursor.getString(cursor.getColumnIndex
                            ("_mime_type")));
                    journalDBData.setContent(cursor.getString(cursor.getColumnIndex
                            ("_content")));
                    // put replaces any entry with the same id, so when ids repeat, the last row
                    // read is kept; for example, rows with ids 5, 3, 5 give two entries.
                    journalDBDatas.put(journalDBData.getId(), journalDBData);
                } while (cursor.moveToNext());
            }
            // Closed only after the loop has consumed every row.
            cursor.close();
            return journalDBDatas;
        } else {
            return null;
        }
    }

    /**
     * Same column mapping as getMapFromCursor, but the result keeps cursor order and duplicate
     * ids. A null cursor gives null, and an empty cursor gives an empty list.
     */
    public static CopyOnWriteArrayList<DSPJournalDBData> getArrayFromCursor(Cursor cursor) {
        if (cursor != null) {
            CopyOnWriteArrayList<DSPJournalDBData>
                    journalDBDatas = new CopyOnWriteArrayList<DSPJournalDBData>();
            if (cursor.moveToFirst()) {
                do {
                    DSPJournalDBData journalDBData = new DSPJournalDBData();
                    journalDBData.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                    journalDBData.setCreateTime(cursor.getLong(cursor.getColumnIndex
                            ("_create_time")));
                    journalDBData.setModifiedTime(cursor.getLong(cursor.getColumnIndex
                            ("_last_modified")));
                    journalDBData.setUploadStatus(cursor.getInt(cursor.getColumnIndex
                            ("_status")));
                    journalDBData.setMIMEType(cursor.getString(cursor.getColumnIndex
                            ("_mime_type")));
                    journalDBData.setContent(cursor.getString(cursor.getColumnIndex
                            ("_content")));
                    // add appends in cursor order, so rows with ids 5, 3, 5 give three entries in
                    // that order.
                    journalDBDatas.add(journalDBData);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return journalDBDatas;
        } else {
            return null;
        }
    }

}
