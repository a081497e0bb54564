package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 进入订单JSCALL
 */
public class EnterCourseOrderVo implements BaseJSModelData {}
