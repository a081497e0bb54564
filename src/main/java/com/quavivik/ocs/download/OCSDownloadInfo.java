/*
 * Holds one download record as plain fields that mirror the ocs_download table columns, and moves
 * that record between a database cursor, ContentValues and an Android Parcel. The cursor
 * constructor reads the current row by column name, and toContentValues writes the fields back
 * under the same names, _id included, for updates. writeToParcel and the Parcel constructor must
 * use the same field order. Two more constructors fill only some fields, from user, lesson and
 * tenant values or from TaskParams and RequestOptions2, and leave the rest at their defaults. The
 * slice flag is kept as an int and offered to callers as a boolean.
 */
package com.quavivik.ocs.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.proto.RequestOptions2;
import app.proto.TaskParams;

public class OCSDownloadInfo implements Parcelable {
    /**
     * Required by Parcelable; rebuilds objects through the Parcel constructor and sizes arrays for
     * bulk reads.
     */
    public static final Creator<OCSDownloadInfo> CREATOR = new Creator<OCSDownloadInfo>() {
        public OCSDownloadInfo createFromParcel(Parcel in) {
            return new OCSDownloadInfo(in);
        }

        public OCSDownloadInfo[] newArray(int size) {
            return new OCSDownloadInfo[size];
        }
    };
    /**
     * 自增主键
     */
    private long mId = 0;
    /**
     * 下载id
     */
    private long mDownloadId = 0;
    /**
     * 用户id
     */
    private String mUserId;
    /**
     * 教室ID
     */
    private long mClassId;
    /**
     * 教室名称
     */
    private String mClassName;
    /**
     * 教室key
     */
    private String mClassKey;
    /**
     * 课程ID
     */
    private long mLessonId;
    /**
     * 课程名称
     */
    private String mLessonName;
    /**
     * 课程顺序/排序指标
     */
    private int mLessonIndex;
    /**
     * 版本
     */
    private int mLessonVersion;
    /**
     * 是否上锁
     */
    private int mIsLock;
    /**
     * 下载地址
     */
    private String mDownloadUrl;
    /**
     * 下载状态
     */
    private int mDownloadStatus;
    /**
     * 文件大小
     */
    private long mFileSize;
    /**
     * 已下载字节数
     */
    private long mDownloadedSize;
    /**
     * 文件路径
     */
    private String mFilePath;
    /**
     * 错误代码
     */
    private int mErrorCode;
    /**
     * 添加时间
     */
    private long mAddTime = 0;
    /**
     * 最后修改时间
     */
    private long mModifyTime = 0;
    /**
     * 是否已提示
     */
    private int mPrompted;

    /**
     * http请求状态码
     */
    private int mHttpStatus;


    /**
     * 用户标识
     */
    private String mUserSign;

    /**
     * 租户id
     */
    private String mTenantId;

    /**
     * Free-form text kept in the extra column; this class stores and copies it without parsing it.
     */
    private String mExtra;

    /**
     * 是否切片下载. 1是，0否
     */
    private int mSliceDownload = 1;

    /**
     * Leaves every field at its default: row id 0, status 0, and slice download on, because
     * mSliceDownload starts at 1.
     */
    public OCSDownloadInfo() {
    }

    /**
     * Reads the cursor's current row, so the caller must position it first. getColumnIndexOrThrow
     * throws IllegalArgumentException if a named column is missing from the projection; the
     * helper's queries pass DownloadColumns.ALL_COLUMNS.
     */
    public OCSDownloadInfo(Cursor cursor) {
        mId = cursor.getLong(cursor
                .getColumnIndexOrThrow("_id"));
        mDownloadId = cursor.getLong(cursor
                .getColumnIndexOrThrow("download_id"));
        mUserId = cursor.getString(cursor
                .getColumnIndexOrThrow("user_id"));
        mClassId = cursor.getLong(cursor
                .getColumnIndexOrThrow("class_id"));
        mClassName = cursor.getString(cursor
                .getColumnIndexOrThrow("class_name"));
        mClassKey = cursor.getString(cursor
                .getColumnIndexOrThrow("class_key"));
        mLessonId = cursor.getLong(cursor
                .getColumnIndexOrThrow("lesson_id"));
        mLessonName = cursor.getString(cursor
                .getColumnIndexOrThrow("lesson_name"));
        mLessonIndex = cursor.getInt(cursor
                .getColumnIndexOrThrow("lesson_index"));
        mLessonVersion = cursor.getInt(cursor
                .getColumnIndexOrThrow("lesson_version"));
        mIsLock = cursor.getInt(cursor
                .getColumnIndexOrThrow("islock"));
        mDownloadUrl = cursor.getString(cursor
                .getColumnIndexOrThrow("download_url"));
        mDownloadStatus = cursor.getInt(cursor
                .getColumnIndexOrThrow("download_status"));
        mFileSize = cursor.getLong(cursor
                .getColumnIndexOrThrow("file_size"));
        mDownloadedSize = cursor.getLong(cursor
                .getColumnIndexOrThrow("downloaded_size"));
        mFilePath = cursor.getString(cursor
                .getColumnIndexOrThrow("file_path"));
        mErrorCode = cursor.getInt(cursor
                .getColumnIndexOrThrow("error_code"));
        mAddTime = cursor.getLong(cursor
                .getColumnIndexOrThrow("add_time"));
        mModifyTime = cursor.getLong(cursor
                .getColumnIndexOrThrow("modify_time"));
        mPrompted = cursor.getInt(cursor
                .getColumnIndexOrThrow("prompted"));
        mHttpStatus = cursor.getInt(cursor
                .getColumnIndexOrThrow("http_status"));

        mUserSign = cursor.getString(cursor
                .getColumnIndexOrThrow("user_sign"));

        mTenantId = cursor.getString(cursor
                .getColumnIndexOrThrow("tenant_id"));
        mExtra = cursor.getString(cursor
                .getColumnIndexOrThrow("extra"));
        // Taken as the raw int; isSliceDownload treats only exactly 1 as true.
        mSliceDownload = cursor.getInt(cursor
                .getColumnIndexOrThrow("is_slice_download"));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving or adding a field on one
     * side only shifts every later read onto the wrong value.
     */
    public OCSDownloadInfo(Parcel parcel) {
        mId = parcel.readLong();
        mDownloadId = parcel.readLong();
        mUserId = parcel.readString();
        mClassId = parcel.readLong();
        mClassName = parcel.readString();
        mClassKey = parcel.readString();
        mLessonId = parcel.readLong();
        mLessonName = parcel.readString();
        mLessonIndex = parcel.readInt();
        mLessonVersion = parcel.readInt();
        mIsLock = parcel.readInt();
        mDownloadUrl = parcel.readString();
        mDownloadStatus = parcel.readInt();
        mFileSize = parcel.readLong();
        mDownloadedSize = parcel.readLong();
        mFilePath = parcel.readString();
        mErrorCode = parcel.readInt();
        mAddTime = parcel.readLong();
        mModifyTime = parcel.readLong();
        mPrompted = parcel.readInt();
        mHttpStatus = parcel.readInt();

        mUserSign = parcel.readString();
        mTenantId = parcel.readString();
        mExtra = parcel.readString();
        mSliceDownload = parcel.readInt();
    }

    /**
     * Sets only the user, lesson and tenant identity plus a fixed lesson version; everything else,
     * row id included, keeps its default.
     */
    public OCSDownloadInfo(String userId, long lessonId, String userSign, String tenantId) {
        mUserId = userId;
        mLessonId = lessonId;
        mUserSign = userSign;
        mTenantId = tenantId;
        mLessonVersion = 5;
    }

    /**
     * Copies taskParams into the class id, name and key, and requestOptions into the lesson id,
     * name, index and version. Both objects must be non-null, since their fields are read
     * directly. Row id, status, sizes and times stay 0, and slice download stays on.
     */
    public OCSDownloadInfo(String url, String userId, TaskParams taskParams,
                           RequestOptions2 requestOptions, int isLock) {
        mDownloadUrl = url;
        mUserId = userId;
        mClassId = taskParams.timeMillis;
        mClassName = taskParams.title;
        mClassKey = taskParams.path;

        mLessonId = requestOptions.totalLength;
        mLessonName = requestOptions.url;
        mLessonIndex = requestOptions.type;
        mLessonVersion = requestOptions.flag;
        mIsLock = isLock;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format read by the Parcel constructor, so both must change
        // together.
        dest.writeLong(mId);
        dest.writeLong(mDownloadId);
        dest.writeString(mUserId);
        dest.writeLong(mClassId);
        dest.writeString(mClassName);
        dest.writeString(mClassKey);
        dest.writeLong(mLessonId);
        dest.writeString(mLessonName);
        dest.writeInt(mLessonIndex);
        dest.writeInt(mLessonVersion);
        dest.writeInt(mIsLock);
        dest.writeString(mDownloadUrl);
        dest.writeInt(mDownloadStatus);
        dest.writeLong(mFileSize);
        dest.writeLong(mDownloadedSize);
        dest.writeString(mFilePath);
        dest.writeInt(mErrorCode);
        dest.writeLong(mAddTime);
        dest.writeLong(mModifyTime);
        dest.writeInt(mPrompted);
        dest.writeInt(mHttpStatus);

        dest.writeString(mUserSign);
        dest.writeString(mTenantId);
        dest.writeString(mExtra);
        dest.writeInt(mSliceDownload);
    }

    /**
     * Full row for an update keyed on _id. Every column is written from the fields, so an update
     * replaces the stored values, sizes and times included, with what this object holds.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("_id", mId);
        // A download id of 0 or less is left out, so updating from an object that never got one
        // keeps the stored download_id.
        if (mDownloadId > 0)
            values.put("download_id", mDownloadId);
        values.put("user_id", mUserId);
        values.put("class_id", mClassId);
        // Uses an empty string instead of null because class_name and lesson_name are NOT NULL
        // columns.
        values.put("class_name", mClassName == null ? ""
                : mClassName);
        values.put("class_key", mClassKey);
        values.put("lesson_id", mLessonId);
        values.put("lesson_name", mLessonName == null ? ""
                : mLessonName);
        values.put("lesson_index", mLessonIndex);
        values.put("lesson_version", mLessonVersion);
        values.put("islock", mIsLock);
        values.put("download_url", mDownloadUrl);
        values.put("download_status", mDownloadStatus);
        values.put("file_size", mFileSize);
        values.put("downloaded_size", mDownloadedSize);
        values.put("file_path", mFilePath);
        values.put("error_code", mErrorCode);
        values.put("add_time", mAddTime);
        values.put("modify_time", mModifyTime);
        values.put("prompted", mPrompted);
        values.put("http_status", mHttpStatus);

        values.put("user_sign", mUserSign);
        values.put("tenant_id", mTenantId);
        values.put("extra", mExtra);
        // Written as the raw int, not normalised to 0 or 1.
        values.put("is_slice_download", mSliceDownload);
        return values;
    }

    /**
     * Primary key of the row; it is 0 until insertInfo or insertInfos sets it, and every _id-based
     * update and delete uses it.
     */
    public long getRowId() {
        return mId;
    }

    public long getDownloadId() {
        return mDownloadId;
    }

    public String getUserId() {
        return mUserId;
    }

    public long getClassId() {
        return mClassId;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getClassKey() {
        return mClassKey;
    }

    public long getLessonId() {
        return mLessonId;
    }

    public String getLessonName() {
        return mLessonName;
    }

    public int getLessonIndex() {
        return mLessonIndex;
    }

    public int getLessonVersion() {
        return mLessonVersion;
    }

    public int getIsLock() {
        return mIsLock;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public int getDownloadStatus() {
        return mDownloadStatus;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public long getDownloadedSize() {
        return mDownloadedSize;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public long getAddTime() {
        return mAddTime;
    }

    public long getModifyTime() {
        return mModifyTime;
    }

    public int getPrompted() {
        return mPrompted;
    }

    /**
     * Set by the helper after insert; changing it points later _id-keyed updates at another row.
     */
    public void setRowId(long id) {
        mId = id;
    }

    public void setDownloadId(long downloadId) {
        mDownloadId = downloadId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setClassId(long classId) {
        mClassId = classId;
    }

    public void setClassName(String className) {
        mClassName = className;
    }

    public void setClassKey(String classKey) {
        mClassKey = classKey;
    }

    public void setLessonId(long lessonId) {
        mLessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        mLessonName = lessonName;
    }

    public void setLessonIndex(int lessonIndex) {
        mLessonIndex = lessonIndex;
    }

    public void setLessonVersion(int lessonVersion) {
        mLessonVersion = lessonVersion;
    }

    public void setIsLock(int isLock) {
        mIsLock = isLock;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setDownloadStatus(int downloadStatus) {
        mDownloadStatus = downloadStatus;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        mDownloadedSize = downloadedSize;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public void setAddTime(long addTime) {
        mAddTime = addTime;
    }

    public void setModifyTime(long modifyTime) {
        mModifyTime = modifyTime;
    }

    public void setPrompted(int prompted) {
        mPrompted = prompted;
    }

    public int getHttpStatus() {
        return mHttpStatus;
    }

    public void setHttpStatus(int mHttpStatus) {
        this.mHttpStatus = mHttpStatus;
    }

    public String getTenantId() {
        return mTenantId;
    }

    public void setTenantId(String tenantId) {
        this.mTenantId = tenantId;
    }

    public String getUserSign() {
        return mUserSign;
    }

    public void setUserSign(String userSign) {
        this.mUserSign = userSign;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }

    /**
     * Only exactly 1 counts as true; 0 or any other stored number, such as 2, gives false.
     */
    public boolean isSliceDownload() {
        return mSliceDownload == 1;
    }

    /**
     * Normalises to 1 or 0 so the value reads back the same through isSliceDownload.
     */
    public void setSliceDownload(boolean sliceDownload) {
        this.mSliceDownload = sliceDownload ? 1 : 0;
    }

    @Override
    public String toString() {
        // Lists every field for logging, with mExtra placed last although it comes before
        // mSliceDownload in the parcel order.
        return "OCSDownloadInfo{" +
                "mId=" + mId +
                ", mDownloadId=" + mDownloadId +
                ", mUserId='" + mUserId + '\'' +
                ", mClassId=" + mClassId +
                ", mClassName='" + mClassName + '\'' +
                ", mClassKey='" + mClassKey + '\'' +
                ", mLessonId=" + mLessonId +
                ", mLessonName='" + mLessonName + '\'' +
                ", mLessonIndex=" + mLessonIndex +
                ", mLessonVersion=" + mLessonVersion +
                ", mIsLock=" + mIsLock +
                ", mDownloadUrl='" + mDownloadUrl + '\'' +
                ", mDownloadStatus=" + mDownloadStatus +
                ", mFileSize=" + mFileSize +
                ", mDownloadedSize=" + mDownloadedSize +
                ", mFilePath='" + mFilePath + '\'' +
                ", mErrorCode=" + mErrorCode +
                ", mAddTime=" + mAddTime +
                ", mModifyTime=" + mModifyTime +
                ", mPrompted=" + mPrompted +
                ", mHttpStatus=" + mHttpStatus +
                ", mUserSign=" + mUserSign +
                ", mTenantId=" + mTenantId +
                ", mSliceDownload=" + mSliceDownload +
                ", mExtra=" + mExtra +
                '}';
    }
}
