package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;

/**
 * The answer to editing a reply: whether the change was saved.
 */
public class ReplyEditVO implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
