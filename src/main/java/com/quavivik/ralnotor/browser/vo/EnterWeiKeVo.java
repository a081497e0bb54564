/*
 * Holds two independent long ids, cousreId and courseId, each starting at -1 and changed only
 * through its own setter; neither setter touches the other.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

public class EnterWeiKeVo implements BaseJSModelData {

  private long cousreId = -1;

  private long courseId = -1;

  public long getCousreId() {
    return cousreId;
  }

  public void setCousreId(long cousreId) {
    this.cousreId = cousreId;
  }

  public long getCourseId() {
    return courseId;
  }

  public void setCourseId(long courseId) {
    this.courseId = courseId;
  }
}
