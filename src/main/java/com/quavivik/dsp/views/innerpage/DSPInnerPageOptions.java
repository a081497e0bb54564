/*
 * Holds the settings the inner page reads: where the close button goes, a status listener and a
 * message handler, on top of inherited WebBrowserConfig fields. The Builder fills one instance
 * through the setters, and the activity reads values through the getters, except adListener, which
 * startActivity reads as a public field.
 */
package com.quavivik.dsp.views.innerpage;

import app.proto.MessageHandler;
import app.proto.StatusListener;
import app.proto.WebBrowserConfig;

public class DSPInnerPageOptions extends WebBrowserConfig {

    public enum CloseType {
        BOTTOM, TOP_RIGHT
    }

    /**
     * Defaults to TOP_RIGHT, which the activity also uses for any other value.
     */
    private CloseType closeType = CloseType.TOP_RIGHT;

    public StatusListener adListener;

    private MessageHandler callback;




    public CloseType getCloseType() {
        return closeType;
    }

    public void setCloseType(CloseType closeType) {
        this.closeType = closeType;
    }

    public StatusListener getAdListener() {
        return adListener;
    }

    public void setAdListener(StatusListener adListener) {
        this.adListener = adListener;
    }

    public MessageHandler getCallback() {
        return callback;
    }

    public void setCallback(MessageHandler callback) {
        this.callback = callback;
    }

    public static class Builder {
        /**
         * build returns this same instance, so calling a builder method after build still changes
         * the options already handed out.
         */
        DSPInnerPageOptions options = new DSPInnerPageOptions();

        public Builder adListener(StatusListener adListener) {
            options.setAdListener(adListener);
            return this;
        }
        public Builder closeType(DSPInnerPageOptions.CloseType closeType) {
            options.setCloseType(closeType);
            return this;
        }

        public Builder callback(MessageHandler callback) {
            options.setCallback(callback);
            return this;
        }

        public DSPInnerPageOptions build(){
            return options;
        }
    }
}
