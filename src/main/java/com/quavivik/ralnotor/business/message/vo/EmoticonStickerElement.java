/*
 * A sticker element built with a type, a url and a code; none of the three has a setter, so they
 * keep the values passed to the constructor. The original and logic widths and heights start at 0
 * and are set afterwards.
 */
package com.quavivik.ralnotor.business.message.vo;

import java.io.Serializable;

public class EmoticonStickerElement extends BaseElement implements Serializable {
    private int originalWidth;
    private int originalHeight;
    /**
     * The logic and original sizes are separate fields with separate setters; nothing here derives
     * one from the other.
     */
    private int logicWidth;
    private int logicHeight;
    private int type;
    private String url;

    /**
     * This is the only constructor, so every instance must be given a type, a url and a code;
     * there is no no-argument form.
     */
    public EmoticonStickerElement(int type, String url, String code) {
        this.type = type;
        this.url = url;
        this.code = code;
    }
    private String code;

    public String getCode() {
        return code;
    }

    public int getLogicHeight() {
        return logicHeight;
    }

    public int getLogicWidth() {
        return logicWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setLogicHeight(int logicHeight) {
        this.logicHeight = logicHeight;
    }

    public void setLogicWidth(int logicWidth) {
        this.logicWidth = logicWidth;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }
}
