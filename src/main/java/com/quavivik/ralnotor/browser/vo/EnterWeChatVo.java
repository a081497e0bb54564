/*
 * Declares no fields or methods; it only implements BaseJSModelData.
 */
package com.quavivik.ralnotor.browser.vo;

import com.quavivik.js.BaseJSModelData;

public class EnterWeChatVo implements BaseJSModelData {}
