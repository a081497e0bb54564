package com.quavivik.js.model;

import com.quavivik.js.BaseJSModelData;

/**
 * No fields; the query takes no arguments.
 */
public class NetworkReachability implements BaseJSModelData {


}
