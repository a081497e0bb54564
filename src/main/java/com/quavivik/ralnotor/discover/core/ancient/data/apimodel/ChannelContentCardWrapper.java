/*
 * Serializable holder for a channel's content cards. It splits them into a main cards array and a
 * separate topCards array, alongside a morePage flag and a liveVersion string of the same types as
 * in ChannelContentListData.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.apimodel;

import java.io.Serializable;

import org.json.JSONArray;

public class ChannelContentCardWrapper implements Serializable {
    private JSONArray cards;
    private JSONArray topCards;
    /**
     * Defaults to false, so an unset wrapper reports no further page.
     */
    private boolean morePage;
    private String liveVersion;

    public JSONArray getCards() {
        return cards;
    }

    public void setCards(JSONArray cards) {
        this.cards = cards;
    }

    public boolean isMorePage() {
        return morePage;
    }

    public void setMorePage(boolean morePage) {
        this.morePage = morePage;
    }

    public String getLiveVersion() {
        return liveVersion;
    }

    public void setLiveVersion(String liveVersion) {
        this.liveVersion = liveVersion;
    }

    public JSONArray getTopCards() {
        return topCards;
    }

    public void setTopCards(JSONArray topCards) {
        this.topCards = topCards;
    }
}
