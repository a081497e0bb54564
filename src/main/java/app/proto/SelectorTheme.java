/*
 * Immutable set of seven int style values, read through getters: three colors, a mode, two
 * drawable resource ids and an extra flag. The constructor is private, so instances come only from
 * Builder, whose setters chain and whose build copies the current values; a field that is never
 * set stays 0. ChoosePhotoDialog2 holds the theme in use and passes these values on to the
 * selector screens.
 */
package app.proto;

public class SelectorTheme {

    private int primaryColor;

    private int titleColor;

    private int backgroundColor;

    private int mode;

    private int selectIconRes;

    private int spinnerBackgroundRes;

    private int extraFlag;

    /**
     * The arguments run primary, title, background, mode, select icon, spinner, extra flag, and
     * build must pass them in that order; since all are int, a swap would still compile.
     */
    private SelectorTheme(int primaryColor, int titleColor, int backgroundColor,
                          int mode, int selectIconRes, int spinnerBackgroundRes, int extraFlag) {

        this.primaryColor = primaryColor;
        this.titleColor = titleColor;
        this.backgroundColor = backgroundColor;
        this.selectIconRes = selectIconRes;
        this.mode = mode;
        this.spinnerBackgroundRes = spinnerBackgroundRes;
        this.extraFlag = extraFlag;

    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getSelectIconRes() {
        return selectIconRes;
    }

    public int getMode() {
        return mode;
    }

    public int getSpinnerBackgroundRes() {
        return spinnerBackgroundRes;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    public static class Builder {

        private int primaryColor;

        private int titleColor;

        private int backgroundColor;

        private int mode;

        private int selectIconRes;

        private int spinnerBackgroundRes;

        private int extraFlag;

        public Builder setPrimaryColor(int primaryColor) {
            this.primaryColor = primaryColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setSelectIconRes(int selectIconRes) {
            this.selectIconRes = selectIconRes;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setSpinnerBackgroundRes(int spinnerBackgroundRes) {
            this.spinnerBackgroundRes = spinnerBackgroundRes;
            return this;
        }

        public Builder setExtraFlag(int extraFlag) {
            this.extraFlag = extraFlag;
            return this;
        }

        /**
         * Each call makes a new theme from the current values, so one Builder can be changed and
         * built again without touching themes already built.
         */
        public SelectorTheme build() {
            return new SelectorTheme(primaryColor, titleColor, backgroundColor, mode,
                    selectIconRes, spinnerBackgroundRes, extraFlag);
        }
    }

}
