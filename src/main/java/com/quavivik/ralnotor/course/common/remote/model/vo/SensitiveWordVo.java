/*
 * Holds a flag and a numeric id. Neither field is annotated, so with default Gson naming they
 * match the keys hasSensitiveWords and id, and they read false and 0 when those keys are absent.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import java.io.Serializable;

public class SensitiveWordVo implements Serializable {

	private boolean hasSensitiveWords ;
	
	private long id ;

	public boolean isHasSensitiveWords() {
		return hasSensitiveWords;
	}

	public void setHasSensitiveWords(boolean hasSensitiveWords) {
		this.hasSensitiveWords = hasSensitiveWords;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
