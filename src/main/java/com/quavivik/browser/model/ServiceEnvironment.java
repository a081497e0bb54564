/*
 * Empty BaseJSModelData type that holds no values from the parsed JSON.
 */
package com.quavivik.browser.model;

import com.quavivik.js.BaseJSModelData;

public class ServiceEnvironment implements BaseJSModelData {
}
