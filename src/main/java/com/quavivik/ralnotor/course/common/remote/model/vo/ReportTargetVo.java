/*
 * Lesson usefulness records gathered in one body. Each Record names its course and lesson, so
 * records from several courses can share a single request.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Body of content/v1.1/course/submit_target: how useful the learner found each lesson.
 * Records are kept as JSON while offline and sent together later.
 */
public class ReportTargetVo implements Serializable {
	/**
	 * Null until set, or when the JSON lacks the key.
	 */
	@SerializedName("recordList")
	private List<Record> recordList;

	public List<Record> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<Record> recordList) {
		this.recordList = recordList;
	}

	public static class Record implements Serializable {
		@SerializedName("courseId")
		private long courseId;
		@SerializedName("lessonId")
		private long lessonId;
		/**
		 * An int score taken and sent as is. No range is checked in this class.
		 */
		@SerializedName("usefulness")
		private int usefulness;

		public long getCourseId() {
			return courseId;
		}

		public void setCourseId(long courseId) {
			this.courseId = courseId;
		}

		public long getLessonId() {
			return lessonId;
		}

		public void setLessonId(long lessonId) {
			this.lessonId = lessonId;
		}

		public int getUsefulness() {
			return usefulness;
		}

		public void setUsefulness(int usefulness) {
			this.usefulness = usefulness;
		}
	}
}
