package com.quavivik.ralnotor.emoticon.core.data.page;

import java.util.ArrayList;
import java.util.List;

import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroupType;

import app.proto.PageItem;
import app.proto.ViewProvider;

/**
 * An emoticon group cut into grid pages. The emoticon list is kept, not copied, so reload() picks
 * up emoticons added to it later (the recent and favorite groups).
 */
public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {

    private final List<T> emoticonList;

    private final int rows;

    private final int columns;

    private final EmoticonPageEntity.DelBtnStatus delBtnStatus;

    private final EmoticonGroupType groupType;

    private final ViewProvider itemFactory;

    /** The favorite group: its first page starts with the setting cell. */
    private final boolean separatorFlag;

    public EmoticonPageSetEntity(Builder<T> builder) {
        super(builder);
        emoticonList = builder.emoticonList;
        rows = builder.rows;
        columns = builder.columns;
        delBtnStatus = builder.delBtnStatus;
        groupType = builder.groupType;
        itemFactory = builder.itemFactory;
        separatorFlag = builder.separatorFlag;
        reload();
    }

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public EmoticonGroupType getGroupType() {
        return groupType;
    }

    /**
     * Cuts the emoticon list into pages again. Each page holds rows x columns cells, less one for
     * the delete cell and, on the first page of the favorite group, one for the setting cell.
     */
    public void reload() {
        pageEntityList.clear();
        if (emoticonList == null || rows <= 0 || columns <= 0) {
            return;
        }
        int cells = rows * columns - (delBtnStatus == EmoticonPageEntity.DelBtnStatus.GONE ? 0 : 1);
        int start = 0;
        int size = emoticonList.size();
        while (start < size || (separatorFlag && pageEntityList.isEmpty())) {
            boolean setting = separatorFlag && pageEntityList.isEmpty();
            int end = Math.min(size, start + cells - (setting ? 1 : 0));
            EmoticonPageEntity<T> page = new EmoticonPageEntity<>();
            page.setEmoticonList(new ArrayList<>(emoticonList.subList(start, end)));
            page.setRow(rows);
            page.setColumn(columns);
            page.setDelBtnStatus(delBtnStatus);
            page.setShowSetting(setting);
            page.setDelegate(itemFactory);
            pageEntityList.add(page);
            start = end;
        }
    }

    public static class Builder<T> extends PageSetEntity.Builder<EmoticonPageEntity> {

        protected List<T> emoticonList;

        protected int rows;

        protected int columns;

        protected EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;

        protected EmoticonGroupType groupType;

        protected ViewProvider itemFactory;

        protected boolean separatorFlag;

        public Builder<T> setEmoticonList(List<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder<T> setRows(int rows) {
            this.rows = rows;
            return this;
        }

        public Builder<T> setColumns(int columns) {
            this.columns = columns;
            return this;
        }

        public Builder<T> setDelBtnStatus(EmoticonPageEntity.DelBtnStatus delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        public Builder<T> setGroupType(EmoticonGroupType groupType) {
            this.groupType = groupType;
            return this;
        }

        /** The group id becomes the set's uuid, so listeners find the set by group id. */
        public Builder<T> setGroupId(String groupId) {
            this.uuid = groupId;
            return this;
        }

        public Builder<T> setItemFactory(ViewProvider itemFactory) {
            this.itemFactory = itemFactory;
            return this;
        }

        public Builder<T> setSeparatorFlag(boolean separatorFlag) {
            this.separatorFlag = separatorFlag;
            return this;
        }

        @Override
        public Builder<T> setEmptyText(String emptyText) {
            super.setEmptyText(emptyText);
            return this;
        }

        @Override
        public Builder<T> setIcon(String iconUri) {
            super.setIcon(iconUri);
            return this;
        }

        @Override
        public EmoticonPageSetEntity<T> build() {
            return new EmoticonPageSetEntity<>(this);
        }
    }
}
