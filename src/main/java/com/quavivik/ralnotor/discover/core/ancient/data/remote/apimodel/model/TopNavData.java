/*
 * Serializable payload holding the top channel list as TopNavItemVO entries, a type nested in
 * TopNavVO; the setter keeps the caller's list reference rather than copying it.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model;

import com.quavivik.ralnotor.discover.core.trend.data.apimodel.model.TopNavVO.TopNavItemVO;

import java.io.Serializable;
import java.util.List;

public class TopNavData implements Serializable {
    private List<TopNavItemVO> topChannelList;

    public List<TopNavItemVO> getTopChannelList() {
        return topChannelList;
    }

    public void setTopChannelList(List<TopNavItemVO> topChannelList) {
        this.topChannelList = topChannelList;
    }
}
