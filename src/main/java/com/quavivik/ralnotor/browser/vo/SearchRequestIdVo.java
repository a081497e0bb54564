package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 获取搜索请求ID
 */
public class SearchRequestIdVo implements BaseJSModelData {}
