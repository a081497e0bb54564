/*
 * Shows a list of AssignmentItemVo cards, with an optional trailing footer row switched on through
 * setShowFooter. getItemCount adds one slot when the footer is on, and getItemViewType maps the
 * slot just past the data to the footer type. onCreateViewHolder inflates either a card or the
 * footer layout to match. onBindViewHolder fills only card holders: it switches between the
 * published and unpublished sections, formats counts and times, and wires four click targets to
 * the AssignmentActionListener passed to the constructor. The footer needs no binding beyond its
 * own constructor.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentItemVo;
import com.quavivik.ralnotor.group.space.remote.model.vo.SourceInfoVo;
import com.quavivik.ralnotor.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class AssignmentAdapter extends BaseRecyclerViewAdapter<AssignmentItemVo> {

    /**
     * View type constants. For any other value, onCreateViewHolder returns null.
     */
    private final int itemType = 1;
    private final int footerType = 2;

    /**
     * Fixed at construction. When false, the source group line is hidden on every card.
     */
    private boolean showGroupName;
    private boolean showFooter = false;
    private AssignmentActionListener listener;

    /**
     * This only changes what getItemCount reports. Nothing here calls a notify method, so the
     * footer appears or disappears only after the adapter is notified.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public AssignmentAdapter(List<AssignmentItemVo> dataList, boolean showGroupName, AssignmentActionListener listener) {
        super(dataList);
        this.showGroupName = showGroupName;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: with 5 items and the footer on, this returns 6, and position 5 becomes the
        // footer.
        if (showFooter) {
            return mDataList.size() + 1;
        } else {
            return mDataList.size();
        }
    }

    @Override
    public int getItemViewType(int pos) {
        // Compares against the data size, not the item count, so with the footer off no bound
        // position reaches this branch.
        if (pos == mDataList.size()) {
            return footerType;
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == itemType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_group_space_item_assignment_no_group, parent, false);
            holder = new AssignmentViewHolder(view);
        } else if (viewType == footerType) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_group_space_assignment_item_end, parent, false);
            holder = new FooterViewHolder(footer);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        if (holder instanceof AssignmentViewHolder) {
            // pos and item are final, so the click listeners below capture this bind's values; a
            // reused holder gets fresh listeners that replace the old ones.
            final AssignmentItemVo item = mDataList.get(pos);
            AssignmentViewHolder vh = (AssignmentViewHolder) holder;
            final Context context = holder.itemView.getContext();

            vh.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(pos, item);
                    }
                }
            });
            vh.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onShareClick(pos, item);
                    }
                }
            });
            vh.urgeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUrgeClick(pos, item);
                    }
                }
            });

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(pos, item);
                    }
                }
            });

            vh.nameView.setText(item.getTaskTitle());
            // The program line appears only for source type 2 with source info present. Otherwise
            // it is hidden, so a recycled card never shows a previous item's program.
            if (item.getSourceType() == 2 && item.getSourceInfo() != null) {
                vh.relateProgramView.setVisibility(View.VISIBLE);
                vh.relateProgramView.setText(context.getString(R.string.cc_group_space_relate_program_format, item.getSourceInfo().getVideoName()));
            } else {
                vh.relateProgramView.setVisibility(View.GONE);
            }

            // The group line needs both the constructor flag and business info. Its text is also
            // cleared when hidden.
            if (showGroupName && item.getBusinessInfo() != null) {
                vh.fromGroupView.setVisibility(View.VISIBLE);
                vh.fromGroupView.setText(context.getString(R.string.cc_group_space_from_group_format, item.getBusinessInfo().getGroupName()));
            } else {
                vh.fromGroupView.setVisibility(View.GONE);
                vh.fromGroupView.setText("");
            }
            // The publish time is formatted relative to the server time from AppPreferences.
            vh.timeView.setText(DateTimeUtils.formatDateDotted(AppPreferences.getInstance().getServerTime(),
                    DateTimeUtils.formatIsoToMinute(item.getPublishTime())));

            // Published cards show share, urge and the counts section; unpublished cards hide all
            // three and show a tip instead. Both branches set every one of these views, so
            // recycled holders never carry state over.
            if (item.isPublished()) {
                vh.shareButton.setVisibility(View.VISIBLE);
                vh.urgeButton.setVisibility(View.VISIBLE);
                vh.publishedPartView.setVisibility(View.VISIBLE);
                vh.publishTipView.setVisibility(View.GONE);
                vh.submitCountView.setText(context.getString(R.string.cc_group_space_assignment_submit_count_format, NumberFormats.formatWanCount(context, item.getFinishCount())));
                // The not-submitted count shows only when the initial join count is positive.
                // INVISIBLE rather than GONE keeps its space in the row.
                if (item.getInitJoinCount() > 0) {
                    vh.dividerView.setVisibility(View.VISIBLE);
                    vh.notSubmitCountView.setVisibility(View.VISIBLE);
                    // Example: 30 current joiners with 12 finished gives 18 not submitted.
                    int count = item.getCurrentJoinCount() - item.getFinishCount();
                    vh.notSubmitCountView.setText(context.getString(R.string.cc_group_space_assignment_not_submit_count_format, NumberFormats.formatWanCount(context, count)));
                } else {
                    vh.dividerView.setVisibility(View.INVISIBLE);
                    vh.notSubmitCountView.setVisibility(View.INVISIBLE);
                }
                // The urge button's enabled state is set only here; on unpublished cards the
                // button is hidden instead.
                vh.urgeButton.setEnabled(item.isCallEnable());
            } else {
                vh.shareButton.setVisibility(View.GONE);
                vh.urgeButton.setVisibility(View.GONE);
                vh.publishedPartView.setVisibility(View.GONE);
                vh.publishTipView.setVisibility(View.VISIBLE);
                // The no-program tip is used when source info is missing, or when its live status
                // is 0 and it has no valid forecast. Every other case gets the general tip.
                SourceInfoVo sourceInfo = item.getSourceInfo();
                if (sourceInfo != null) {
                    if (sourceInfo.getLiveStatus() == 0) {
                        if (!sourceInfo.isValidForecast()) {
                            vh.publishTipView.setText(R.string.cc_group_space_publish_tip_no_program);
                        } else {
                            vh.publishTipView.setText(R.string.cc_group_space_publish_tip);
                        }
                    } else {
                        vh.publishTipView.setText(R.string.cc_group_space_publish_tip);
                    }
                } else {
                    vh.publishTipView.setText(R.string.cc_group_space_publish_tip_no_program);
                }
            }

            // The last data item drops its bottom padding; every other card keeps it as spacing
            // before the next card.
            if (pos == mDataList.size() - 1) {
                vh.bottomPaddingView.setVisibility(View.GONE);
            } else {
                vh.bottomPaddingView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up every view once, at creation, so binding only sets content. Since findViewById
     * returns null for an id missing from the inflated layout, each id must exist in the card
     * layout.
     */
    static class AssignmentViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;          // 作业名称
        TextView relateProgramView;
        TextView fromGroupView;     // 来自圈子名称
        TextView timeView;          // 发起时间
        TextView submitCountView;   // 提交数
        TextView notSubmitCountView;   // 未提交数
        TextView publishTipView;    // 未发布提示
        View publishedPartView;     // 已发布部分

        View moreButton;
        View shareButton;
        View urgeButton;
        View bottomPaddingView;     //底部分割区域，为卡片之间提供分割
        View dividerView;           // 作业已提交和未提交数之间的分割线
        View dividerLeftView;       // 作业已提交和未提交数之间的分割线

        public AssignmentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.assignment_name);
            relateProgramView = (TextView) itemView.findViewById(R.id.relate_program_name);
            fromGroupView = (TextView) itemView.findViewById(R.id.from_group_name);
            timeView = (TextView) itemView.findViewById(R.id.time);
            submitCountView = (TextView) itemView.findViewById(R.id.submit_count);
            dividerView = itemView.findViewById(R.id.divider_line);
            dividerLeftView = itemView.findViewById(R.id.divider_line_left);
            notSubmitCountView = (TextView) itemView.findViewById(R.id.not_submit_count);
            publishedPartView = itemView.findViewById(R.id.published_part);
            publishTipView = (TextView) itemView.findViewById(R.id.publish_tip);

            moreButton = itemView.findViewById(R.id.btn_more);
            shareButton = itemView.findViewById(R.id.btn_share);
            urgeButton = itemView.findViewById(R.id.btn_urge);

            bottomPaddingView = itemView.findViewById(R.id.bottom_padding_view);
        }
    }

    /**
     * Each callback receives the position and item captured when the card was last bound.
     */
    public interface AssignmentActionListener {
        void onMoreClick(int position, AssignmentItemVo item);

        void onUrgeClick(int position, AssignmentItemVo item);

        void onItemClick(int position, AssignmentItemVo item);

        void onShareClick(int position, AssignmentItemVo item);
    }

    /**
     * Only sets the footer container's background color from resources. onBindViewHolder skips
     * this holder.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);

            itemView.findViewById(R.id.foot_container)
                    .setBackgroundColor(itemView.getContext()
                            .getResources()
                            .getColor(R.color.cc_richtext_business_base_gray));
        }
    }
}
