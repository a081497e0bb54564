/*
 * Carries the video id as a String with only a getter; null until filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 进入节目（直播间）
 */
public class EnterProgramVo implements BaseJSModelData {
  private String videoId;

  public String getVideoId() {
    return videoId;
  }
}
