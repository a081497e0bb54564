/*
 * Carries one assignment id, read and written through its getter and setter; a new instance holds
 * 0.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

public class EnterAssignmentVo implements BaseJSModelData {


  private long assignmentId;


  public long getAssignmentId() {
    return assignmentId;
  }


  public void setAssignmentId(long assignmentId) {
    this.assignmentId = assignmentId;
  }
}
