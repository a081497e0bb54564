package com.quavivik.ralnotor.discover.core.ancient.data.convert.mock;

/**
 * One item of a card: its cell type (e.g. 1011 live, 1012 trailer), its data, and the channel,
 * floor and category it was shown in.
 */
public class MockContentItem<T> {
    public int type;
    public T data;
    public String channelId;
    public String floorId;
    public String category;

    public MockContentItem() {
    }

    public MockContentItem(T data) {
        this.data = data;
    }
}
