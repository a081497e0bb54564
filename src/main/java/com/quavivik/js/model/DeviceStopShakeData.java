/*
 * Empty model type with no fields and no behavior of its own.
 */
package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

public class DeviceStopShakeData implements BaseJSModelData {

}
