package com.quavivik.ocs.playv5.media;

import java.io.Serializable;

/**
 * How the courseware player plays: video or audio mode, bullet comments and word selection,
 * background play, screen kept on, tap to toggle the controls, error codes in messages.
 */
public class OCSPlayerConfig implements Serializable {

    private boolean videoMode;
    private boolean barrageOn;
    private boolean selectedWordOn;
    private boolean feedbackOn;
    private boolean enableBackgroundPlay;
    private boolean clickToToggleControl = true;
    private boolean screenAlwaysOn = true;
    private boolean usingOpenSLES;
    private boolean shortMedia;
    private boolean includeErrorCode;
    private String authenticationFailureString;

    public boolean isVideoMode() {
        return videoMode;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public boolean isBarrageOn() {
        return barrageOn;
    }

    public boolean isSelectedWordOn() {
        return selectedWordOn;
    }

    public boolean isFeedbackOn() {
        return feedbackOn;
    }

    public boolean isEnableBackgroundPlay() {
        return enableBackgroundPlay;
    }

    public void setEnableBackgroundPlay(boolean enableBackgroundPlay) {
        this.enableBackgroundPlay = enableBackgroundPlay;
    }

    public boolean isClickToToggleControl() {
        return clickToToggleControl;
    }

    public void setClickToToggleControl(boolean clickToToggleControl) {
        this.clickToToggleControl = clickToToggleControl;
    }

    public boolean isScreenAlwaysOn() {
        return screenAlwaysOn;
    }

    public boolean isUsingOpenSLES() {
        return usingOpenSLES;
    }

    public boolean isShortMedia() {
        return shortMedia;
    }

    public boolean includeErrorCode() {
        return includeErrorCode;
    }

    /** The message the player shows when the lesson's authorisation check fails. */
    public String getAuthenticationFailureString() {
        return authenticationFailureString;
    }

    public void setAuthenticationFailureString(String authenticationFailureString) {
        this.authenticationFailureString = authenticationFailureString;
    }
}
