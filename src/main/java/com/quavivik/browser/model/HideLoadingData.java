/*
 * JS payload type with no fields, so no request values are kept.
 */
package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

public class HideLoadingData implements BaseJSModelData {
}
