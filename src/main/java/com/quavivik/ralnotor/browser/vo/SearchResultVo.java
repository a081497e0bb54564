/*
 * Wraps one boolean, has_result, false by default and exposed through isHas_result and
 * setHas_result.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 返回搜索结果
 */
public class SearchResultVo implements BaseJSModelData {
  private boolean has_result;

  public boolean isHas_result() {
    return has_result;
  }

  public void setHas_result(boolean has_result) {
    this.has_result = has_result;
  }
}
