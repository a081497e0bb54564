package app.proto;

import android.graphics.Bitmap;

/**
 * Settings for a page ad: image, visibility, closed state and three listener types, plus inherited
 * browser settings.
 */
public class PageAdOptions extends WebBrowserConfig {
    /**
     * Defaults are visible and not closed; every listener is null until set.
     */
    private boolean visible = true;
    private Bitmap image;
    private ClickListener clickListener;
    private ErrorListener errorListener;
    private boolean closed = false;
    private ResultListener resultListener;
    /** Set when the host takes the ad's click itself; the ad view then skips its own navigation. */
    public boolean handled;

    public interface ErrorListener {
        void onError(String str);
    }

    public interface ClickListener {
        void onClick(String str);
    }

    public interface ResultListener {
        void onResult(String str);
    }

    /**
     * Fluent builder that fills one options object in place and returns it from build.
     */
    public static class AdOptionsBuilder {
        /**
         * Protected so subclasses can replace it with a subtype before any with-method runs.
         */
        protected PageAdOptions options = new PageAdOptions();

        public AdOptionsBuilder withErrorListener(ErrorListener errorListener) {
            this.options.setErrorListener(errorListener);
            return this;
        }

        public AdOptionsBuilder withImage(Bitmap image) {
            this.options.setImage(image);
            return this;
        }

        public AdOptionsBuilder withClosed(boolean closed) {
            this.options.setClosed(closed);
            return this;
        }

        public AdOptionsBuilder withVisible(boolean visible) {
            this.options.setVisible(visible);
            return this;
        }

        public AdOptionsBuilder withResultListener(ResultListener listener) {
            this.options.setResultListener(listener);
            return this;
        }

        public AdOptionsBuilder withClickListener(ClickListener clickListener) {
            this.options.setClickListener(clickListener);
            return this;
        }

        /**
         * Returns the same object each call, so later with-calls change options already returned.
         */
        public PageAdOptions build() {
            return this.options;
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public Bitmap getImage() {
        return this.image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * Callers must handle null, since no listener is required.
     */
    public ErrorListener getErrorListener() {
        return this.errorListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public ResultListener getResultListener() {
        return this.resultListener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public ClickListener getClickListener() {
        return this.clickListener;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }
}
