package app.proto;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.business.person.object.PersonCardVo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegate;

import java.util.List;

/**
 * The content creator's block of the content page (CreatorEntry): the creator's name, the names of
 * their latest contents and their followers; tapping the followers follows or unfollows the creator
 * (relation states 1 and 3 are "following").
 */
public class GroupActionDelegate extends AdapterDelegate<ContentEntry> {

    /**
     * What the content page does on the actions about the content's group and creator: entering
     * or paying for the group (its pay dialog and exception screen), following the creator.
     */
    public interface GroupActionListener {
        void onEnterGroupClick();

        void onPayGroupRequest();

        void onFollowClick(boolean isFollowing, long userId);
    }

    private GroupActionListener listener;

    public void setListener(GroupActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        return item instanceof CreatorEntry;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new CreatorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_author_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @NonNull List<Object> payloads) {
        CreatorEntry entry = (CreatorEntry) item;
        CreatorViewHolder creatorHolder = (CreatorViewHolder) holder;
        final PersonCardVo user = entry.getUserInfo();
        if (user == null) {
            return;
        }
        creatorHolder.nameView.setText(TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName());
        StringBuilder latest = new StringBuilder(); // the creator's latest contents by name (the list ends with a blank one)
        if (entry.getPrograms() != null) {
            for (ProgramInfoVo program : entry.getPrograms()) {
                if (!TextUtils.isEmpty(program.getVideoName())) {
                    latest.append(latest.length() > 0 ? "\n" : "").append(program.getVideoName());
                }
            }
        }
        creatorHolder.summaryView.setText(latest);
        creatorHolder.fansView.setText(String.valueOf(user.getFollowedMeCount()));
        creatorHolder.fansView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    boolean following = user.getRelationStatus() == 1 || user.getRelationStatus() == 3;
                    listener.onFollowClick(following, user.getUserId());
                }
            }
        });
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
