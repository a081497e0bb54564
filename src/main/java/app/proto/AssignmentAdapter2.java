/*
 * Feeds a RecyclerView with a header row at position 0 and an assignment row at every other
 * position, reading row data from the shared assignments list. getItemViewType decides the row
 * kind, onCreateViewHolder inflates a layout for that kind, and onBindViewHolder branches on the
 * holder class it receives. Clicks on the header, on row containers and from SwipeAssignmentView
 * callbacks all go to one optional AssignmentClickListener set through setListener. When no
 * listener is set, every click is dropped.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.StuGroupAssignmentItemVO;
import com.quavivik.ralnotor.group.space.view.SwipeAssignmentView;

import java.util.List;

public class AssignmentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeAssignmentView.OnSwipeClickListener {

    /**
     * View types returned by getItemViewType. onCreateViewHolder compares only against
     * TYPE_HEADER, so any other value produces a content row.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_HEADER_ALT = 1;
    private static final int TYPE_CONTENT_DEFAULT = 0;
    /**
     * Compared with the group's open type string in bindContent. Only this exact value makes the
     * avatar tag visible.
     */
    private static final String OPEN_TYPE_OPEN = "1";
    private static final String STATUS_UNOPENED = "0";

    private Context context;
    /**
     * Stored by reference from the constructor and read on every bind and every count.
     */
    private List<StuGroupAssignmentItemVO> assignments;
    /**
     * Null until setListener is called. Every forwarding callback checks it before calling.
     */
    private AssignmentClickListener listener = null;

    public AssignmentAdapter2(Context context, List<StuGroupAssignmentItemVO> assignments) {
        this.context = context;
        this.assignments = assignments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only TYPE_HEADER gets the header layout. Every other view type inflates the content
        // group layout.
        if (viewType == TYPE_HEADER) {
            holder = new HeaderViewHolder(inflater.inflate(R.layout.cc_group_space_assignment_item_header, parent, false));
        } else {
            holder = new AssignmentViewHolder(inflater.inflate(R.layout.cc_group_space_assignment_item_content_group, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching on the holder class gives the same result as checking the view type, because
        // onCreateViewHolder builds a HeaderViewHolder only for TYPE_HEADER.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The header binds no data. It only gets the handler that forwards to the listener's
            // onMoreClick.
            headerViewHolder.headerContainer.setOnClickListener(headerClickListener);
        } else {
            AssignmentViewHolder viewHolder = (AssignmentViewHolder) holder;
            bindContent(viewHolder, position);
        }
    }

    private void bindContent(AssignmentViewHolder holder, int position) {
        // The adapter position is used directly as the list index.
        StuGroupAssignmentItemVO assignment = assignments.get(position);
        StuGroupAssignmentItemVO.BusinessInfoBean businessInfo = assignment.getBusinessInfo();
        // Without business info, the row falls back to the placeholder avatar, an empty name and a
        // hidden tag, so a recycled holder never keeps another group's values.
        if (businessInfo != null) {
            ImageViewExtKt.loadImageSized(holder.contentAvatar,
                    businessInfo.getAvatar(),
                    R.drawable.cc_core_group_message_list,
                    R.drawable.cc_core_group_message_list);

            holder.groupNameText.setText(businessInfo.getGroupName());

            // The tag shows only when the open type equals OPEN_TYPE_OPEN. Its image is the charge
            // picture when isCharge is exactly 1; any other value picks the second icon.
            if (OPEN_TYPE_OPEN.equals(businessInfo.getOpenType())) {
                holder.contentAvatarTag.setVisibility(View.VISIBLE);
                if (businessInfo.isCharge() == 1) {
                    holder.contentAvatarTag.setImageResource(R.drawable.cc_pic_charge);
                } else {
                    holder.contentAvatarTag.setImageResource(R.drawable.cc_comment_editor_private_icon);
                }
            } else {
                holder.contentAvatarTag.setVisibility(View.GONE);
            }
        } else {
            holder.contentAvatar.setImageResource(R.drawable.cc_core_group_message_list);
            holder.groupNameText.setText("");
            holder.contentAvatarTag.setVisibility(View.GONE);
        }
        // Both counts are set whether or not business info exists. The unfinished and finished
        // counts are passed as format arguments to their string resources.
        holder.waitCommitText.setText(context.getResources().getString(R.string.cc_group_space_assignment_wait_submit_count, assignment.getUnfinishCount()));
        holder.completelyText.setText(context.getResources().getString(R.string.cc_group_space_assignment_status_committed_count, assignment.getFinishCount()));

        // Storing the position as the tag lets the listener find the clicked row from the View
        // alone. The click is forwarded to onSwipeTopOpen.
        holder.contentContainer.setTag(position);
        holder.contentContainer.setOnClickListener(moreClickListener);
        // Hiding these on every bind resets whatever state a recycled holder carried.
        holder.topSwipeView.setVisibility(View.GONE);
        holder.bottomSwipeView.setVisibility(View.GONE);
        holder.moreContainer.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the header is not shown either.
        return assignments != null ? assignments.size() : 0;
    }

    /**
     * SwipeAssignmentView callback. It forwards the view to the listener's onSwipeTopDelete.
     */
    @Override
    public void onReadyCommitClick(View view) {
        if (listener != null) {
            listener.onSwipeTopDelete(view);
        }
    }

    /**
     * SwipeAssignmentView callback. It forwards the view to the listener's onTopClick.
     */
    @Override
    public void onOptClick(View view) {
        if (listener != null) {
            listener.onTopClick(view);
        }
    }

    /**
     * SwipeAssignmentView callback. It forwards the view to the listener's onBottomDelete.
     */
    @Override
    public void onContentClick(View view) {
        if (listener != null) {
            listener.onBottomDelete(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Every other position is reported as content.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Setting a new listener, or null, takes effect on the next click, because the handlers read
     * the field each time.
     */
    public void setListener(AssignmentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds only the clickable container of the header layout.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout headerContainer;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerContainer = (RelativeLayout) itemView.findViewById(R.id.rl_assignment_header_container);
        }
    }

    /**
     * Looks up the views of one content row once at creation so that binding does not search the
     * layout again. The casts assume the layout uses these widget types.
     */
    class AssignmentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentContainer;
        ImageView contentAvatar;
        ImageView contentAvatarTag;
        TextView groupNameText;
        TextView waitCommitText;
        TextView completelyText;
        SwipeAssignmentView topSwipeView;
        SwipeAssignmentView bottomSwipeView;
        RelativeLayout moreContainer;

        AssignmentViewHolder(View itemView) {
            super(itemView);
            contentContainer = (RelativeLayout) itemView.findViewById(R.id.rl_assignment_content_group_container);
            contentAvatar = (ImageView) itemView.findViewById(R.id.image_assignment_content_group_avatar);
            contentAvatarTag = (ImageView) itemView.findViewById(R.id.image_assignment_content_group_avatar_tag);
            groupNameText = (TextView) itemView.findViewById(R.id.text_assignment_content_group_name);
            waitCommitText = (TextView) itemView.findViewById(R.id.text_assignment_wait_commit);
            completelyText = (TextView) itemView.findViewById(R.id.text_assignment_completely);
            topSwipeView = (SwipeAssignmentView) itemView.findViewById(R.id.swipe_assignment_view_top);
            bottomSwipeView = (SwipeAssignmentView) itemView.findViewById(R.id.swipe_assignment_view_bottom);
            moreContainer = (RelativeLayout) itemView.findViewById(R.id.rl_assignment_content_more_container);
        }
    }

    /**
     * Forwards clicks to onBottomClick when a listener is set.
     */
    private View.OnClickListener bottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onBottomClick(view);
            }
        }
    };
    /**
     * Attached to every row container in bindContent. It forwards clicks to onSwipeTopOpen.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onSwipeTopOpen(view);
            }
        }
    };

    /**
     * Attached to the header container. It forwards clicks to onMoreClick.
     */
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onMoreClick(view);
            }
        }
    };
    /**
     * Forwards clicks to onHeaderClick when a listener is set.
     */
    private View.OnClickListener topClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onHeaderClick(view);
            }
        }
    };

    /**
     * Receives every click forwarded by the adapter. Each method gets the clicked View; for row
     * containers, the View's tag holds the row position.
     */
    public interface AssignmentClickListener {
        void onSwipeTopDelete(View view);

        void onSwipeTopOpen(View view);

        void onBottomClick(View view);

        void onHeaderClick(View view);

        void onTopClick(View view);

        void onMoreClick(View view);

        void onBottomDelete(View view);
    }

}
