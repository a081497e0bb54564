/*
 * Carries the group id as a String, not a number; it is null until filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 打开加群确认页
 */
public class EnterGroupAddConfirmVo implements BaseJSModelData {
  private String groupId;

  public String getGroupId() {
    return groupId;
  }
}
