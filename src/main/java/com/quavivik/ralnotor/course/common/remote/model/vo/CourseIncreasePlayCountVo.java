package com.quavivik.ralnotor.course.common.remote.model.vo;

import java.io.Serializable;

/**
 * Answer of content/v1.1/course/play_count (a lesson's play count went up); the app reads nothing of it.
 */
public class CourseIncreasePlayCountVo implements Serializable {
}
