/*
 * Holds the action bar's height and its background, title and icon colours as plain ints. A
 * chained builder fills them, and any value not set stays 0.
 */
package com.quavivik.browser;

public class ActionBarOptions {
    private int mHeight;

    private int mBackgroundColor;
    private int mTitleColor;
    private int mIconColor;

    /**
     * Private, so only the builder creates instances, and no setters exist afterwards.
     */
    private ActionBarOptions(int height, int backgroundColor, int titleColor, int iconColor) {
        mHeight = height;
        mBackgroundColor = backgroundColor;
        mTitleColor = titleColor;
        mIconColor = iconColor;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public int getIconColor() {
        return mIconColor;
    }

    /**
     * Has the same simple name as the builder in ActionBarIconOptions, so import with care.
     */
    public static class ActionBarOptionsBuilder {
        private int mNestedHeight;
        private int mNestedBackgroundColor;
        private int mNestedTitleColor;
        private int mNestedIconColor;

        public ActionBarOptionsBuilder setHeight(int height) {
            mNestedHeight = height;

            return this;
        }

        public ActionBarOptionsBuilder setBackgroundColor(int backgroundColor) {
            mNestedBackgroundColor = backgroundColor;

            return this;
        }

        public ActionBarOptionsBuilder setTitleColor(int titleColor) {
            mNestedTitleColor = titleColor;

            return this;
        }

        public ActionBarOptionsBuilder setIconColor(int iconColor) {
            mNestedIconColor = iconColor;

            return this;
        }

        /**
         * Snapshots the four ints, so the builder can be changed and reused without altering
         * objects already built.
         */
        public ActionBarOptions build() {
            return new ActionBarOptions(mNestedHeight, mNestedBackgroundColor, mNestedTitleColor, mNestedIconColor);
        }
    }
}
