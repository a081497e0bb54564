/*
 * Carries an int userId with only a getter; it reads 0 unless filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 获取用户备注名
 */
public class GetRemarkNameVo implements BaseJSModelData {
  private int userId;

  public int getUserId() {
    return userId;
  }
}
