/*
 * Holds one download task as a mutable record and converts it between four forms: ContentValues
 * and Cursor rows keyed by column names such as task_id and total_bytes, a Parcel for passing
 * between Android components, and objects filled field by field through the nested Builder.
 * toContentValues writes the same column keys that the ContentValues and Cursor constructors read,
 * so a record stored through it can be read back with the same field values. writeToParcel and the
 * Parcel constructor must handle the fields in one identical order, because a Parcel carries no
 * field names. Every setter writes straight into its field with no checks.
 */
package com.quavivik.download.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>下载对象
 * */
public class DownloadInfo implements Parcelable {

    /**
     * Returned by describeContents; a value of 0 tells Parcel that the flattened object holds no
     * file descriptors or other special objects.
     */
    public static final int NONE = 0;

    /**
     * Database row key, stored under "_id"; it stays 0 until set or read from a row, and
     * toContentValues puts it in the values even while it is still 0.
     */
    private long rowId = 0;                // 行 ID （在 db 中使用）
    private String taskId;                  // 任务 ID
    private String taskUrl;                 // 下载链接
    private String filePath;                // 文件路径
    /**
     * Defaults to 0x000a, that is 10, for objects made by the empty, two-argument, five-argument
     * or six-argument constructors; the row, ContentValues and Parcel paths overwrite it.
     */
    private int priority = 0x000a;         // 下载任务优先级
    /**
     * Starts at 190 for any object not read from a row, ContentValues or Parcel; nothing in this
     * class interprets the number.
     */
    private int status = 190;              // 任务状态
    private long totalBytes = 0;           // 下载文件总大小
    private long downloadedBytes = 0;      // 已下载的字节数
    private int errorCode = 0;             // 错误 code
    private long timestamp = 0;            // 任务时间戳
    private long modifyTime = 0;           // 修改时间
    private String targetName;               // 名称
    private String fileName;                 // 文件名
    private String plusInfo1;               // 附加信息1
    private String plusInfo2;               // 附加信息2
    private String plusInfo3;               // 附加信息3
    private String mimeType;
    private String md5;                     // md5 值
    /**
     * No initializer, so it is 0 unless set, read from a row or ContentValues, or unparcelled.
     */
    private int httpStatus;                //http协议码

    /**
     * Leaves every field at its declared default; Builder uses it and then fills fields through
     * the setters.
     */
    public DownloadInfo() {
    }

    /**
     * Reads each field from the key that toContentValues writes. Numeric fields go through
     * getAsLong or getAsInteger, which return null for a missing or unconvertible key, and
     * unboxing that null into a primitive throws NullPointerException, so all nine numeric keys
     * must be present. A missing string key only leaves its field null.
     */
    public DownloadInfo(ContentValues values) {
        rowId = values.getAsLong("_id");
        taskId = values.getAsString("task_id");
        taskUrl = values.getAsString("task_url");
        filePath = values.getAsString("file_path");
        priority = values.getAsInteger("task_priority");
        status = values.getAsInteger("task_status");
        totalBytes = values.getAsLong("total_bytes");
        downloadedBytes = values.getAsLong("downloaded_bytes");
        errorCode = values.getAsInteger("error_code");
        timestamp = values.getAsLong("task_timestamp");
        modifyTime = values.getAsLong("task_modify_time");
        targetName = values.getAsString("target_name");
        fileName = values.getAsString("task_filename");
        plusInfo1 = values.getAsString("plus_info_1");
        plusInfo2 = values.getAsString("plus_info_2");
        plusInfo3 = values.getAsString("plus_info_3");
        mimeType = values.getAsString("mime_type");
        httpStatus = values.getAsInteger("http_status");
        md5 = values.getAsString("_md5");
    }

    /**
     * Reads the cursor's current row, so the caller must move the cursor onto a row first.
     * getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the query
     * must return all nineteen columns, including _md5 and http_status.
     */
    public DownloadInfo(Cursor cursor) {
        rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        taskId = cursor.getString(cursor.getColumnIndexOrThrow("task_id"));
        taskUrl = cursor.getString(cursor.getColumnIndexOrThrow("task_url"));
        filePath = cursor.getString(cursor.getColumnIndexOrThrow("file_path"));
        priority = cursor.getInt(cursor.getColumnIndexOrThrow("task_priority"));
        status = cursor.getInt(cursor.getColumnIndexOrThrow("task_status"));
        totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
        downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow("downloaded_bytes"));
        errorCode = cursor.getInt(cursor.getColumnIndexOrThrow("error_code"));
        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("task_timestamp"));
        modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow("task_modify_time"));
        targetName = cursor.getString(cursor.getColumnIndexOrThrow("target_name"));
        fileName = cursor.getString(cursor.getColumnIndexOrThrow("task_filename"));
        plusInfo1 = cursor.getString(cursor.getColumnIndexOrThrow("plus_info_1"));
        plusInfo2 = cursor.getString(cursor.getColumnIndexOrThrow("plus_info_2"));
        plusInfo3 = cursor.getString(cursor.getColumnIndexOrThrow("plus_info_3"));
        mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
        httpStatus = cursor.getInt(cursor.getColumnIndexOrThrow("http_status"));
        md5 = cursor.getString(cursor.getColumnIndexOrThrow("_md5"));
    }

    /**
     * Rebuilds an object from a Parcel filled by writeToParcel; the reads follow the write order
     * exactly (long, three strings, two ints, two longs, int, two longs, six strings, int,
     * string), and adding, removing or reordering a field on only one side shifts every later read
     * onto the wrong bytes.
     */
    public DownloadInfo(Parcel in) {
        rowId = in.readLong();
        taskId = in.readString();
        taskUrl = in.readString();
        filePath = in.readString();
        priority = in.readInt();
        status = in.readInt();
        totalBytes = in.readLong();
        downloadedBytes = in.readLong();
        errorCode = in.readInt();
        timestamp = in.readLong();
        modifyTime = in.readLong();
        targetName = in.readString();
        fileName = in.readString();
        plusInfo1 = in.readString();
        plusInfo2 = in.readString();
        plusInfo3 = in.readString();
        mimeType = in.readString();
        httpStatus = in.readInt();
        md5 = in.readString();
    }

    /**
     * Sets only the URL and file path; taskId stays null, and priority and status keep their
     * defaults of 10 and 190.
     */
    public DownloadInfo(String url, String path) {
        taskUrl = url;
        filePath = path;
    }

    /**
     * Same as the six-argument constructor except that md5 stays null; numeric fields keep their
     * declared defaults.
     */
    public DownloadInfo(String taskId, String url, String path, String targetName, String mimeType) {
        this.taskId = taskId;
        this.taskUrl = url;
        this.filePath = path;
        this.targetName = targetName;
        this.mimeType = mimeType;
    }

    public DownloadInfo(String taskId, String taskUrl, String filePath, String targetName, String mimeType, String md5) {
        this.taskId = taskId;
        this.taskUrl = taskUrl;
        this.filePath = filePath;
        this.targetName = targetName;
        this.mimeType = mimeType;
        this.md5 = md5;
    }

    /**
     * Converts each element with toContentValues and keeps index positions, so two infos give a
     * two-element array in the same order. A null array returns null, an empty array returns an
     * empty array, and every element must be non-null or its toContentValues call throws
     * NullPointerException.
     */
    public static ContentValues[] toContentValuesArray(final DownloadInfo[] infoArray) {
        if (infoArray == null)
            return null;

        final int length = infoArray.length;

        final ContentValues[] valuesArray = new ContentValues[length];
        for (int i = 0; i < length; i++) {
            valuesArray[i] = infoArray[i].toContentValues();
        }
        return valuesArray;
    }

    /**
     * Same as calling the ContentValues constructor, with the same requirement that every numeric
     * key be present.
     */
    public static DownloadInfo fromContentValues(ContentValues values) {
        return new DownloadInfo(values);
    }

    public long getRowId() {
        return rowId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPlusInfo1() {
        return plusInfo1;
    }

    public String getPlusInfo2() {
        return plusInfo2;
    }

    public String getPlusInfo3() {
        return plusInfo3;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPlusInfo1(String plusInfo1) {
        this.plusInfo1 = plusInfo1;
    }

    public void setPlusInfo2(String plusInfo2) {
        this.plusInfo2 = plusInfo2;
    }

    public void setPlusInfo3(String plusInfo3) {
        this.plusInfo3 = plusInfo3;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Lets Parcel recreate instances: createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }

        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }
    };

    @Override
    public int describeContents() {
        return NONE;
    }

    /**
     * Writes every field and ignores flags; this order is what the Parcel constructor reads back,
     * so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(rowId);
        dest.writeString(taskId);
        dest.writeString(taskUrl);
        dest.writeString(filePath);
        dest.writeInt(priority);
        dest.writeInt(status);
        dest.writeLong(totalBytes);
        dest.writeLong(downloadedBytes);
        dest.writeInt(errorCode);
        dest.writeLong(timestamp);
        dest.writeLong(modifyTime);
        dest.writeString(targetName);
        dest.writeString(fileName);
        dest.writeString(plusInfo1);
        dest.writeString(plusInfo2);
        dest.writeString(plusInfo3);
        dest.writeString(mimeType);
        dest.writeInt(httpStatus);
        dest.writeString(md5);
    }

    /**
     * Builds a fresh ContentValues holding all nineteen keys under the names the ContentValues and
     * Cursor constructors read, so fromContentValues(info.toContentValues()) restores every field.
     * Null strings are stored as keys with null values rather than left out.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        // _id is always included, so a record that was never given a row carries _id 0 here.
        values.put("_id", rowId);
        values.put("task_id", taskId);
        values.put("task_url", taskUrl);
        values.put("file_path", filePath);
        values.put("task_priority", priority);
        values.put("task_status", status);
        values.put("total_bytes", totalBytes);
        values.put("downloaded_bytes", downloadedBytes);
        values.put("error_code", errorCode);
        values.put("task_timestamp", timestamp);
        values.put("task_modify_time", modifyTime);
        values.put("target_name", targetName);
        values.put("task_filename", fileName);
        values.put("plus_info_1", plusInfo1);
        values.put("plus_info_2", plusInfo2);
        values.put("plus_info_3", plusInfo3);
        values.put("mime_type", mimeType);
        values.put("http_status", httpStatus);
        values.put("_md5", md5);
        return values;

    }

    /**
     * Fills one DownloadInfo through chained setters. build returns that same instance rather than
     * a copy, so calling build twice yields one object, and with* calls made after build still
     * change the object already handed out.
     */
    public static class Builder {
        private DownloadInfo info;

        public Builder() {
            info = new DownloadInfo();
        }

        public Builder withRowId(long rowId) {
            info.setRowId(rowId);
            return this;
        }

        public Builder withTaskId(String taskId) {
            info.setTaskId(taskId);
            return this;
        }

        public Builder withTaskUrl(String taskUrl) {
            info.setTaskUrl(taskUrl);
            return this;
        }

        public Builder withFilePath(String filePath) {
            info.setFilePath(filePath);
            return this;
        }

        public Builder withPriority(int priority) {
            info.setPriority(priority);
            return this;
        }

        public Builder withStatus(int status) {
            info.setStatus(status);
            return this;
        }

        public Builder withTotalBytes(long totalBytes) {
            info.setTotalBytes(totalBytes);
            return this;
        }

        public Builder withDownloadedBytes(long downloadedBytes) {
            info.setDownloadedBytes(downloadedBytes);
            return this;
        }

        public Builder withErrorCode(int errorCode) {
            info.setErrorCode(errorCode);
            return this;
        }

        public Builder withTimestamp(long timestamp) {
            info.setTimestamp(timestamp);
            return this;
        }

        public Builder withModifyTime(long modifyTime) {
            info.setModifyTime(modifyTime);
            return this;
        }

        public Builder withTargetName(String targetName) {
            info.setTargetName(targetName);
            return this;
        }

        public Builder withFileName(String fileName) {
            info.setFileName(fileName);
            return this;
        }

        public Builder withPlusInfo1(String plusInfo1) {
            info.setPlusInfo1(plusInfo1);
            return this;
        }

        public Builder withPlusInfo2(String plusInfo2) {
            info.setPlusInfo2(plusInfo2);
            return this;
        }

        public Builder withPlusInfo3(String plusInfo3) {
            info.setPlusInfo3(plusInfo3);
            return this;
        }

        public Builder withMimeType(String mimeType) {
            info.setMimeType(mimeType);
            return this;
        }

        public Builder withHttpStatus(int code) {
            info.setHttpStatus(code);
            return this;
        }

        public Builder withMd5(String md5) {
            info.setMd5(md5);
            return this;
        }

        public DownloadInfo build() {
            return info;
        }
    }
}
