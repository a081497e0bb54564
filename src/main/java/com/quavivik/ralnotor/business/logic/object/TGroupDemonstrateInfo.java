/*
 * Gson maps the JSON key "ppt" to pptInfo and "ppt_type" to pptType, and @Keep stops code
 * shrinking from removing or renaming these members, which the reflection-based mapping relies on.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupDemonstrateInfo {

	@SerializedName("ppt")
	private TGroupPptInfo pptInfo;
	@SerializedName("ppt_type")
	private int pptType;
	
	public int getPptType() {
		return pptType;
	}

	public void setPptType(int pptType) {
		this.pptType = pptType;
	}

	public TGroupPptInfo getPptInfo() {
		return pptInfo;
	}

	public void setPptInfo(TGroupPptInfo pptInfo) {
		this.pptInfo = pptInfo;
	}
	
}
