/*
 * Serializable top-navigation payload: a list of channel items plus a hidden flag that starts
 * false. Each item is a static nested TopNavItemVO that is created with a name and a position, and
 * gets its id and URL later through setters.
 */
package com.quavivik.ralnotor.discover.core.trend.data.apimodel.model;

import java.io.Serializable;
import java.util.List;

public class TopNavVO implements Serializable {
    private List<TopNavItemVO> topChannelList;
    private boolean hidden = false;

    /**
     * The accessors expose the list as topNavList while the field itself is named topChannelList.
     */
    public List<TopNavItemVO> getTopNavList() {
        return topChannelList;
    }


    public void setTopNavList(List<TopNavItemVO> topChannelList) {
        this.topChannelList = topChannelList;
    }


    public boolean isHidden() {
        return hidden;
    }


    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Static, so items can be built without an enclosing TopNavVO instance.
     */
    public static class TopNavItemVO implements Serializable {
        private int channelId;
        private int topIndex;
        private String channelName;
        private String httpUrl;

        /**
         * This is the only constructor, so every item needs a name and index up front; channelId
         * stays 0 and httpUrl stays null until set.
         */
        public TopNavItemVO(String channelName, int topIndex) {
            this.channelName = channelName;
            this.topIndex = topIndex;
        }


        public int getChannelId() {
            return channelId;
        }


        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }


        public int getTopIndex() {
            return topIndex;
        }


        public void setTopIndex(int topIndex) {
            this.topIndex = topIndex;
        }


        public String getChannelName() {
            return channelName;
        }


        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }


        public String getHttpUrl() {
            return httpUrl;
        }


        public void setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
        }

    }
}
