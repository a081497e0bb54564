package app.proto;

import android.graphics.Bitmap;

import com.quavivik.dsp.views.bulb.DSPSmallBulbView;

/**
 * Display and listener settings for the small bulb view, plus the inherited browser settings.
 */
public class SmallBulbOptions extends WebBrowserConfig {
    /**
     * By default the bulb is visible, clickable and not dismissed.
     */
    private boolean visible = true;
    private boolean clickable = true;
    private boolean dismissed = false;
    private Bitmap normalImage;
    private Bitmap pressedImage;
    private DSPSmallBulbView.BulbActionCallback bulbListener;
    private ResultListener resultListener;

    public interface ResultListener {
        void onResult(String str);
    }

    /**
     * Fluent builder that fills one options object in place.
     */
    public static class SmallBulbOptionsBuilder {
        /**
         * A single instance is shared for the builder's whole life.
         */
        private SmallBulbOptions options = new SmallBulbOptions();

        public SmallBulbOptionsBuilder withBulbListener(DSPSmallBulbView.BulbActionCallback listener) {
            this.options.setBulbListener(listener);
            return this;
        }

        public SmallBulbOptionsBuilder withPressedImage(Bitmap image) {
            this.options.setPressedImage(image);
            return this;
        }

        public SmallBulbOptionsBuilder withNormalImage(Bitmap image) {
            this.options.setNormalImage(image);
            return this;
        }

        public SmallBulbOptionsBuilder withDismissed(boolean dismissed) {
            this.options.setDismissed(dismissed);
            return this;
        }

        public SmallBulbOptionsBuilder withClickable(boolean clickable) {
            this.options.setClickable(clickable);
            return this;
        }

        public SmallBulbOptionsBuilder withVisible(boolean visible) {
            this.options.setVisible(visible);
            return this;
        }

        public SmallBulbOptionsBuilder withResultListener(ResultListener resultListener) {
            this.options.setResultListener(resultListener);
            return this;
        }

        /**
         * Returns the same object on every call, so setters used after build also change options
         * already handed out.
         */
        public SmallBulbOptions build() {
            return this.options;
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isDismissed() {
        return this.dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public Bitmap getNormalImage() {
        return this.normalImage;
    }

    public void setNormalImage(Bitmap normalImage) {
        this.normalImage = normalImage;
    }

    public Bitmap getPressedImage() {
        return this.pressedImage;
    }

    public void setPressedImage(Bitmap pressedImage) {
        this.pressedImage = pressedImage;
    }

    public DSPSmallBulbView.BulbActionCallback getBulbListener() {
        return this.bulbListener;
    }

    public void setBulbListener(DSPSmallBulbView.BulbActionCallback bulbListener) {
        this.bulbListener = bulbListener;
    }

    /**
     * May be null when no result listener was given.
     */
    public ResultListener getResultListener() {
        return this.resultListener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
