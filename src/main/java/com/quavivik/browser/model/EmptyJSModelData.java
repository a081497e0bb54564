/*
 * Fieldless JS payload, so any JSON parsed into it keeps no values.
 */
package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

public class EmptyJSModelData implements BaseJSModelData {
}
