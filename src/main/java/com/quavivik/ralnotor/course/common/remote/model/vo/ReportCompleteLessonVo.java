/*
 * The list of finished-lesson records sent in one body. Each Record is a static nested class, so
 * it can be built without an outer instance. Both Gson and Java serialization can therefore
 * rebuild the whole list from stored JSON or bytes.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Body of content/v1.1/course/finish_lesson: the lessons the learner finished, with how far they
 * got (in seconds) where the player knows it. Records are kept as JSON while offline.
 */
public class ReportCompleteLessonVo implements Serializable {
	/**
	 * Stays null until set, which is how Gson leaves a missing key.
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
		 * How far the learner got, against totalSchedule as the whole. For example, 300 of 600
		 * means half the lesson.
		 */
		@SerializedName("studySchedule")
		private long studySchedule;
		@SerializedName("totalSchedule")
		private long totalSchedule;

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

		public long getStudySchedule() {
			return studySchedule;
		}

		public void setStudySchedule(long studySchedule) {
			this.studySchedule = studySchedule;
		}

		public long getTotalSchedule() {
			return totalSchedule;
		}

		public void setTotalSchedule(long totalSchedule) {
			this.totalSchedule = totalSchedule;
		}
	}
}
