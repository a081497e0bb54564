/*
 * Carries one long userId with only a getter; it reads 0 unless filled.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

/**
 * 打开与用户的私聊
 */
public class EnterChatVo implements BaseJSModelData {
  private long userId;

  public long getUserId() {
    return userId;
  }
}
