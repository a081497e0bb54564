package com.quavivik.ralnotor.emoticon.core.data.page;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.UUID;

import app.proto.PageItem;

/**
 * A tab of the emoticon panel: the pages it shows, its tool bar icon, and the text shown when it
 * has no page.
 */
public class PageSetEntity<T extends PageItem> implements Serializable {

    protected String uuid = UUID.randomUUID().toString();

    protected LinkedList<T> pageEntityList = new LinkedList<>();

    protected boolean lazy;

    protected String iconUri;

    protected String emptyText;

    public PageSetEntity(Builder builder) {
        if (builder.pageEntityList != null) {
            pageEntityList.addAll(builder.pageEntityList);
        }
        lazy = builder.lazy;
        iconUri = builder.iconUri;
        emptyText = builder.emptyText;
        if (builder.uuid != null) {
            uuid = builder.uuid;
        }
    }

    public String getUuid() {
        return uuid;
    }

    public String getIconUri() {
        return iconUri;
    }

    public LinkedList<T> getPageEntityList() {
        return pageEntityList;
    }

    /**
     * A set without pages still takes one page, which shows the empty view.
     */
    public int getPageCount() {
        return getPageCount(false);
    }

    /**
     * With onlyReal, the count of real pages, which may be 0.
     */
    public int getPageCount(boolean onlyReal) {
        int size = pageEntityList.size();
        return onlyReal || size > 0 ? size : 1;
    }

    public boolean isLazy() {
        return lazy;
    }

    /**
     * The page shown while the set has no page: its empty text, centred.
     */
    public View getEmptyView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(emptyText);
        return view;
    }

    public static class Builder<T extends PageItem> {

        protected LinkedList<T> pageEntityList = new LinkedList<>();

        protected boolean lazy = true;

        protected String iconUri;

        protected String emptyText;

        protected String uuid;

        public Builder setPageItem(T pageItem) {
            pageEntityList.add(pageItem);
            return this;
        }

        public Builder setLazy(boolean lazy) {
            this.lazy = lazy;
            return this;
        }

        public Builder setIcon(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public Builder setEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public PageSetEntity<T> build() {
            return new PageSetEntity<>(this);
        }
    }
}
