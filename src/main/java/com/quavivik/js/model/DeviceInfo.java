/*
 * Empty model type with no fields; only its class identity carries meaning.
 */
package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

public class DeviceInfo implements BaseJSModelData {
}
