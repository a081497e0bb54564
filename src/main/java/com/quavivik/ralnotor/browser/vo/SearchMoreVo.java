/*
 * Carries a keyword string and an int type, both read-only; null and 0 until filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 搜索更多结果
 */
public class SearchMoreVo implements BaseJSModelData {
  private String keyword;
  private int type;

  public String getKeyword() {
    return keyword;
  }

  public int getType() {
    return type;
  }
}
