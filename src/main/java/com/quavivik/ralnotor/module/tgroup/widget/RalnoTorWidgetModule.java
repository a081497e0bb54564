/*
 * Lets widget scripts query group, teacher and user data by forwarding each script call to a
 * host-supplied adapter, together with the view handed to the base class. Group info comes back
 * synchronously and is serialized to JSON here before the promise resolves. The teacher, on-mic,
 * single-user and user-list lookups are asynchronous: the script's promise resolves only when the
 * adapter calls onResult with a ready string.
 */
package com.quavivik.ralnotor.module.tgroup.widget;

import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetGroupInfo;
import com.quavivik.widget.WidgetJSPromise;
import com.quavivik.widget.annotation.WidgetJSMethod;
import com.quavivik.widget.annotation.WidgetModule;
import com.quavivik.widget.browser.WidgetView;
import com.quavivik.widget.module.BaseModule;

import app.proto.JsonUtils2;
import app.proto.Logger;

/**
 * Exposes the group, teacher and user lookups to widget scripts under the "ralnotor" module name;
 * every lookup is delegated to the adapter passed in.
 */
@WidgetModule(name = "ralnotor")
public class RalnoTorWidgetModule extends BaseModule {

    /**
     * Set once in the constructor and never null-checked, so a null adapter fails on the first
     * script call.
     */
    private OnRalnoTorWidgetAdapter ralnoTorWidgetAdatper;
    public RalnoTorWidgetModule(WidgetView widgetView, OnRalnoTorWidgetAdapter ralnoTorWidgetAdatper) {
        super(widgetView);
        this.ralnoTorWidgetAdatper = ralnoTorWidgetAdatper;
    }

    @Override
    public String getName() {
        return "ralnotor";
    }
    @Override
    public void initialize() {

    }

    /**
     * The script's json argument is only logged here. The adapter's object is serialized on the
     * calling thread and the promise is resolved with it, with no rejection path.
     */
    @WidgetJSMethod(name = "getGroupInfo")
    public void getGroupInfo(String json, final WidgetJSPromise callback) {
        Logger.d("Widget_Log", "getGroupInfo json = " + json);
        String groupInfoJson = JsonUtils2.toJson(ralnoTorWidgetAdatper.getWidgetGroupInfo(widgetView));
        Logger.d("Widget_Log", "getGroupInfo JSON = " + groupInfoJson);
        callback.onSuccess(groupInfoJson);
    }

    /**
     * The promise has no failure path here: it stays pending until the adapter invokes onResult,
     * then resolves with that string unchanged.
     */
    @WidgetJSMethod(name = "getTeacher")
    public void getTeacher(String json, final WidgetJSPromise callback) {
        Logger.d("Widget_Log", "getTeacher json = " + json);
        ralnoTorWidgetAdatper.getTeacher(widgetView, new OnWidgetCallback<String>() {
            @Override
            public void onResult(String result) {
                callback.onSuccess(result);
            }
        });
    }

    @WidgetJSMethod(name = "getUsersOnMic")
    public void getUsersOnMic(String json, final WidgetJSPromise callback) {
        Logger.d("Widget_Log", "getUsersOnMic json = " + json);
        ralnoTorWidgetAdatper.getUsersOnMic(widgetView, new OnWidgetCallback<String>() {
            @Override
            public void onResult(String result) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * The script's json is handed to the adapter unparsed, so its expected format is set by the
     * adapter implementation.
     */
    @WidgetJSMethod(name = "getUserById")
    public void getUserById(String json, final WidgetJSPromise callback) {
        Logger.d("Widget_Log", "getUserById json = " + json);
        ralnoTorWidgetAdatper.getUser(widgetView, json, new OnWidgetCallback<String>() {
            @Override
            public void onResult(String result) {
                callback.onSuccess(result);
            }
        });
    }

    @WidgetJSMethod(name = "getUsers")
    public void getUsers(String json, final WidgetJSPromise callback) {
        Logger.d("Widget_Log", "getUsers    json = "+ json);
        ralnoTorWidgetAdatper.getUsers(widgetView, json, new OnWidgetCallback<String>() {
            @Override
            public void onResult(String result) {
                callback.onSuccess(result);
            }
        });
    }
    @Override
    public void destroy() {

    }

    /**
     * Host side of the module: getWidgetGroupInfo returns an object for this class to serialize,
     * while the other methods deliver an already-built string through OnWidgetCallback.
     */
    public interface OnRalnoTorWidgetAdapter {
        WidgetGroupInfo getWidgetGroupInfo(WidgetView widgetView);
        void getTeacher(WidgetView widgetView, OnWidgetCallback<String> callback);
        void getUsersOnMic(WidgetView widgetView, OnWidgetCallback<String> callback);
        void getUser(WidgetView widgetView,String json, OnWidgetCallback<String> callback);
        void getUsers(WidgetView widgetView,String json, OnWidgetCallback<String> callback);
    }
}
