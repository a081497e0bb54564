/*
 * Builds the javascript: strings sent back to the page from a callback name and a result string.
 * The constructors keep each value only when it is non-empty, so a missing result appears as the
 * literal null inside the script, and every builder returns null instead of a script when the name
 * is missing. The builders differ only in target: HJSDK.callbackFromNative with or without a flag,
 * a direct call of the callback expression with quoted or bare data, or HJSDK.fireEventFromNative.
 */
package app.proto;

import android.text.TextUtils;

/**
 * 对js的回调进行拼装，提供不同形式的js调用字符串
 */
public class JSCallbackScript {

    String callbackId;
    String resultData;

    /**
     * 传递callback：针对callback参数,用于通知js方法被调用到
     *
     * @param callbackId callback参数
     */
    public JSCallbackScript(String callbackId) {
        // An empty name leaves callbackId null rather than empty.
        if (!TextUtils.isEmpty(callbackId)) {
            this.callbackId = callbackId;
        }
    }

    /**
     * 传递callback：针对callback参数,用于通知js方法被调用到
     *
     * @param callbackId callback参数
     * @param resultData 为js提供的数据,如果无具体回调参数，可传递null，使用{@link #JSCallbackScript(String)} 方法
     */
    public JSCallbackScript(String callbackId, String resultData) {
        if (!TextUtils.isEmpty(callbackId)) {
            this.callbackId = callbackId;
        }

        if (!TextUtils.isEmpty(resultData)) {
            this.resultData = resultData;
        }
    }

    /**
     * 拼装通过HJSDK.callbackFromNative回调js的字符串
     *
     * @return 具体回调给js的方法字符串
     */
    public String callbackScript() {
        if (!TextUtils.isEmpty(callbackId)) {
            // The typeof guard makes the script a no-op on pages without HJSDK; with callbackId
            // cb1 and no data it ends callbackFromNative('cb1',null).
            return "javascript:if (typeof HJSDK !== \"undefined\") HJSDK.callbackFromNative('" + this.callbackId + "'," + this.resultData + ")";
        } else {
            return this.callbackId;
        }
    }

    /**
     * 拼装通过HJSDK.callbackFromNative回调js的字符串，并附带标记参数
     *
     * @return 具体回调给js的方法字符串
     */
    public String callbackScriptWithFlag(boolean styleFlag) {
        if (!TextUtils.isEmpty(callbackId)) {
            return "javascript:if (typeof HJSDK !== \"undefined\") HJSDK.callbackFromNative('" + this.callbackId + "'," + this.resultData + ",'" + styleFlag + "')";
        } else {
            return this.callbackId;
        }
    }

    /**
     * 直接调用 h5 中的js 函数，参数以字符串形式传递
     *
     * @return 具体回调给js的方法字符串
     */
    public String quotedCallScript() {
        if (!TextUtils.isEmpty(callbackId)) {
            return "javascript:(" + this.callbackId + ")('" + this.resultData + "')";
        } else {
            return this.callbackId;
        }
    }

    /**
     * 直接调用 h5 中的js 函数，参数不加引号直接传递
     *
     * @return 具体回调给js的方法字符串
     */
    public String directCallScript() {
        if (!TextUtils.isEmpty(callbackId)) {
            return "javascript:(" + this.callbackId + ")(" + this.resultData + ")";
        } else {
            return this.callbackId;
        }
    }

    /**
     * 拼装通过HJSDK.fireEventFromNative触发js事件的字符串
     *
     * @return 具体回调给js的方法字符串
     */
    public String fireEventScript() {
        if (!TextUtils.isEmpty(callbackId)) {
            // Unlike callbackScript, both values are single-quoted here, so no data gives the
            // string 'null'.
            return "javascript:if (typeof HJSDK !== \"undefined\") HJSDK.fireEventFromNative('" + this.callbackId + "','" + this.resultData + "')";
        } else {
            return this.callbackId;
        }
    }

}
