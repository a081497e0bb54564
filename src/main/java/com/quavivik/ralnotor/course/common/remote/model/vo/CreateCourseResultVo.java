package com.quavivik.ralnotor.course.common.remote.model.vo;

import java.io.Serializable;

/**
 * Answer of content/v1.1/course/create_course; no screen of this build reads it.
 */
public class CreateCourseResultVo implements Serializable {
}
