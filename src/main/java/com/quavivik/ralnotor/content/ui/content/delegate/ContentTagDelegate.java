/*
 * Shows section heading rows in the content list: isForViewType claims TagEntry items,
 * onCreateViewHolder inflates a one-text row, and binding sets the heading title. Only the heading
 * whose title equals the localized recommend tab string also records an exposure, labelled with
 * the page type name TrackUtils derives from the entry's type.
 */
package com.quavivik.ralnotor.content.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;

import java.util.List;

import app.proto.ContentEntry;
import app.proto.ContentStatistics;
import app.proto.TrackUtils;
import app.proto.TagEntry;

/**
 * 前置标签Delegate
 */
public class ContentTagDelegate extends ContentBaseItemDelegate {

    public ContentTagDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        return isTagType((ContentEntry) items, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        bindTagItem((ContentEntry) items, position, holder, payloads);
    }

    protected boolean isTagType(@NonNull ContentEntry items, int position) {
        // Matches by runtime class only; position is unused.
        return items instanceof TagEntry;
    }

    protected void bindTagItem(@NonNull final ContentEntry items, int position, @NonNull RecyclerView.ViewHolder holder,
                               @NonNull List<Object> payloads) {
        final TagEntry tagEntry = (TagEntry) items;

        TagViewHolder tagViewHolder = (TagViewHolder) holder;
        tagViewHolder.tagNameText.setText(tagEntry.getTitle());
        // The resource string is the receiver of equals, so a null title simply does not match.
        // Every bind of this heading reports another exposure, with an empty attribute string.
        if (getContext().getString(R.string.cc_content_tab_recommend).equals(tagEntry.getTitle())) {
            ContentStatistics.trackExposure(context, tagEntry.getSourceId(), TrackUtils.getContentTypeName(tagEntry.getType()), tagEntry.getTitle(), "");
        }
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        TextView tagNameText;

        public TagViewHolder(View view) {
            super(view);
            tagNameText = view.findViewById(R.id.content_tag_name);
        }

    }
}
