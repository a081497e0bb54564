/*
 * Holds three visibility flags for an evaluation UI and can travel between components through Java
 * serialization. The no-argument constructor leaves the layout flag true and the other two false.
 * The three-argument constructor sets all three explicitly, and the setters change them later.
 */
package com.quavivik.ralnotor.method.model;

import java.io.Serializable;

public class LimitedEvaluateUIConfig implements Serializable {
    /**
     * Defaults to true, unlike the other two flags, so a config from the no-argument constructor
     * shows the layout.
     */
    private boolean mIsVisibleEvaluateLayout = true;

    private boolean mIsVisibleEvaluateButton;

    private boolean mIsVisibleByEvaluateResult;

    public LimitedEvaluateUIConfig() {

    }

    public LimitedEvaluateUIConfig(
            boolean mIsVisibleEvaluateLayout,
            boolean mIsVisibleEvaluateButton,
            boolean mIsVisibleByEvaluateResult) {

        this.mIsVisibleEvaluateLayout = mIsVisibleEvaluateLayout;
        this.mIsVisibleEvaluateButton = mIsVisibleEvaluateButton;
        this.mIsVisibleByEvaluateResult = mIsVisibleByEvaluateResult;
    }

    public boolean isVisibleEvaluateLayout() {
        return mIsVisibleEvaluateLayout;
    }

    public void setVisibleEvaluateLayout(boolean isVisibleEvaluateLayout) {
        mIsVisibleEvaluateLayout = isVisibleEvaluateLayout;
    }

    public boolean isVisibleEvaluateButton() {
        return mIsVisibleEvaluateButton;
    }

    public void setVisibleEvaluateButton(boolean isVisibleEvaluateButton) {
        mIsVisibleEvaluateButton = isVisibleEvaluateButton;
    }

    public boolean isVisibleByEvaluateResult() {
        return mIsVisibleByEvaluateResult;
    }

    public void setVisibleByEvaluateResult(boolean isVisibleByEvaluateResult) {
        mIsVisibleByEvaluateResult = isVisibleByEvaluateResult;
    }
}
