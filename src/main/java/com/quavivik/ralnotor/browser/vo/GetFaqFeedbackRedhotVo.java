package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 获得帮助反馈是否未读
 */
public class GetFaqFeedbackRedhotVo implements BaseJSModelData {}
