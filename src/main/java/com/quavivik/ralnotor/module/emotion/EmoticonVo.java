package com.quavivik.ralnotor.module.emotion;

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon;

/**
 * A sticker shown in a chat message: its key (a URL or an emoticon code), the emoticon once
 * looked up, and whether the user has it among the favorites.
 */
public class EmoticonVo {

    private boolean httpEmoticon;

    private String emoticonKey;

    private boolean collect;

    private Emoticon emoticon;

    public boolean isHttpEmoticon() {
        return httpEmoticon;
    }

    public void setHttpEmoticon(boolean httpEmoticon) {
        this.httpEmoticon = httpEmoticon;
    }

    public String getEmoticonKey() {
        return emoticonKey;
    }

    public void setEmoticonKey(String emoticonKey) {
        this.emoticonKey = emoticonKey;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public Emoticon getEmoticon() {
        return emoticon;
    }

    public void setEmoticon(Emoticon emoticon) {
        this.emoticon = emoticon;
    }
}
