/*
 * Carries one long topicId with only a getter; it reads 0 unless filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 打开话题
 */
public class EnterTopicVo implements BaseJSModelData {
  private long topicId;

  public long getTopicId() {
    return topicId;
  }
}
