/*
 * Gives subclasses a Gson-based toJson in which only fields marked with Gson's @Expose are
 * written, so unmarked fields are left out.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.support.annotation.Keep;


@Keep
public abstract class JsonSerializeVo {
	
	/**
	 * 将对象序列化为Json串
	 */
	public String toJson() {
		final GsonBuilder gsonBuilder = new GsonBuilder();
		final Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation()
				.create();
		return gson.toJson(this);
	}
	

}
