package com.quavivik.ralnotor.course.common.remote.model.vo;

import java.io.Serializable;

/**
 * The course creator as the course detail carries it.
 */
public class CreateUserInfo implements Serializable {
}
