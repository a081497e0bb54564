package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the top navigation channel list; the list is null until set.
 */
public class TopNavData implements Serializable {
    private List<TopChannelListEntity> topChannelList;

    public List<TopChannelListEntity> getTopChannelList() {
        return topChannelList;
    }

    public void setTopChannelList(List<TopChannelListEntity> topChannelList) {
        this.topChannelList = topChannelList;
    }
}
