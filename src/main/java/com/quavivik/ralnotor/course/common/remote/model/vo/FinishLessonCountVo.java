/*
 * Holds one integer count in a serializable object; the field reads 0 until setFinishCount is
 * called.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import java.io.Serializable;

public class FinishLessonCountVo implements Serializable {
	private int finishCount;

	public int getFinishCount() {
		return finishCount;
	}

	public void setFinishCount(int finishCount) {
		this.finishCount = finishCount;
	}
	
}
