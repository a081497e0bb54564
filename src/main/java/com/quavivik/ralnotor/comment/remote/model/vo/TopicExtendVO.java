/*
 * Serializable wrapper holding an optional PaperWorkExtendVO; ArticleShareVO and
 * CommentReplyItemVO expose it as extend, so callers must null-check both levels.
 */
package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;

public class TopicExtendVO implements Serializable {
    private PaperWorkExtendVO paperWorkExtend;

    public PaperWorkExtendVO getPaperWorkExtend() {
        return paperWorkExtend;
    }

    public void setPaperWorkExtend(PaperWorkExtendVO paperWorkExtend) {
        this.paperWorkExtend = paperWorkExtend;
    }
}
