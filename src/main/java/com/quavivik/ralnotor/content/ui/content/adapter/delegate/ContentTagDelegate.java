/*
 * Renders a section tag row in the content list: the delegate claims TagItem entries, shows their
 * name, and reports a tag-show event when the name equals the recommend tab string.
 */
package com.quavivik.ralnotor.content.ui.content.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.adapter.base.ProgramBaseItemDelegate;
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendSourceType;

import java.util.List;

import app.proto.ContentItem;
import app.proto.TagItem;
import app.proto.TrackUtils;

public class ContentTagDelegate extends ProgramBaseItemDelegate {
    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        return isTagItem((ContentItem) item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindTagItem((ContentItem) item, position, holder, payloads);
    }

    public ContentTagDelegate(Context context) {
        super(context);
    }

    /**
     * Position is unused; a subclass may override this to narrow matching.
     */
    protected boolean isTagItem(@NonNull ContentItem item, int position) {
        return item instanceof TagItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ContentTagDelegate.TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_tag,
                parent, false));
    }

    protected void bindTagItem(@NonNull ContentItem item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        TagItem tagItem = (TagItem) item;
        TagViewHolder tagViewHolder = (TagViewHolder) holder;
        tagViewHolder.tagNameText.setText(tagItem.getTagName());
        // The comparison uses the localized resource string, so only a tag whose text matches it
        // in the current locale is reported, and the event fires on every bind, rebinds of the
        // same row included.
        if (getResources().getString(R.string.cc_content_tab_recommend).equals(tagItem.getTagName())) {
            // The start time is sent as a string, and the source type is the one
            // ProgramRecommendSourceType gives for value 0.
            TrackUtils.reportTagShow(context, "" + tagItem.getStartTime(), TrackUtils.toStatValue(tagItem.getCount()), tagItem.getTagName(), "", ProgramRecommendSourceType.Companion.fromValue(0));
        }
    }


    public class TagViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-visible so bindTagItem can set the name directly.
         */
        TextView tagNameText;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagNameText = (TextView) itemView.findViewById(R.id.content_tag_name);
        }
    }
}
