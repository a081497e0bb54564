/*
 * Fieldless payload type that keeps nothing from its JSON.
 */
package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

public class ShowActionBarData implements BaseJSModelData {
}
