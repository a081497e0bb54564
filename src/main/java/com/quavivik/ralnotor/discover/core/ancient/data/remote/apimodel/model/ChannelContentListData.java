/*
 * Serializable payload of a channel content list response, the data carried by
 * ChannelContentListRequestData. It holds a page of ContentListEntity items, a morePage flag,
 * timeline and liveVersion strings, the channel's basic info, and icon and image banner lists.
 * Each setter stores the reference it is given, so a list passed in stays shared with the caller.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model;

import java.io.Serializable;
import java.util.List;

public class ChannelContentListData implements Serializable {
    private List<ContentListEntity> items;
    /**
     * Primitive, so it reads false unless setMorePage has set it.
     */
    private boolean morePage;
    private ChannelBasicInfoEntity channelBasicInfo;
    private List<IconBannerListEntity> iconBannerList;
    private List<ImgBannerListEntity> imgBannerList;
    /**
     * Stored verbatim as a String; nothing here orders, compares or parses its value.
     */
    private String timeline;
    private String liveVersion;

    public boolean isMorePage() {
        return morePage;
    }

    public void setMorePage(boolean morePage) {
        this.morePage = morePage;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public List<ContentListEntity> getItems() {
        return items;
    }

    public void setItems(List<ContentListEntity> items) {
        this.items = items;
    }

    public String getLiveVersion() {
        return liveVersion;
    }

    public void setLiveVersion(String liveVersion) {
        this.liveVersion = liveVersion;
    }

    public ChannelBasicInfoEntity getChannelBasicInfo() {
        return channelBasicInfo;
    }

    public void setChannelBasicInfo(ChannelBasicInfoEntity channelBasicInfo) {
        this.channelBasicInfo = channelBasicInfo;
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
