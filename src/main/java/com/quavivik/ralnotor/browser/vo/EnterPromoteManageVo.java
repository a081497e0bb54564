package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 推广管理
 */
public class EnterPromoteManageVo implements BaseJSModelData {}
