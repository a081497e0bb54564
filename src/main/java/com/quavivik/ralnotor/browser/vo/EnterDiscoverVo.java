package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 发现tab跳转
 */
public class EnterDiscoverVo implements BaseJSModelData {}
