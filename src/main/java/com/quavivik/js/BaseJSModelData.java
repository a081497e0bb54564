/*
 * Marker interface extending Serializable, implemented by the Gson-mapped model classes.
 */
package com.quavivik.js;

import java.io.Serializable;

public interface BaseJSModelData extends Serializable {
}
