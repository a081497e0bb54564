/*
 * Base for Parcelable model classes: subclasses implement readFromParcel and writeToParcel, and
 * the Parcel constructor restores state through readFromParcel.
 */
package com.quavivik.pushsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelConversionable implements Parcelable {
	public static final int BOOLEAN_TRUE = 1;
	
	public static final int BOOLEAN_FALSE = 0;
	
	@Override
	public int describeContents() {
		return 0;
	}

	public ParcelConversionable() {
		
	}
	
	/**
	 * This runs before subclass field initializers, so a subclass field with an initializer would
	 * overwrite what readFromParcel set.
	 */
	public ParcelConversionable(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * Read Object from {@code parcel} 
	 */
	public abstract void readFromParcel(Parcel in);
	
	@Override
	public abstract void writeToParcel(Parcel dest, int flags);
}
