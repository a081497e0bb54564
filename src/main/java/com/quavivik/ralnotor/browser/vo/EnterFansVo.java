/*
 * Carries an int userId with no setter, so it stays 0 unless filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 打开用户的粉丝列表
 */
public class EnterFansVo implements BaseJSModelData {
  private int userId;

  public int getUserId() {
    return userId;
  }
}
