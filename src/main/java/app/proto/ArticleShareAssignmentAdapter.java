/*
 * Binds a header/footer-capable list of ArticleShareVO.AssignmentVO entries into rows that show
 * the creator's avatar, the creator's name and a relative creation time. There is a single view
 * type, so generateViewHolder inflates one row layout and bindView fills it. Every row shares two
 * click listeners created in the constructor. Each reads the row position from view tags and
 * forwards to the CompletedAssignmentListener given through setListener; until one is set, clicks
 * do nothing.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.List;

public class ArticleShareAssignmentAdapter extends HFRecyclerViewAdapter<ArticleShareVO.AssignmentVO> {

    /**
     * The only view type. getViewType returns it for every position, so the switch in
     * generateViewHolder has a single case.
     */
    private final int viewType = 0;
    private Context context;
    private static final int defaultAvatarRes = R.drawable.cc_core_avatar_default_icon;
    /**
     * Built once in the constructor and reused by every row, so binding allocates no listeners.
     */
    private View.OnClickListener checkClickListener;
    private View.OnClickListener avatarClickListener;
    public interface CompletedAssignmentListener {
        void onCheckClick(View v);

        void onAuatarAndNameClick(View v);
    }

    private CompletedAssignmentListener listener = null;

    public ArticleShareAssignmentAdapter(List<ArticleShareVO.AssignmentVO> dataList, Context context) {
        super(dataList);
        checkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time rather than captured, so setListener
                // works whether it is called before or after rows are bound.
                if(listener != null) {
                    listener.onCheckClick(v);
                }
            }
        };
        avatarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onAuatarAndNameClick(v);
                }
            }
        };
        this.context = context;
    }

    @Override
    public int getViewType(final int pos) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (type) {
            case viewType:
                View itemView = inflater.inflate(R.layout.cc_group_space_complete_assignment_item_layout,
                        viewGroup, false);
                holder = new CompletedAssignmentViewHolder(itemView);
                break;
        }
        // Stays null for any type other than viewType.
        return holder;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, int pos) {
        if (viewHolder instanceof CompletedAssignmentViewHolder) {
            CompletedAssignmentViewHolder holder = (CompletedAssignmentViewHolder) viewHolder;
            // Clears a recycled holder first; the creator branch below then sets the avatar and
            // name in both cases.
            holder.reset();
            ArticleShareVO.AssignmentVO item = mDataList.get(pos);
            UserVO createUser = item.getCreatedUser();
            if (createUser != null) {
                GlideImageUtil.loadImage(holder.avatarView, createUser.getAvatar());
                holder.nameView.setText(createUser.getDisplayName());
            } else {
                holder.avatarView.setImageResource(defaultAvatarRes);
                holder.nameView.setText("");
            }
            // The creation time is shown relative to the server time kept in AppPreferences, not
            // the device clock.
            holder.dateView.setText(DateTimeUtils.formatTimeAgo(AppPreferences.getInstance().getServerTime(), DateTimeUtils.toIsoMillisString(item.getCreatedTime())));
            // Avatar and name carry the position under a keyed tag, while the whole row uses the
            // plain tag, so each listener must read the tag that matches the view it receives.
            holder.nameView.setTag(R.id.cc_group_space_detail_image_tag, pos);
            holder.nameView.setOnClickListener(avatarClickListener);
            holder.avatarView.setTag(R.id.cc_group_space_detail_image_tag, pos);
            holder.avatarView.setOnClickListener(avatarClickListener);
            holder.itemView.setTag(pos);
            holder.itemView.setOnClickListener(checkClickListener);
        }
        // Hides the footer while getItemCount() is below 20 and shows it otherwise: a count of 19
        // gives GONE and 20 gives VISIBLE. This runs on every bind, whatever the holder type.
        getFooterView().setVisibility(getItemCount() < 20 ? View.GONE : View.VISIBLE);
    }

    public void setListener(CompletedAssignmentListener actionListener) {
        this.listener = actionListener;
    }

    static class CompletedAssignmentViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView dateView;

        public CompletedAssignmentViewHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        private void bindViews() {
            avatarView = (ImageView) itemView.findViewById(R.id.image_avatar_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
        }

        /**
         * Setting image resource 0 removes the previous drawable before the row is rebound.
         */
        public void reset() {
            nameView.setText("");
            avatarView.setImageResource(0);
            dateView.setText("");
        }
    }
}
