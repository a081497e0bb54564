/*
 * Holds a list of HotWordInfo entries plus one separate HotWordInfo kept as the default keyword,
 * each with a plain getter and setter.
 */
package com.quavivik.ralnotor.model.search;

import java.io.Serializable;
import java.util.List;
import android.support.annotation.Keep;


@Keep

public class HotWordData implements Serializable {

    private List<HotWordInfo> hotWords;
    /**
     * Stored apart from hotWords; nothing here checks that it also appears in that list.
     */
    private HotWordInfo defaultKeyword;

    public List<HotWordInfo> getHotWords() {
        return hotWords;
    }

    public void setHotWords(List<HotWordInfo> hotWords) {
        this.hotWords = hotWords;
    }

    public HotWordInfo getDefaultKeyword() {
        return defaultKeyword;
    }

    public void setDefaultKeyword(HotWordInfo defaultKeyword) {
        this.defaultKeyword = defaultKeyword;
    }
}
