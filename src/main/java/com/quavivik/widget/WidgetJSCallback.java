/*
 * Abstract holder for one JavaScript call's outcome: the success and failure callback ids fixed at
 * construction, plus messages set later.
 */
package com.quavivik.widget;

public abstract class WidgetJSCallback {

    private String successId;

    private String failId;

    /**
     * 返回值
     */
    private String successMessage;

    private String failMessage;


    public WidgetJSCallback(String successId, String failId) {
        this.successId = successId;
        this.failId = failId;
    }

    public String getSuccessId() {
        return successId;
    }

    public String getFailId() {
        return failId;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    /**
     * Both message setters return this, so a result can be built in one chained expression.
     */
    public WidgetJSCallback setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
        return this;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public WidgetJSCallback setFailMessage(String failMessage) {
        this.failMessage = failMessage;
        return this;
    }
}
