package com.quavivik.ralnotor.course.common.remote.model.vo;

import java.io.Serializable;

/**
 * Answer of trade/v1.1/pay/gateway_pay; no screen of this build reads it.
 */
public class CoursePayVo implements Serializable {
}
