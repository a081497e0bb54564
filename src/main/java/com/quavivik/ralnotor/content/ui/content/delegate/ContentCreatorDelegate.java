package com.quavivik.ralnotor.content.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;

import java.util.List;

import app.proto.ContentEntry;
import app.proto.CreatorEntry;
import app.proto.GroupActionDelegate;
import app.proto.UserInfo;

/**
 * 内容的创建者条目: the creator's name, their content count and followers; tapping the followers
 * follows or unfollows the creator (relation states 1 and 3 are "following").
 */
public class ContentCreatorDelegate extends ContentBaseItemDelegate {

    private GroupActionDelegate.GroupActionListener listener;

    public ContentCreatorDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object model, int position) {
        return model instanceof CreatorEntry;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new CreatorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_author_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object model, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        CreatorEntry entry = (CreatorEntry) model;
        CreatorViewHolder creatorHolder = (CreatorViewHolder) holder;
        final UserInfo user = entry.getUserInfo();
        if (user == null) {
            return;
        }
        creatorHolder.nameView.setText(TextUtils.isEmpty(user.getName()) ? user.getNickName() : user.getName());
        creatorHolder.summaryView.setText(entry.getPrograms() == null ? "" : String.valueOf(entry.getPrograms().size()));
        creatorHolder.fansView.setText(String.valueOf(user.getFollowCount()));
        creatorHolder.fansView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean following = user.getRelationState() == 1 || user.getRelationState() == 3;
                    listener.onFollowClick(following, user.getUserId());
                }
            }
        });
    }

    public void setListener(GroupActionDelegate.GroupActionListener listener) {
        this.listener = listener;
    }

    static class CreatorViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView summaryView;
        final TextView fansView;

        CreatorViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.content_author_name);
            summaryView = itemView.findViewById(R.id.content_author_summary);
            fansView = itemView.findViewById(R.id.content_author_fans);
        }
    }
}
