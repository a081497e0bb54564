/*
 * Carries one programme id through a getter and setter; it stays 0 until setProgrammeId is called.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

public class EnterProgrammeVo implements BaseJSModelData {

  private long programmeId;

  public long getProgrammeId() {
    return programmeId;
  }

  public void setProgrammeId(long programmeId) {
    this.programmeId = programmeId;
  }
}
