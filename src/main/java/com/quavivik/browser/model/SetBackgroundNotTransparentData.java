/*
 * Fieldless payload, so only its type distinguishes it from other requests.
 */
package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

public class SetBackgroundNotTransparentData implements BaseJSModelData {
}
