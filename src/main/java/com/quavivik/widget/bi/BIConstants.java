/*
 * Event ids and parameter keys for BI reporting through WidgetBI. The EVENT_ values are passed as
 * the eid argument of statisticsEvent, which drops an empty one. The PARAM_ values are keys for
 * the pkey array, paired by index with pval.
 */
package com.quavivik.widget.bi;

public class BIConstants {
    /**
     * widget打开 eid
     */
    public final static String EVENT_OPEN_WIDGET = "widget_app_open";
    /**
     * widget关闭 eid
     */
    public final static String EVENT_CLOSE_WIDGET = "widget_app_close";
    /**
     * 最小化由Natvie操作 eid
     */
    public final static String EVENT_MINIMIZE_FROM_NATIVE = "widget_app_minimize_from_native";
    /**
     * 最大化由Natvie操作 eid
     */
    public final static String EVENT_MAXIMIZE_FROM_NATIVE = "widget_app_maximize_from_native";

    /**
     * 最小化由JS操作 eid
     */
    public final static String EVENT_MINIMIZE_FROM_JS = "widget_app_minimize_from_js";
    /**
     * 最大化由JS操作 eid
     */
    public final static String EVENT_MAXIMIZE_FROM_JS = "widget_app_maximize_from_js";

    /**
     * 隐藏由JS操作 eid
     */
    public final static String EVENT_HIDE_FROM_JS = "widget_app_hide_from_js";

    /**
     * 显示由JS操作 eid
     */
    public final static String EVENT_SHOW_FROM_JS = "widget_app_show_from_js";
    /**
     * widget 重新加载
     */
    public final static String EVENT_APP_TAP_RELOAD = "widget_app_tap_reload";


    /**
     * app 获取widgetInfo
     */
    public final static String EVENT_WIDGET_INFO = "widget_get_appinfo";
    /**
     * widget获取appInfo
     */
    public final static String EVENT_SDK_GET_INFO = "widget_sdk_get_appinfo";

    /**
     * app 投递业务事件
     */
    public final static String EVENT_RECEIVE_EVENT = "widget_receive_event";

    /**
     * JS调用 bridge eid
     */
    public final static String EVENT_BRIDGE_INVOKE = "widget_app_bridge_invoke";


    /**
     * Carries no EVENT_ prefix, but its value follows the widget_app_ pattern of the event ids
     * above.
     */
    public final static String WIDGET_APP_DESTROY = "widget_app_destroy";


    /**
     * These key names become JSON field names in the tracked parameter string.
     */
    public final static String PARAM_CMD = "cmd";

    public final static String PARAM_ERROR_CODE = "errCode";

    public final static String PARAM_ERROR_MSG  = "errMsg";

    /**
     * WidgetJSInterface pairs this key with the invoked method name for EVENT_BRIDGE_INVOKE.
     */
    public final static String PARAM_METHOD = "method";
}
