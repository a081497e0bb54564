/*
 * Serializable holder for one piece of rich text: a type tag, plus either text or an image source
 * with its height and width, all kept as strings with no checks or conversion.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class RichTextItemVo implements Serializable {
    /**
     * Tag that callers read to tell which of the other fields apply; it stays null until setType
     * is called.
     */
    private String type;
    private String textValue;
    /**
     * Height and width stay strings, so any number parsing is left to the reader.
     */
    private String height;
    private String width;
    private String imageSrc;

    public String getHeight() {
        return height;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getTextValue() {
        return textValue;
    }

    public String getType() {
        return type;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
