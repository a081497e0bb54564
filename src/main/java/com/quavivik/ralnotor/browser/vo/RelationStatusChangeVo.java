/*
 * Carries a user's int id and an int relationStatus, both read-only and 0 until filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 关注关系变化
 */
public class RelationStatusChangeVo implements BaseJSModelData {
  private int userId;
  private int relationStatus;

  public int getUserId() {
    return userId;
  }

  public int getRelationStatus() {
    return relationStatus;
  }
}
