/*
 * Models a download group and carries it between a database row and an Android Parcel. The Cursor
 * constructor reads the row and toContentValues writes it, using the same eight column names. The
 * Parcel constructor (through CREATOR) and writeToParcel move the same eight fields and must keep
 * one order. mLabel belongs to neither form.
 */
package com.quavivik.ocs.slice.download.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 下载组对象
 * </p>
 *
 */
public class SliceGroupInfo implements Parcelable {
	private long mId = 0L;
	private long mGroupId = 0L;
	private int mGroupStatus;
	private long mDownloadedSize;
	private long mTotalSize;
	private String mTag;
	/**
	 * Starts at 0 for a new group and is overwritten from the error_code column or the parcel.
	 */
	private int mErrorCode = 0;
	private int mHttpStatus;
	/**
	 * Only setLabel sets this; the cursor, parcel, ContentValues and toString all leave it out, so
	 * it comes back null after any of those round trips.
	 */
	private String mLabel;

	public SliceGroupInfo() {
	}

	/**
	 * The cursor must already sit on a row; all eight columns are looked up first, so a missing
	 * one makes getColumnIndexOrThrow throw before any field is set.
	 */
	public SliceGroupInfo(Cursor cursor) {
		int idCol = cursor.getColumnIndexOrThrow("_id");
		int groupIdCol = cursor.getColumnIndexOrThrow("group_id");
		int statusCol = cursor.getColumnIndexOrThrow("group_status");
		int downloadedSizeCol = cursor.getColumnIndexOrThrow("group_downloaded");
		int totalCol = cursor.getColumnIndexOrThrow("total_size");
		int tagCol = cursor.getColumnIndexOrThrow("group_tag");
		int errorCodeCol = cursor.getColumnIndexOrThrow("error_code");
		int httpStatusCol = cursor.getColumnIndexOrThrow("http_status");

		mId = cursor.getLong(idCol);
		mGroupId = cursor.getLong(groupIdCol);
		mGroupStatus = cursor.getInt(statusCol);
		mDownloadedSize = cursor.getLong(downloadedSizeCol);
		mTotalSize = cursor.getLong(totalCol);
		mTag = cursor.getString(tagCol);
		mErrorCode = cursor.getInt(errorCodeCol);
		mHttpStatus = cursor.getInt(httpStatusCol);
	}

	/**
	 * Order is long, long, int, long, long, String, int, int, mirroring writeToParcel; changing
	 * one side alone shifts every later field.
	 */
	public SliceGroupInfo(Parcel parcel) {
		mId = parcel.readLong();
		mGroupId = parcel.readLong();
		mGroupStatus = parcel.readInt();
		mDownloadedSize = parcel.readLong();
		mTotalSize = parcel.readLong();
		mTag = parcel.readString();
		mErrorCode = parcel.readInt();
		mHttpStatus = parcel.readInt();
	}

	public static final Parcelable.Creator<SliceGroupInfo> CREATOR = new Parcelable.Creator<SliceGroupInfo>() {
		@Override
		public SliceGroupInfo createFromParcel(Parcel parcel) {
			return new SliceGroupInfo(parcel);
		}

		@Override
		public SliceGroupInfo[] newArray(int size) {
			return new SliceGroupInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 转化为ContentValues
	 * 
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// Keys mirror the Cursor constructor's column names, so a saved row reads back into the
		// same eight fields; _id is written even while it is the default 0.
		values.put("_id", mId);
		values.put("group_id", mGroupId);
		values.put("group_status", mGroupStatus);
		values.put("group_downloaded", mDownloadedSize);
		values.put("total_size", mTotalSize);
		values.put("group_tag", mTag);
		values.put("error_code", mErrorCode);
		values.put("http_status", mHttpStatus);
		return values;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeLong(mId);
		parcel.writeLong(mGroupId);
		parcel.writeInt(mGroupStatus);
		parcel.writeLong(mDownloadedSize);
		parcel.writeLong(mTotalSize);
		parcel.writeString(mTag);
		parcel.writeInt(mErrorCode);
		parcel.writeInt(mHttpStatus);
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

	public int getGroupStatus() {
		return mGroupStatus;
	}

	public void setGroupStatus(int status) {
		mGroupStatus = status;
	}

	public long getDownloadedSize() {
		return mDownloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		mDownloadedSize = downloadedSize;
	}

	public long getTotalSize() {
		return mTotalSize;
	}

	public void setTotalSize(long totalSize) {
		mTotalSize = totalSize;
	}

	public String getTag() {
		return mTag;
	}

	public void setTag(String tag) {
		mTag = tag;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}

	public int getHttpStatus() {
		return mHttpStatus;
	}

	public void setHttpStatus(int httpStatus) {
		mHttpStatus = httpStatus;
	}

	public String getLabel() {
		return mLabel;
	}

	public void setLabel(String label) {
		mLabel = label;
	}

	@Override
	public String toString() {
		// Prints the group status under the name mStatus and leaves out mLabel.
		return "SliceGroupInfo{" + "mId=" + mId + ", mGroupId=" + mGroupId + ", mStatus=" + mGroupStatus
				+ ", mDownloadedSize=" + mDownloadedSize + ", mTotalSize=" + mTotalSize + ", mTag='" + mTag + '\''
				+ ", mErrorCode=" + mErrorCode + ", mHttpStatus=" + mHttpStatus + '}';
	}
}
