/*
 * Serializable state for a channel page: a JSONArray of cards plus floor paging data and two
 * completion flags. It uses the same ChannelBasicInfoEntity and FloorIndexListEntity types that
 * ChannelData carries, so floor-level details travel alongside the card array. Every field is set
 * independently through its setter, and nothing here ties the flags to the data or checks that the
 * fields agree.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.apimodel;

import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.ChannelBasicInfoEntity;
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.FloorIndexListEntity;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

public class ChannelCardsWrapper implements Serializable {

    private JSONArray cards;
    /**
     * Primitive, so it reads 0 until setLastFloorId is called.
     */
    private int lastFloorId;
    private List<FloorIndexListEntity> floorIndexList;
    /**
     * A single String rather than a list; this class stores it as given without splitting or
     * parsing it.
     */
    private String nextFloorIds;
    private ChannelBasicInfoEntity channelBasicInfo;
    /**
     * Both flags default to false and change only through their setters; nothing here derives them
     * from the other fields.
     */
    private boolean loadFloorFinish;
    private boolean loadContentListFinish;
    /**
     * Kept as an opaque String, the same type as the timeline field of ChannelContentListData.
     */
    private String loadContentListTimeline;

    public String getLoadContentListTimeline() {
        return loadContentListTimeline;
    }

    public void setLoadContentListTimeline(String loadContentListTimeline) {
        this.loadContentListTimeline = loadContentListTimeline;
    }

    public boolean isLoadContentListFinish() {
        return loadContentListFinish;
    }

    public void setLoadContentListFinish(boolean loadContentListFinish) {
        this.loadContentListFinish = loadContentListFinish;
    }

    public boolean isLoadFloorFinish() {
        return loadFloorFinish;
    }

    public void setLoadFloorFinish(boolean loadFloorFinish) {
        this.loadFloorFinish = loadFloorFinish;
    }

    public JSONArray getCards() {
        return cards;
    }

    public void setCards(JSONArray cards) {
        this.cards = cards;
    }

    public int getLastFloorId() {
        return lastFloorId;
    }

    public void setLastFloorId(int lastFloorId) {
        this.lastFloorId = lastFloorId;
    }

    public List<FloorIndexListEntity> getFloorIndexList() {
        return floorIndexList;
    }

    public void setFloorIndexList(List<FloorIndexListEntity> floorIndexList) {
        this.floorIndexList = floorIndexList;
    }

    public String getNextFloorIds() {
        return nextFloorIds;
    }

    public void setNextFloorIds(String nextFloorIds) {
        this.nextFloorIds = nextFloorIds;
    }

    public ChannelBasicInfoEntity getChannelBasicInfo() {
        return channelBasicInfo;
    }

    public void setChannelBasicInfo(ChannelBasicInfoEntity channelBasicInfo) {
        this.channelBasicInfo = channelBasicInfo;
    }
}
