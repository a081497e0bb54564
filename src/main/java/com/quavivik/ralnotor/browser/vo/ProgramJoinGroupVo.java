/*
 * Carries a long group id and a group name, both read-only; 0 and null until filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 节目中加入群组
 */
public class ProgramJoinGroupVo implements BaseJSModelData {
  private long groupId;
  private String groupName;

  public long getGroupId() {
    return groupId;
  }

  public String getGroupName() {
    return groupName;
  }
}
