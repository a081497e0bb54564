/*
 * Picks a layout per row from each item's type, fills task rows with title, time and action text,
 * and sends every click to the one ActionListener the host sets. The adapter keeps the host's list
 * reference, not a copy, so the host changes that list and then notifies the adapter. A click
 * while no listener is set is dropped.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.StuAssignmentItemVO;

import java.util.List;

/**
 * The student's assignments of one group (AllAssignmentFragment): a row per task with its title,
 * publish time and an action (hand in, or open the handed-in answer), plus the list's own marker
 * rows: type 20 ends the list, type 30 opens all assignments. Each clickable view carries its
 * row position as tag, which the listener reads back.
 */
public class StuAssignmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any item type other than 20 or 30 becomes TYPE_ITEM, so there are only three view types.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_END = 20;
    private static final int TYPE_VIEW_ALL = 30;

    private final Context context;
    private final List<StuAssignmentItemVO> items;
    private ActionListener actionListener;
    private int assignmentType;

    public StuAssignmentAdapter(Context context, List<StuAssignmentItemVO> items) {
        this.context = context;
        this.items = items;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** 0: one group's assignments (ends with "view all"); 1: all of them. */
    public void setAssignmentType(int assignmentType) {
        this.assignmentType = assignmentType;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an item of type 5 maps to view type 0, while 20 and 30 pass through
        // unchanged to pick the marker layouts in onCreateViewHolder.
        int type = items.get(position).getType();
        return type == TYPE_END || type == TYPE_VIEW_ALL ? type : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_END) {
            return new MarkerHolder(inflater.inflate(R.layout.cc_group_space_assignment_item_end, parent, false));
        }
        if (viewType == TYPE_VIEW_ALL) {
            return new MarkerHolder(inflater.inflate(R.layout.cc_group_space_assignment_item_view_all, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.cc_group_space_assignment_item_stu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is the position at bind time, marker rows included, so it matches items only
        // while every list change is notified and rows are rebound.
        holder.itemView.setTag(position);
        if (holder instanceof MarkerHolder) {
            // Only the view-all marker gets a click handler; the end marker stays inert.
            if (getItemViewType(position) == TYPE_VIEW_ALL) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onViewAllClick(v);
                        }
                    }
                });
            }
            // Returning here keeps marker holders away from the ItemHolder cast below.
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        StuAssignmentItemVO item = items.get(position);
        itemHolder.titleText.setText(item.getTaskTitle());
        // The publish time is turned into display text by ZoneFormatUtils.convertWithSession.
        itemHolder.timeText.setText(ZoneFormatUtils.convertWithSession(item.getPublishTime()));
        // Not handed in yet: the action hands in; else it opens the answer.
        itemHolder.actionText.setText(item.getFinishCommentId() == 0
                ? R.string.cc_group_space_assignment_btn_commit_text
                : R.string.cc_group_space_assignment_btn_no_commit_text);
        // The action and delete views get their own position tags, because the listener receives
        // those views, not the row.
        itemHolder.actionText.setTag(position);
        itemHolder.deleteText.setTag(position);
        // Listeners are set again on every bind, so a recycled holder reports through the current
        // listener field.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemClick4(v);
                }
            }
        });
        itemHolder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionClick(v);
                }
            }
        });
        itemHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onDeleteClick(v);
                }
            }
        });
    }

    /**
     * Each callback receives the clicked view, whose tag holds the row position to look up in the
     * host's list.
     */
    public interface ActionListener {
        void onFilterClick(View view);

        void onItemClick4(View v);

        void onDeleteClick(View v);

        void onActionClick(View v);

        void onViewAllClick(View v);
    }

    /**
     * The four views are found once when the holder is created, so binding does no layout
     * searches.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView timeText;
        final TextView actionText;
        final TextView deleteText;

        ItemHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text_assignment_title);
            timeText = (TextView) itemView.findViewById(R.id.text_assignment_time);
            actionText = (TextView) itemView.findViewById(R.id.text_assignment_opt);
            deleteText = (TextView) itemView.findViewById(R.id.text_assignment_delete);
        }
    }

    /**
     * Holds no views, since marker rows bind no data.
     */
    static class MarkerHolder extends RecyclerView.ViewHolder {
        MarkerHolder(View itemView) {
            super(itemView);
        }
    }
}
