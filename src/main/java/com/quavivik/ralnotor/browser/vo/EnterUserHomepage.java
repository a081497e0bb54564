/*
 * Carries one long userId, read-only here, defaulting to 0 until filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 打开用户主页
 */
public class EnterUserHomepage implements BaseJSModelData {
  private long userId;

  public long getUserId() {
    return userId;
  }
}
