package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;

/**
 * The structured content of a reply; a plain-text reply is sent as its text alone.
 */
public class StructureContentVO implements Serializable {
    private String content;

    public StructureContentVO(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
