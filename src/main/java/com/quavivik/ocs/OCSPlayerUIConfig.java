/*
 * Holds serializable player UI options: a back-button flag, empty per-container configuration
 * hooks, and a next-button switch that is off by default.
 */
package com.quavivik.ocs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.Serializable;

public class OCSPlayerUIConfig implements Serializable {

	public boolean isShowBack = true;

	/**
	 * Transient, so this and bottomRightLayout come back null after serialization.
	 */
	public transient LinearLayout topRightLayout;

	public transient LinearLayout bottomRightLayout;

	public void onCustomViewConfig(Context context, RelativeLayout container) {

	}

	public void onTopRightLayoutConfig(Context context, LinearLayout topRightLayout) {

	}

	public void onBottomRightLayoutConfig(Context context, LinearLayout bottomRightLayout) {

	}

	/**
	 * 是否启用下一章节（右）按钮
	 * 
	 * @return true开启、false隐藏
	 */
	public boolean showNextButton() {
		return false;
	}

}
