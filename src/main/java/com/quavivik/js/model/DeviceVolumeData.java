/*
 * Empty model type with no fields; its instances carry no state.
 */
package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

public class DeviceVolumeData implements BaseJSModelData {
}
