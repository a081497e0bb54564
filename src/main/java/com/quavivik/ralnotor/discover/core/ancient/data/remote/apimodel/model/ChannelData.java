/*
 * Serializable payload of a channel response, the data carried by ChannelRequestData. It holds
 * basic channel info, floor paging data (the last floor id, a floor index list and the floors
 * themselves) and icon and image banner lists. Every field is read and replaced on its own, and
 * each setter keeps the list reference it is given rather than copying it.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model;

import java.io.Serializable;
import java.util.List;

public class ChannelData implements Serializable {

    private ChannelBasicInfoEntity channelBasicInfo;
    /**
     * Primitive int, so it is 0 until setLastFloorId assigns it.
     */
    private int lastFloorId;
    /**
     * Kept separate from floorList: this list holds FloorIndexListEntity entries while floorList
     * holds FloorListEntity entries, and nothing here keeps their sizes or order in step.
     */
    private List<FloorIndexListEntity> floorIndexList;
    private List<FloorListEntity> floorList;
    private List<IconBannerListEntity> iconBannerList;
    private List<ImgBannerListEntity> imgBannerList;

    public ChannelBasicInfoEntity getChannelBasicInfo() {
        return channelBasicInfo;
    }

    public void setChannelBasicInfo(ChannelBasicInfoEntity channelBasicInfo) {
        this.channelBasicInfo = channelBasicInfo;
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

    public List<FloorListEntity> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<FloorListEntity> floorList) {
        this.floorList = floorList;
    }

    public List<IconBannerListEntity> getIconBannerList() {
        return iconBannerList;
    }

    public void setIconBannerList(List<IconBannerListEntity> iconBannerList) {
        this.iconBannerList = iconBannerList;
    }

    public List<ImgBannerListEntity> getImgBannerList() {
        return imgBannerList;
    }

    public void setImgBannerList(List<ImgBannerListEntity> imgBannerList) {
        this.imgBannerList = imgBannerList;
    }

}
