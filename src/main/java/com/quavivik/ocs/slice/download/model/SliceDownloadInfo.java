package com.quavivik.ocs.slice.download.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.quavivik.download.model.DownloadInfo;

import app.proto.DownloadConstants;
import app.proto.AndroidSdkNames;

/**
 * <p>
 * 分片下载包对象
 * </p>
 *
 */
public class SliceDownloadInfo implements Parcelable {
	/**
	 * Database row id; stays 0 until set or read from a row, and toContentValues still writes it
	 * as _id while it is 0.
	 */
	private long mId = 0L;
	private long mGroupId = 0L;
	private long mDownloadId = 0L;
	private String mDownloadUrl;
	private int mDownloadStatus;
	private long mFileSize;
	private String mFileName;
	private long mDownloadedSize;
	private String mFilePath;
	private String mMd5;
	private long mAddEngineTime;
	private String mExtra;

	public SliceDownloadInfo() {
	}

	/**
	 * The cursor must already sit on a row. All twelve column lookups run before any field is set,
	 * so a missing column makes getColumnIndexOrThrow throw IllegalArgumentException and no
	 * half-filled object is returned.
	 */
	public SliceDownloadInfo(Cursor cursor) {
		int idCol = cursor.getColumnIndexOrThrow("_id");
		int groupCol = cursor.getColumnIndexOrThrow("group_id");
		int taskIdCol = cursor.getColumnIndexOrThrow("task_id");
		int taskUrlCol = cursor.getColumnIndexOrThrow("task_url");
		int statusCol = cursor.getColumnIndexOrThrow("download_status");
		int totalCol = cursor.getColumnIndexOrThrow("total_bytes");
		int nameCol = cursor.getColumnIndexOrThrow("task_filename");
		int downloadedCol = cursor.getColumnIndexOrThrow("downloaded_bytes");
		int pathCol = cursor.getColumnIndexOrThrow("file_path");
		int md5Col = cursor.getColumnIndexOrThrow("_md5");
		int extraCol = cursor.getColumnIndexOrThrow("extra");
		int addEngineTimeCol = cursor.getColumnIndexOrThrow("add_engine_time");

		mId = cursor.getLong(idCol);
		mGroupId = cursor.getLong(groupCol);
		mDownloadId = cursor.getLong(taskIdCol);
		mDownloadUrl = cursor.getString(taskUrlCol);
		mDownloadStatus = cursor.getInt(statusCol);
		mFileSize = cursor.getLong(totalCol);
		mFileName = cursor.getString(nameCol);
		mDownloadedSize = cursor.getLong(downloadedCol);
		mFilePath = cursor.getString(pathCol);
		mMd5 = cursor.getString(md5Col);
		mExtra = cursor.getString(extraCol);
		mAddEngineTime = cursor.getLong(addEngineTimeCol);
	}

	/**
	 * Sets only URL, size and MD5; ids, status and sizes other than the total stay 0, and name,
	 * path and extra stay null until their setters are called.
	 */
	public SliceDownloadInfo(String url, long size, String md5) {
		mDownloadUrl = url;
		mFileSize = size;
		mMd5 = md5;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: long, long, long, String, int, long,
	 * String, long, String, String, String, long, with extra before add-engine time. A field added
	 * or moved on one side only shifts every later field to the wrong value.
	 */
	public SliceDownloadInfo(Parcel parcel) {
		mId = parcel.readLong();
		mGroupId = parcel.readLong();
		mDownloadId = parcel.readLong();
		mDownloadUrl = parcel.readString();
		mDownloadStatus = parcel.readInt();
		mFileSize = parcel.readLong();
		mFileName = parcel.readString();
		mDownloadedSize = parcel.readLong();
		mFilePath = parcel.readString();
		mMd5 = parcel.readString();
		mExtra = parcel.readString();
		mAddEngineTime = parcel.readLong();
	}

	/**
	 * Lets Android rebuild single instances and arrays from a Parcel; createFromParcel goes
	 * through the Parcel constructor.
	 */
	public static final Parcelable.Creator<SliceDownloadInfo> CREATOR = new Parcelable.Creator<SliceDownloadInfo>() {
		@Override
		public SliceDownloadInfo createFromParcel(Parcel parcel) {
			return new SliceDownloadInfo(parcel);
		}

		@Override
		public SliceDownloadInfo[] newArray(int size) {
			return new SliceDownloadInfo[size];
		}
	};

	/**
	 * 0 means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 转化为ContentValues
	 * 
	 */
	public ContentValues toContentValues() {
		// Keys are the same column names the Cursor constructor reads, so a row saved from these
		// values reads back into the same twelve fields.
		ContentValues values = new ContentValues();
		values.put("_id", mId);
		values.put("group_id", mGroupId);
		values.put("task_id", mDownloadId);
		values.put("task_url", mDownloadUrl);
		values.put("download_status", mDownloadStatus);
		values.put("total_bytes", mFileSize);
		values.put("task_filename", mFileName);
		values.put("downloaded_bytes", mDownloadedSize);
		values.put("file_path", mFilePath);
		values.put("_md5", mMd5);
		values.put("extra", mExtra);
		values.put("add_engine_time", mAddEngineTime);
		return values;
	}

	/**
	 * 转化为DownloadInfo，使其能被下载引擎所识别
	 * 
	 */
	public DownloadInfo toDownloadInfo() {
		// Carries over only URL, path, file name (also used as target name), MD5, group and a
		// fixed MIME type; id, status, sizes, extra and add-engine time are not copied.
		DownloadInfo info = new DownloadInfo();
		info.setTaskUrl(getDownloadUrl());
		info.setFilePath(getFilePath());
		info.setFileName(getFileName());
		info.setTargetName(getFileName());
		info.setMimeType(DownloadConstants.MIME_TYPE);
		// Task id joins name and URL, e.g. name part1 and URL u1 give part1_u1; a null name gives
		// null_u1.
		info.setTaskId(combineKeys(getFileName(), getDownloadUrl()));
		info.setMd5(getMd5());
		info.setPlusInfo1(AndroidSdkNames.valueOf(getGroupId()));
		return info;
	}

	/**
	 * Uses plain string concatenation, so a null argument turns into the text null instead of
	 * throwing.
	 */
	public static String combineKeys(String a, String b) {
		return a + "_" + b;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeLong(mId);
		parcel.writeLong(mGroupId);
		parcel.writeLong(mDownloadId);
		parcel.writeString(mDownloadUrl);
		parcel.writeInt(mDownloadStatus);
		parcel.writeLong(mFileSize);
		parcel.writeString(mFileName);
		parcel.writeLong(mDownloadedSize);
		parcel.writeString(mFilePath);
		parcel.writeString(mMd5);
		parcel.writeString(mExtra);
		parcel.writeLong(mAddEngineTime);
	}

	public long getId() {
		return mId;
	}

	public void setId(long id) {
		mId = id;
	}

	public long getGroupId() {
		return mGroupId;
	}

	public void setGroupId(long groupId) {
		mGroupId = groupId;
	}

	public long getDownloadId() {
		return mDownloadId;
	}

	public void setDownloadId(long downloadId) {
		mDownloadId = downloadId;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		mDownloadUrl = downloadUrl;
	}

	public int getDownloadStatus() {
		return mDownloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		mDownloadStatus = downloadStatus;
	}

	public long getFileSize() {
		return mFileSize;
	}

	public void setFileSize(long fileSize) {
		mFileSize = fileSize;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String fileName) {
		mFileName = fileName;
	}

	public long getDownloadedSize() {
		return mDownloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		mDownloadedSize = downloadedSize;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String filePath) {
		mFilePath = filePath;
	}

	public String getMd5() {
		return mMd5;
	}

	public void setMd5(String md5) {
		mMd5 = md5;
	}

	public long getAddEngineTime() {
		return mAddEngineTime;
	}

	public void setAddEngineTime(long addEngineTime) {
		mAddEngineTime = addEngineTime;
	}

	public String getExtra() {
		return mExtra;
	}

	public void setExtra(String extra) {
		mExtra = extra;
	}

	@Override
	public String toString() {
		return "SliceDownloadInfo{" + "mId=" + mId + ", mGroupId=" + mGroupId + ", mDownloadId=" + mDownloadId
				+ ", mDownloadUrl='" + mDownloadUrl + '\'' + ", mDownloadStatus=" + mDownloadStatus + ", mFileSize="
				+ mFileSize + ", mFileName='" + mFileName + '\'' + ", mDownloadedSize=" + mDownloadedSize
				+ ", mFilePath='" + mFilePath + '\'' + ", mMd5='" + mMd5 + '\'' + ", mAddEngineTime=" + mAddEngineTime
				+ ", mExtra='" + mExtra + '\'' + '}';
	}
}
