/*
 * Empty model type with no fields; it holds no state.
 */
package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

public class FileStartRecordData implements BaseJSModelData {
}
