package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;

/**
 * The comment object the comment service loads for a piece of content (CommentApi2.loadObject);
 * its callers only check that the request succeeded.
 */
public class MainCommtentVO implements Serializable {
}
