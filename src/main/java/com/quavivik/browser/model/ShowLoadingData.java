/*
 * No fields are declared, so parsing keeps no request values.
 */
package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

public class ShowLoadingData implements BaseJSModelData {
}
