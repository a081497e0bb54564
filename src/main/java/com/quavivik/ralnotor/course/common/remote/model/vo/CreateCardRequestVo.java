package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the batch card save: all cards of one micro-lesson, in order.
 */
public class CreateCardRequestVo implements Serializable {
	@SerializedName("lessonId")
	private long lessonId;
	@SerializedName("cardList")
	private List<CardVo> cardList;

	public void setLessonId(long lessonId) {
		this.lessonId = lessonId;
	}

	public void setCardList(List<CardVo> cardList) {
		this.cardList = cardList;
	}
}
