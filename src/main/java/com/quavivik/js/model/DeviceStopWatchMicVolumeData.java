/*
 * Empty model type with no fields; only its type is meaningful.
 */
package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

public class DeviceStopWatchMicVolumeData implements BaseJSModelData {
}
