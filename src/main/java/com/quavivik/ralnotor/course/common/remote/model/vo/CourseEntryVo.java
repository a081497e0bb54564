package com.quavivik.ralnotor.course.common.remote.model.vo;

import java.io.Serializable;

/**
 * Answer of content/v1.1/course/do_entry; no screen of this build reads it.
 */
public class CourseEntryVo implements Serializable {
}
