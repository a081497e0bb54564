/*
 * Carries a user's int id and an int relationship value, both read-only and 0 until filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 网页中关注关系变化
 */
public class FollowVo implements BaseJSModelData {
  private int userId;
  private int relationship;

  public int getUserId() {
    return userId;
  }

  public int getRelationship() {
    return relationship;
  }
}
