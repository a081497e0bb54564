/*
 * Holds up to three action-bar icon slots, each an int id paired with a click listener. Values are
 * set through the nested builder and read back through getters. No setters exist, so a built
 * instance does not change its slots. A slot left unset in the builder yields id 0 and a null
 * listener.
 */
package com.quavivik.browser;

import android.view.View;

public class ActionBarIconOptions {
    /**
     * Every id starts at 0, the same value a builder slot left unset produces.
     */
    private int mActionID = 0;
    private int mSecondActionID = 0;
    private int mThirdActionID = 0;

    private View.OnClickListener mActionOnClickListener;
    private View.OnClickListener mSecondActionOnClickListener;
    private View.OnClickListener mThirdActionOnClickListener;

    /**
     * The constructor is private, so instances only come from the builder.
     */
    private ActionBarIconOptions(int actionID, int secondActionID, int thirdActionID, View.OnClickListener actionOnClickListener, View.OnClickListener secondActionOnClickListener, View.OnClickListener thirdActionOnClickListener) {
        mActionID = actionID;
        mSecondActionID = secondActionID;
        mThirdActionID = thirdActionID;
        this.mActionOnClickListener = actionOnClickListener;
        this.mSecondActionOnClickListener = secondActionOnClickListener;
        this.mThirdActionOnClickListener = thirdActionOnClickListener;
    }

    public int getActionID() {
        return mActionID;
    }

    public int getSecondActionID() {
        return mSecondActionID;
    }

    public int getThirdActionID() {
        return mThirdActionID;
    }

    public View.OnClickListener getActionOnClickListener() {
        return mActionOnClickListener;
    }

    public View.OnClickListener getSecondActionOnClickListener() {
        return mSecondActionOnClickListener;
    }

    public View.OnClickListener getThirdActionOnClickListener() {
        return mThirdActionOnClickListener;
    }

    /**
     * Shares its simple name with the builder in ActionBarOptions, so code that imports both must
     * qualify it.
     */
    public static class ActionBarOptionsBuilder {
        private int mNestedActionID = 0;
        private int mNestedSecondActionID = 0;
        private int mNestedThirdActionID = 0;

        private View.OnClickListener mNestedActionOnClickListener;
        private View.OnClickListener mNestedSecondActionOnClickListener;
        private View.OnClickListener mNestedThirdActionOnClickListener;

        /**
         * Sets the id and the listener together. Calling it again replaces both.
         */
        public ActionBarOptionsBuilder setAction(int actionID, View.OnClickListener actionOnClickListener) {
            mNestedActionID = actionID;
            mNestedActionOnClickListener = actionOnClickListener;

            return this;
        }

        public ActionBarOptionsBuilder setSecondAction(int secondActionID, View.OnClickListener secondActionOnClickListener) {
            mNestedSecondActionID = secondActionID;
            mNestedSecondActionOnClickListener = secondActionOnClickListener;

            return this;
        }

        public ActionBarOptionsBuilder setThirdAction(int thirdActionID, View.OnClickListener thirdActionOnClickListener) {
            mNestedThirdActionID = thirdActionID;
            mNestedThirdActionOnClickListener = thirdActionOnClickListener;

            return this;
        }

        /**
         * Copies the current values into a new instance. Later builder calls don't affect it,
         * though the listener objects are shared, not cloned.
         */
        public ActionBarIconOptions build() {
            return new ActionBarIconOptions(mNestedActionID, mNestedSecondActionID, mNestedThirdActionID, mNestedActionOnClickListener, mNestedSecondActionOnClickListener, mNestedThirdActionOnClickListener);
        }
    }
}
