package app.proto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.business.group.object.GroupStatBaseInfo;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegate;

import java.util.List;

/**
 * The content's group block of the content page (GroupContentItem): the group's name and member
 * count; "go" enters the group, or asks to pay for it when it charges.
 */
public class GroupActionDelegate extends AdapterDelegate<ContentEntry> {

    /** What the content page does on the group and creator blocks' actions. */
    public interface GroupActionListener {
        void onEnterGroupClick();

        void onPayGroupRequest();

        void onFollowClick(boolean isFollowing, long userId);
    }

    private final Context context;
    private GroupActionListener listener;

    public GroupActionDelegate(Context context) {
        this.context = context;
    }

    public void setListener(GroupActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        return item instanceof GroupContentItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @NonNull List<Object> payloads) {
        final GroupContentItem groupItem = (GroupContentItem) item;
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        GroupStatBaseInfo stat = groupItem.getGroupStat();
        groupHolder.nameView.setText(stat == null ? "" : stat.getGroupName());
        groupHolder.countView.setText(stat == null ? "" : String.valueOf(stat.getMemberCount()));
        groupHolder.goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (groupItem.isCharge()) {
                    listener.onPayGroupRequest();
                } else {
                    listener.onEnterGroupClick();
                }
            }
        });
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView countView;
        final View goView;

        GroupViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.content_group_name);
            countView = itemView.findViewById(R.id.content_group_number_count);
            goView = itemView.findViewById(R.id.content_group_go);
        }
    }
}
