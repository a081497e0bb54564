/*
 * Carries an int userId, read-only here, which defaults to 0 until filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 打开用户的关注列表
 */
public class EnterFavoriteVo implements BaseJSModelData {
  private int userId;

  public int getUserId() {
    return userId;
  }
}
