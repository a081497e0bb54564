/*
 * Carries no fields, so Gson drops any JSON keys sent with it.
 */
package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

public class HideActionBarData implements BaseJSModelData {
}
