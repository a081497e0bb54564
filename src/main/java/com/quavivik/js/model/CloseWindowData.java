/*
 * Empty model type with no fields; serializing it yields an empty object.
 */
package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

public class CloseWindowData implements BaseJSModelData {
}
