package com.quavivik.ralnotor.business.message.vo;

import java.io.Serializable;

public class TextElement implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
