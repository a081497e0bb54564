/*
 * Parcelable placeholder with no state: both parcel methods do nothing, so it writes and reads
 * zero bytes.
 */
package com.quavivik.pushsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuavivikPushMessageExtra extends ParcelConversionable {
	
	public QuavivikPushMessageExtra() {
		
	}

	/**
	 * Android needs this static CREATOR to rebuild instances from a Parcel; createFromParcel goes
	 * through the Parcel constructor, which calls the empty readFromParcel.
	 */
	public static final Parcelable.Creator<QuavivikPushMessageExtra> CREATOR = new Parcelable.Creator<QuavivikPushMessageExtra>() {

		@Override
		public QuavivikPushMessageExtra createFromParcel(Parcel source) {
			return new QuavivikPushMessageExtra(source);
		}

		@Override
		public QuavivikPushMessageExtra[] newArray(int size) {
			return new QuavivikPushMessageExtra[size];
		}
	};

	public QuavivikPushMessageExtra(Parcel source) {
		super(source);
	}
	
	@Override
	public void readFromParcel(Parcel source) {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
