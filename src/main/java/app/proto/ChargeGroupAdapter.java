/*
 * Lists charge groups in a RecyclerView through HFRecyclerViewAdapter, with one item layout for
 * every row. For each row, bindView first clears the recycled holder with reset. It then fills the
 * name, price, member count and id text, and chooses which buttons to show by two tests: whether
 * the group has a fission activity, and whether it can be set. Taps go to the ChargeGroupListener
 * given to setListener, with the bound position and ChargeGroupVo. While no listener is set, taps
 * do nothing.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.group.ChargeGroupVo;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.List;

public class ChargeGroupAdapter extends HFRecyclerViewAdapter<ChargeGroupVo> {

    /**
     * Every row reports this one view type, and generateViewHolder builds a holder only for 0, so
     * the two must change together.
     */
    private final int viewType = 0;
    private ChargeGroupListener listener;

    ///////////////////////////////////////////////////////////////////////////
    // 构造方法
    ///////////////////////////////////////////////////////////////////////////
    public ChargeGroupAdapter(List<ChargeGroupVo> groups) {
        super(groups);
    }
    ///////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////

    public void setListener(ChargeGroupListener listener) {
        // The click handlers read this field when tapped, not when bound, so whichever listener is
        // set at tap time receives the event, and null silences all taps.
        this.listener = listener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 父类方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int getViewType(int position) {
        return viewType;
    }

    /**
     * Only viewType 0 gets a holder; any other value yields null, which is why getViewType must
     * keep returning 0.
     */
    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            // attachToRoot is false so the RecyclerView adds the view itself, while the parent
            // still supplies the layout params.
            View groupItemView = inflater.inflate(R.layout.item_charge_group, parent, false);
            viewHolder = new ChargeGroupViewHolder(groupItemView);
        }
        return viewHolder;
    }

    /**
     * Holders of any other class are left untouched. Order matters: reset hides every optional
     * view, each branch then shows only what applies, and the isCanSet block runs last so it
     * overrides both branches.
     */
    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ChargeGroupViewHolder) {
            ChargeGroupViewHolder groupViewHolder = (ChargeGroupViewHolder) viewHolder;
            Context context = viewHolder.itemView.getContext();
            // position is used directly as an index into mDataList from the base class.
            final ChargeGroupVo chargeGroupVo = mDataList.get(position);

            // Rows are recycled, so without reset a row could keep the texts and visible buttons
            // of the group it showed before.
            groupViewHolder.reset();
            groupViewHolder.groupNameView.setText(chargeGroupVo.getName());

            String priceText;
            // When the initial and current prices match, only the current price is shown.
            // Otherwise both go through NumberFormats.formatTwoDecimals into
            // charge_price_with_init_price, current price first and initial price second.
            if (chargeGroupVo.isInitNowPriceSame()) {
                priceText = context.getString(R.string.charge_price,
                        NumberFormats.formatTwoDecimals(chargeGroupVo.getPrice()));
            } else {
                priceText = context.getString(R.string.charge_price_with_init_price,
                        NumberFormats.formatTwoDecimals(chargeGroupVo.getPrice()),
                        NumberFormats.formatTwoDecimals(chargeGroupVo.getInitSupervisePrice()));
            }
            // Price text, member count and group id are each formatted separately, then combined
            // in the charge_group_content template.
            String content = context.getString(R.string.charge_group_content,
                    priceText,
                    context.getString(R.string.charge_group_member_count, chargeGroupVo.getMemberCount()),
                    context.getString(R.string.charge_group_id, chargeGroupVo.getGroupId()));
            groupViewHolder.contentText.setText(content);

            // 有裂变活动编辑
            if (chargeGroupVo.getActivityVo() != null) {
                // Activity branch: shows the fission block with follower count and end date, plus
                // the share, person-card and edit actions.
                groupViewHolder.fissionActivityView.setVisibility(View.VISIBLE);
                groupViewHolder.followedCountText
                        .setText(context.getString(R.string.fission_follow_count,
                                chargeGroupVo.getActivityVo().getFollowedCount()));
                groupViewHolder.endDateText.setText(
                        context.getString(R.string.fission_end_date,
                                DateUtils5.toDateString(chargeGroupVo.getActivityVo().getEndDate())));
                // 展示分享
                groupViewHolder.shareText.setVisibility(View.VISIBLE);
                groupViewHolder.editText.setVisibility(View.VISIBLE);

                // The tags record the position on the views, but the handlers below use the
                // position and chargeGroupVo captured in this bind.
                groupViewHolder.shareText.setTag(position);
                groupViewHolder.editText.setTag(position);

                // Share is wired only in this branch. In the other branch shareText keeps any
                // listener from an earlier bind, but reset keeps it hidden there.
                groupViewHolder.shareText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onShareClick(position, chargeGroupVo);
                        }
                    }
                });

                // The label switches to "modify" only when popup info exists with an activity id
                // above 0. A null popup, or an id of 0 or less, counts as no card set yet.
                groupViewHolder.setPersonCardText.setVisibility(View.VISIBLE);
                // 已经设置过名片时显示修改
                if (chargeGroupVo.getActivityPopupInfo() == null || chargeGroupVo.getActivityPopupInfo().getActivityId() <= 0) {
                    groupViewHolder.setPersonCardText.setText(R.string.fission_step_title_set_person_card);
                } else {
                    groupViewHolder.setPersonCardText.setText(R.string.fission_step_title_modify_person_card);
                }

                groupViewHolder.setPersonCardText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSetPersonCardClick(position, chargeGroupVo);
                        }
                    }
                });

                // One handler serves both the edit button and the whole row, so tapping anywhere
                // on the row calls onEditClick.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onEditClick(position, chargeGroupVo);
                        }
                    }
                };
                groupViewHolder.editText.setOnClickListener(onClickListener);
                groupViewHolder.itemView.setOnClickListener(onClickListener);

                // 如果是后台创建的，不显示编辑按钮
                if (chargeGroupVo.getActivityVo().isFromBackGround()) {
                    // Activities created from the back end lose only the edit button; the row tap
                    // set above still calls onEditClick.
                    groupViewHolder.editText.setVisibility(View.GONE);
                } else {
                    groupViewHolder.editText.setVisibility(View.VISIBLE);
                }
            } else {
                // 无裂变营销活动时，hide编辑按钮
                groupViewHolder.editText.setVisibility(View.GONE);
                // 展示创建按钮
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCreateClick(position, chargeGroupVo);
                        }
                    }
                };
                // Without an activity, both the create button and the row call onCreateClick.
                // setEnabled(true) is needed because reset does not re-enable createText after an
                // earlier bind with isCanSet false disabled it.
                groupViewHolder.createText.setVisibility(View.VISIBLE);
                groupViewHolder.createText.setTag(position);
                groupViewHolder.createText.setOnClickListener(onClickListener);
                groupViewHolder.createText.setEnabled(true);
                groupViewHolder.itemView.setTag(position);
                groupViewHolder.itemView.setOnClickListener(onClickListener);
            }

            // 不可进行设置时，不显示编辑和分享
            if (!chargeGroupVo.isCanSet()) {
                // Runs after both branches and overrides them: activity views are hidden, the
                // create button stays visible but disabled, and the row click is cleared. If an
                // activity exists, the share and edit listeners stay attached, but their views are
                // gone.
                groupViewHolder.fissionActivityView.setVisibility(View.GONE);
                groupViewHolder.editText.setVisibility(View.GONE);
                groupViewHolder.shareText.setVisibility(View.GONE);
                groupViewHolder.setPersonCardText.setVisibility(View.GONE);
                // disable创建按钮
                groupViewHolder.createText.setVisibility(View.VISIBLE);
                groupViewHolder.createText.setEnabled(false);
                groupViewHolder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Every callback receives the position captured at bind time, together with the group object
     * shown in that row.
     */
    public interface ChargeGroupListener {
        void onShareClick(int position, ChargeGroupVo chargeGroupVo);

        void onEditClick(int position, ChargeGroupVo chargeGroupVo);

        void onCreateClick(int position, ChargeGroupVo chargeGroupVo);

        void onSetPersonCardClick(int position, ChargeGroupVo chargeGroupVo);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 内部类
    ///////////////////////////////////////////////////////////////////////////

    static class ChargeGroupViewHolder extends RecyclerView.ViewHolder {
        TextView groupNameView;
        View fissionActivityView;
        TextView followedCountText;
        TextView endDateText;
        TextView contentText;
        TextView shareText;
        TextView editText;
        TextView createText;
        TextView setPersonCardText;


        /**
         * Each view is looked up once here, so binds do not search the layout again. Every id must
         * exist in item_charge_group, because reset and bindView use each field without a null
         * check.
         */
        public ChargeGroupViewHolder(View itemView) {
            super(itemView);
            groupNameView = (TextView) itemView.findViewById(R.id.group_name);
            fissionActivityView = itemView.findViewById(R.id.fissionActivityView);
            followedCountText = (TextView) itemView.findViewById(R.id.followedCountTextView);
            endDateText = (TextView) itemView.findViewById(R.id.endDateTextView);
            shareText = (TextView) itemView.findViewById(R.id.shareTextView);
            editText = (TextView) itemView.findViewById(R.id.editTextView);
            createText = (TextView) itemView.findViewById(R.id.createTextView);
            setPersonCardText = (TextView) itemView.findViewById(R.id.setPersonCardTextView);
            contentText = (TextView) itemView.findViewById(R.id.group_content);
        }

        /**
         * Clears texts and hides every optional view, createText included. It leaves the enabled
         * state and click listeners as they were, so bindView must set those itself.
         */
        public void reset() {
            groupNameView.setText("");
            followedCountText.setText("");
            endDateText.setText("");
            contentText.setText("");
            fissionActivityView.setVisibility(View.GONE);
            shareText.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            createText.setVisibility(View.GONE);
            setPersonCardText.setVisibility(View.GONE);
        }
    }


}
