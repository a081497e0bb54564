package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;

/**
 * The id the comment service gives back for what was just created (a topic, comment or reply).
 */
public class LongVO implements Serializable {
    private long id;

    public long getId() {
        return id;
    }
}
