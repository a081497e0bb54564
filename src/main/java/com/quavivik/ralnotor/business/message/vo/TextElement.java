/*
 * A message element holding one text content; the empty constructor leaves content null, and the
 * other constructor sets it directly.
 */
package com.quavivik.ralnotor.business.message.vo;

import java.io.Serializable;

public class TextElement extends BaseElement implements Serializable {
    private String content;

    public TextElement() {
    }

    public TextElement(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
