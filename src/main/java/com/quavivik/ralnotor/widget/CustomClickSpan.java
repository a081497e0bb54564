/*
 * A clickable text span that holds a URL and forwards taps to a listener, gated by a shared
 * URLSpanClickable flag, and that writes its URL to a Parcel.
 */
package com.quavivik.ralnotor.widget;

import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.style.ClickableSpan;
import android.view.View;

public class CustomClickSpan extends ClickableSpan implements ParcelableSpan{
	String url;
	URLSpanClickable urlSpanClickable;
	OnURLSpanClickListener urlSpanClickListener;
	public CustomClickSpan(String url, URLSpanClickable urlSpanClickable, OnURLSpanClickListener urlSpanClickListener) {
		this.url = url;
		this.urlSpanClickable = urlSpanClickable;
		this.urlSpanClickListener = urlSpanClickListener;

	}

	/**
	 * Reads the URL written by writeToParcel, which is the only value it stores.
	 */
	public CustomClickSpan(Parcel src, URLSpanClickable urlSpanClickable, OnURLSpanClickListener urlSpanClickListener) {
		url = src.readString();
		this.urlSpanClickable = urlSpanClickable;
		this.urlSpanClickListener = urlSpanClickListener;
	}
	@Override
	public void onClick(View widget) {
		// With no flag object, taps do nothing. When the flag is false, one tap is swallowed and
		// the flag is set to true, so the next tap reaches the listener, which must then be
		// non-null.
		if(urlSpanClickable!=null) {
			if (urlSpanClickable.getIsClickUrlable()) {
				urlSpanClickListener.onClick(url);
			}else{
				urlSpanClickable.setIsClickUrlable(true);
			}
		}
	}

	@Override
	public int getSpanTypeId() {
		return 11;
	}

	public int getSpanTypeIdInternal() {
		return getSpanTypeId();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcelInternal(Parcel dest, int flags) {
		writeToParcel(dest, flags);
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
	}

	public String getURL() {
		return url;
	}
}
