package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

/**
 * What a lecturer sends to start a live class: the theme, the title and the broadcaster's id.
 */
public class TGroupStartLiveVo implements Serializable {

    private final String theme;
    private final String title;
    private final long broadcasterId;

    public TGroupStartLiveVo(String theme, String title, long broadcasterId) {
        this.theme = theme;
        this.title = title;
        this.broadcasterId = broadcasterId;
    }

    public String getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }

    public long getBroadcasterId() {
        return broadcasterId;
    }
}
