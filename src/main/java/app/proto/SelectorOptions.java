/*
 * Carries crop and output settings for selecting an image, built through Builder. The output size
 * and aspect values come from the Builder. The action bar colour, title colour, back icon and
 * confirm text colour are fixed defaults that neither the Builder nor any setter can change.
 */
package app.proto;

import android.graphics.Color;

/**
 * 选择头像或图像配置项
 */

public class SelectorOptions {
    /**
     * 输出的图像宽度
     */
    private int outputWidth;
    /**
     * 输出的图像高度
     */
    private int outputHeight;

    /**
     * 裁剪高宽比例中的X
     */
    private int aspectX;
    /**
     * 裁剪高宽比中的Y
     */
    private int aspectY;

    /**
     * The crop screen's bar: white with black text and the platform's back icon.
     */
    private int actionBarColor = Color.WHITE;
    private int titleTextColor = Color.BLACK;
    private int backIconRes = android.R.drawable.ic_menu_revert;
    private int confirmTextColorRes = android.R.color.black;

    /**
     * Private, so instances come only from Builder.build; with no setters, an instance never
     * changes after it is built.
     */
    private SelectorOptions(int outputWidth, int outputHeight, int aspectX, int aspectY) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getActionBarColor() {
        return actionBarColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getBackIconRes() {
        return backIconRes;
    }

    public int getConfirmTextColorRes() {
        return confirmTextColorRes;
    }

    public static class Builder {
        private int outputWidth;
        private int outputHeight;
        private int aspectX;
        private int aspectY;

        public Builder() {
        }

        public Builder setOutputWidth(int val) {
            outputWidth = val;
            return this;
        }

        public Builder setOutputHeight(int val) {
            outputHeight = val;
            return this;
        }

        public Builder setAspectX(int val) {
            aspectX = val;
            return this;
        }

        public Builder setAspectY(int val) {
            aspectY = val;
            return this;
        }

        /**
         * Any value the caller never set stays 0.
         */
        public SelectorOptions build() {
            return new SelectorOptions(outputWidth, outputHeight, aspectX, aspectY);
        }
    }
}
