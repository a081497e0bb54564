/*
 * Models one stored journal row and turns it into upload JSON. getArrayFromCursor reads rows from
 * a cursor, decrypts the content column with CryptoUtils.AesCipher, and returns the rows in a
 * CopyOnWriteArrayList. toData then parses a row's content according to its action type, fills in
 * details of the current device and serializes the model back to JSON. Content is already
 * plaintext after getArrayFromCursor, and toData does no decryption of its own.
 */
package com.quavivik.journalbi.journal.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.bisdk.api.model.BILogType;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.journalbi.journal.model.upload.BIActivityLogData;
import com.quavivik.journalbi.journal.model.upload.BIClientData;
import com.quavivik.journalbi.journal.model.upload.BIErrorLogData;
import com.quavivik.journalbi.journal.model.upload.BIEventData;
import com.quavivik.journalbi.journal.model.upload.BIUploadFileData;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

import app.proto.CryptoUtils;
import app.proto.DeviceInfo4;
import app.proto.JsonUtils2;

public class BIJournalDBData implements Serializable {
    private long mId;
    /**
     * When filled by getArrayFromCursor, this holds the decrypted content, which toData parses as
     * JSON.
     */
    private String mContent;// 日志内容
    private long mCreateTime;// 创建时间
    private long mModifiedTime;// 最近一次变更时间
    /**
     * An integer code that toData passes to BILogType.to to pick the model class the content is
     * parsed into.
     */
    private int mActionType; //log_type
    /**
     * 表示上传状态
     *
     * @see com.quavivik.journalbi.journal.db.BIJournalDBData.UploadStatus
     */
    private int mUploadStatus;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public long getModifiedTime() {
        return mModifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        mModifiedTime = modifiedTime;
    }

    public int getActionType() {
        return mActionType;
    }

    public void setActionType(int actionType) {
        mActionType = actionType;
    }

    public int getUploadStatus() {
        return mUploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.mUploadStatus = uploadStatus;
    }


    /**
     * getValue yields the int to compare with getUploadStatus. There is no reverse lookup from an
     * int back to a constant here.
     */
    public enum UploadStatus {
        NO_UPLOAD(0),//未上传
        UPLOADED(1);//已上传

        private int mValue;

        private UploadStatus(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return this.mValue;
        }
    }


    /**
     * Returns null only for a null cursor, and an empty list for a cursor with no rows. Each row
     * is read inside its own try, so a row whose column read or decryption throws is logged and
     * left out while the loop goes on. For example, three rows with the second one failing give a
     * list of two. The cursor is closed before returning, so callers must not use it afterwards.
     */
    public static CopyOnWriteArrayList<BIJournalDBData> getArrayFromCursor(
            Cursor cursor) {
        CopyOnWriteArrayList<BIJournalDBData> list = null;
        if (cursor != null) {
            list = new CopyOnWriteArrayList<>();
            if (cursor.moveToFirst()) {
                do {

                    try {
                        BIJournalDBData data = new BIJournalDBData();

                        // Column indexes are looked up by name again for every row, not cached
                        // before the loop.
                        data.setId(cursor.getLong(cursor
                                .getColumnIndex("_id")));

                        data.setCreateTime(cursor.getLong(cursor.getColumnIndex("_create_time")));

                        data.setModifiedTime(cursor.getLong(cursor
                                .getColumnIndex("_lastModified")));

                        data.setUploadStatus(cursor.getInt(cursor
                                .getColumnIndex("status")));

                        data.setActionType(cursor.getInt(cursor
                                .getColumnIndex("action_type")));

                        // The stored text is encrypted and is decrypted here, so every object in
                        // the returned list carries plaintext content.
                        data.setContent(CryptoUtils.AesCipher.decrypt(cursor.getString(cursor
                                .getColumnIndex("content"))));
                        list.add(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            Log.i("BIData", "columnNames:" + cursor.getColumnNames());
                        } catch (Exception e1) {

                        }
                    }

                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed whether or not any row was read.
        if (cursor != null)
            cursor.close();
        return list;
    }

    public String toData(Context context) {
        // Each supported type follows the same steps. The content is parsed into that type's
        // model, the app key is filled only when it is empty, and the device id, device name and
        // resolution are always overwritten with this device's values. For example, an EVENT row
        // whose JSON already has an app key keeps it but gets the current device id.
        switch (BILogType.to(this.getActionType())) {
            case CLIENT:
                BIClientData client = JsonUtils2.fromJson(this.getContent(), BIClientData.class);
                if (client != null) {
                    if (TextUtils.isEmpty(client.getAppKey())) {
                        client.setAppKey(DeviceInfo4.getCachedNetwork(context));
                    }
                    client.setDeviceID(DeviceInfo4.getDeviceId(context));
                    client.setDeviceName(DeviceUtils.getDeviceName());
                    client.setResolution(DeviceInfo4.getResolution().toString());
                }

                return JsonUtils2.toJson(client);
            case ACTIVITY:
                BIActivityLogData activity = JsonUtils2.fromJson(
                        this.getContent(), BIActivityLogData.class);
                if (activity != null) {
                    if (TextUtils.isEmpty(activity.getAppKey())) {
                        activity.setAppKey(DeviceInfo4.getCachedNetwork(context));
                    }
                    activity.setDeviceID(DeviceInfo4.getDeviceId(context));
                    activity.setDeviceName(DeviceUtils.getDeviceName());
                    activity.setResolution(DeviceInfo4.getResolution().toString());
                }

                return JsonUtils2.toJson(activity);
            case EVENT:
                BIEventData event = JsonUtils2.fromJson(this.getContent(),
                        BIEventData.class);
                if (event != null) {
                    if (TextUtils.isEmpty(event.getAppKey())) {
                        event.setAppKey(DeviceInfo4.getCachedNetwork(context));
                    }
                    event.setDeviceID(DeviceInfo4.getDeviceId(context));
                    event.setDeviceName(DeviceUtils.getDeviceName());
                    event.setResolution(DeviceInfo4.getResolution().toString());
                }


                return JsonUtils2.toJson(event);
            case ERROR:
                BIErrorLogData error = JsonUtils2.fromJson(this.getContent(),
                        BIErrorLogData.class);
                if (error != null) {
                    if (TextUtils.isEmpty(error.getAppKey())) {
                        error.setAppKey(DeviceInfo4.getCachedNetwork(context));
                    }
                    error.setDeviceID(DeviceInfo4.getDeviceId(context));
                    error.setDeviceName(DeviceUtils.getDeviceName());
                    error.setResolution(DeviceInfo4.getResolution().toString());
                }


                return JsonUtils2.toJson(error);
            case UPLOAD_FILE:
                BIUploadFileData uploadFile = JsonUtils2.fromJson(this.getContent(),
                        BIUploadFileData.class);
                if (uploadFile != null) {
                    if (TextUtils.isEmpty(uploadFile.getAppKey())) {
                        uploadFile.setAppKey(DeviceInfo4.getCachedNetwork(context));
                    }
                    uploadFile.setDeviceID(DeviceInfo4.getDeviceId(context));
                    uploadFile.setDeviceName(DeviceUtils.getDeviceName());
                    uploadFile.setResolution(DeviceInfo4.getResolution().toString());
                    // Only the UPLOAD_FILE branch also clears the file path before serializing, so
                    // the path is left out of the JSON it returns.
                    uploadFile.setFilePath(null);
                }

                return JsonUtils2.toJson(uploadFile);
            default:
                break;

        }
        // Reached only for a type with no case above; the result is an empty string, not null.
        return "";
    }
}
