/*
 * Base type for a JS action handler that re-declares process as abstract and adds no state or
 * behavior of its own.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.js.BaseJSModelData;

import app.proto.JSCallback;
import app.proto.JSActionHandler;

public abstract class BaseShowActionBarDataProcessor implements JSActionHandler {
    @Override
    public abstract <D extends BaseJSModelData> void process(Context context, D dataModel, String method, JSCallback jsCallback);
}
