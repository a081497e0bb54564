/*
 * Carries two read-only strings, userName and path, each of which stays null until filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 打开微信小程序
 */
public class GotoWXMiniProgramVo implements BaseJSModelData {
  private String userName;
  private String path;

  public String getUserName() {
    return userName;
  }

  public String getPath() {
    return path;
  }
}
