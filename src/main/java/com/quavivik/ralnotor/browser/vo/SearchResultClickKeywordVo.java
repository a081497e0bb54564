/*
 * Carries one keyword string with only a getter, so it is null until filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 点击搜索结果关键字
 */
public class SearchResultClickKeywordVo implements BaseJSModelData {
  private String keyword;

  public String getKeyword() {
    return keyword;
  }
}
