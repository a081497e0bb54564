/*
 * Collects one permission request: the permissions and the texts of its dialogs. Each setter
 * stores its value and returns the same item, so calls chain, and any text left unset stays null.
 */
package com.quavivik.permissiondispatcher;

/**
 * The permissions of one request and the texts of its rationale and denial dialogs.
 */
public class PermissionItem {
    /**
     * The reference is final and fixed at construction; the varargs array is stored as given, so a
     * call with no arguments yields an empty array.
     */
    public final String[] permissions;
    public String rationalMessage;
    public String rationalButton;
    /**
     * Corresponds to ShadowPermissionActivity.start's needGotoSetting argument, which adds the
     * settings button to the denial dialog.
     */
    public boolean needGotoSetting;
    public String settingText;
    public String deniedMessage;
    public String deniedButton;

    public PermissionItem(String... permissions) {
        this.permissions = permissions;
    }

    /**
     * Returns this for chaining, for example new
     * PermissionItem(a).rationalMessage(m).deniedButton(b).
     */
    public PermissionItem rationalMessage(String message) {
        rationalMessage = message;
        return this;
    }

    public PermissionItem rationalButton(String button) {
        rationalButton = button;
        return this;
    }

    public PermissionItem needGotoSetting(boolean need) {
        needGotoSetting = need;
        return this;
    }

    public PermissionItem settingText(String text) {
        settingText = text;
        return this;
    }

    public PermissionItem deniedMessage(String message) {
        deniedMessage = message;
        return this;
    }

    public PermissionItem deniedButton(String button) {
        deniedButton = button;
        return this;
    }
}
