package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 节目开始播放媒体
 */
public class ProgramMediaPlayVo implements BaseJSModelData {
}
