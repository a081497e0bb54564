/*
 * Carries one url string with only a getter; it stays null until filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 在新窗口打开链接
 */
public class OpenUrlWithNewWindowVo implements BaseJSModelData {
  private String url;

  public String getUrl() {
    return url;
  }
}
