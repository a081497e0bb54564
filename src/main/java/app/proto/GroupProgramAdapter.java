/*
 * RecyclerView adapter that draws each GroupProgramItemVo in a list owned by the caller as a
 * program card, or as a loading placeholder when the entry is null. onCreateViewHolder inflates
 * the same layout for every row and onBindViewHolder fills it in. The payload overload redoes only
 * the subscribe count and subscribe button, for partial updates. The card and its subscribe button
 * share the adapter's own onClick, which reads the item back from the view tag and passes it to
 * OnProgramClickListener; each latest-program row gets its own click listener. The list is stored
 * by reference, so the caller must notify the adapter after changing it.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.business.content.vo.GroupProgramItemVo;
import com.quavivik.ralnotor.business.content.vo.LatestProgramItemVo;
import com.quavivik.ralnotor.group.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GroupProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_GROUP = 2;

    private Context context;

    private List<GroupProgramItemVo> items;

    private LayoutInflater inflater;

    /**
     * May be null; every call site checks it before calling.
     */
    private OnProgramClickListener listener;

    /**
     * Built once in the constructor with the square placeholder and reused for every cover load.
     */
    private DisplayImageOptions coverOptions = null;

    /**
     * Gap in dp placed above every latest-program row after the first; converted to pixels for
     * each row with DisplayUtils.dpToPx.
     */
    private static final int MARGIN_DP = 12;
    public GroupProgramAdapter(Context context, List<GroupProgramItemVo> items, OnProgramClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        coverOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_default_holder_square);
    }

    /**
     * viewType is ignored, so every row is a ProgramViewHolder; the casts in both bind methods
     * depend on this.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cc_group_item_program, parent, false);
        return new ProgramViewHolder(view);
    }

    /**
     * With no payloads this falls back to the full bind. Otherwise only the last payload is used,
     * and only if it is a GroupProgramItemVo; any other payload type changes nothing. For example,
     * notifyItemChanged(pos, updatedItem) refreshes the count text and the subscribe button but
     * leaves the cover and latest rows as they were.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Earlier payloads in the same batch are ignored, so the newest one wins.
            Object payload = payloads.get(payloads.size() - 1);
            if (payload instanceof GroupProgramItemVo) {
                GroupProgramItemVo item = (GroupProgramItemVo) payload;
                ProgramViewHolder programViewHolder = (ProgramViewHolder) holder;
                bindSubscribeCount(item, programViewHolder);
                bindSubscribeState(item, programViewHolder);
            }
        }
    }

    /**
     * Full bind. A null list entry selects the placeholder branch. Because holders are reused
     * across both states, each branch must set again every visibility and background that the
     * other branch changes.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupProgramItemVo item = items.get(position);
        ProgramViewHolder programViewHolder = (ProgramViewHolder) holder;
        if (item != null) {
            programViewHolder.nameText.setVisibility(View.VISIBLE);
            programViewHolder.nameText.setText(item.getSeriesName());

            programViewHolder.infoLayout.setVisibility(View.VISIBLE);

            bindSubscribeCount(item, programViewHolder);
            String timeShow = TimeUtils.formatTime(AppContextHolder.getInstance().getContext(), item.getUpdateTime());
            programViewHolder.dateText.setText(context.getString(R.string.cc_group_program_update_time, timeShow));
            programViewHolder.descText.setText(item.getSeriesDesc());

            // Removes the loading background that the placeholder branch may have left on this
            // recycled holder.
            programViewHolder.groupLayout.setBackground(null);

            List<LatestProgramItemVo> latestProgramList = item.getLatestProgramItemVoList();
            // The rows are rebuilt before the clicks are bound, because bindLatestClicks walks the
            // children that addLatestViews has just created.
            if (latestProgramList != null && latestProgramList.size() > 0) {
                addLatestViews(programViewHolder.latestProgramLayout, latestProgramList);
                bindLatestClicks(programViewHolder.latestProgramLayout, latestProgramList);
                programViewHolder.latestNameText.setVisibility(View.VISIBLE);
                programViewHolder.latestProgramLayout.setVisibility(View.VISIBLE);
                programViewHolder.latestLayout.setBackground(null);

                programViewHolder.videoCountText.setVisibility(View.VISIBLE);
                // The video count appears only when there are latest rows to show.
                programViewHolder.videoCountText.setText(context.getString(R.string.cc_group_program_num, String.valueOf(item.getVideoCount())));
            } else {
                programViewHolder.latestNameText.setVisibility(View.GONE);
                programViewHolder.latestProgramLayout.setVisibility(View.GONE);
                programViewHolder.latestLayout.setBackground(null);

                programViewHolder.videoCountText.setVisibility(View.GONE);
            }

            programViewHolder.contentText.setText(context.getString(R.string.cc_group_program_latest_no_content));

            // With no description, the empty view appears only if latest programs were already
            // requested and the list is non-null and empty, and the divider line always shows.
            // With a description, the empty view is hidden and the line shows only when the list
            // has entries. Example: desc "", hasRequested true, list [] gives empty view VISIBLE
            // and line VISIBLE; desc "abc", list [] gives both GONE.
            if (TextUtils.isEmpty(item.getSeriesDesc())) {
                programViewHolder.descText.setVisibility(View.GONE);

                if (item.isHasRequestedLatestProgram() && (latestProgramList != null && latestProgramList.size() == 0)) {
                    programViewHolder.latestEmptyView.setVisibility(View.VISIBLE);
                } else {
                    programViewHolder.latestEmptyView.setVisibility(View.GONE);
                }
                programViewHolder.latestLine.setVisibility(View.VISIBLE);
            } else {
                programViewHolder.descText.setVisibility(View.VISIBLE);
                programViewHolder.latestEmptyView.setVisibility(View.GONE);

                if (latestProgramList == null || (latestProgramList != null && latestProgramList.size() == 0)) {
                    programViewHolder.latestLine.setVisibility(View.GONE);
                } else {
                    programViewHolder.latestLine.setVisibility(View.VISIBLE);
                }
            }

            programViewHolder.subscribeLayout.setVisibility(View.VISIBLE);

            bindSubscribeState(item, programViewHolder);

            // Both clickable views carry the item as their tag; onClick tells them apart by view
            // id and reads the item from the tag.
            programViewHolder.subscribeLayout.setOnClickListener(this);
            programViewHolder.subscribeLayout.setTag(item);
            programViewHolder.parent.setTag(item);
            programViewHolder.parent.setOnClickListener(this);

            ImageLoaderHelper.getHeadPicLoader().displayImage(item.getCoverUrl(), programViewHolder.coverImage, coverOptions);
        } else {
            // Placeholder branch: hides all text and the subscribe button and shows the loading
            // backgrounds in their place.
            programViewHolder.nameText.setVisibility(View.GONE);

            programViewHolder.infoLayout.setVisibility(View.GONE);

            programViewHolder.descText.setVisibility(View.GONE);

            programViewHolder.groupLayout.setBackgroundResource(R.drawable.cc_group_program_loading);
            programViewHolder.latestLayout.setBackgroundResource(R.drawable.cc_group_program_latest_loading);

            programViewHolder.latestNameText.setVisibility(View.GONE);
            programViewHolder.latestProgramLayout.setVisibility(View.GONE);
            programViewHolder.videoCountText.setVisibility(View.GONE);

            programViewHolder.subscribeLayout.setVisibility(View.GONE);

            // Clearing the tag means a click on a placeholder card reaches onClick with a null
            // item, so onProgramClick is not called.
            programViewHolder.parent.setTag(null);

            programViewHolder.coverImage.setImageResource(R.drawable.cc_core_default_holder_square);

            programViewHolder.latestEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the old children first so a recycled holder does not pile up rows. The first row is
     * added with its inflated params; each later row gets WRAP_CONTENT params with a MARGIN_DP top
     * margin. Example: three items give three children, the last two with a 12dp top margin.
     */
    private void addLatestViews(LinearLayout latestProgramLayout, List<LatestProgramItemVo> latestProgramList) {
        if (latestProgramList == null || latestProgramList.size() == 0) {
            return;
        }

        int len = latestProgramList.size();

        latestProgramLayout.removeAllViews();

        for (int i = 0; i < len; i++) {
            LatestProgramItemVo item = latestProgramList.get(i);
            View latestView = createLatestView(item);

            if (i == 0) {
                latestProgramLayout.addView(latestView);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, DisplayUtils.dpToPx(context, MARGIN_DP), 0, 0);
                latestView.setLayoutParams(params);
                latestProgramLayout.addView(latestView);
            }
        }
    }

    /**
     * Pairs child i with list item i through the tag. The click handler reads the tag when the
     * click happens, so rebinding the holder to a new list also changes what later clicks report.
     */
    private void bindLatestClicks(LinearLayout latestProgramLayout, List<LatestProgramItemVo> latestProgramList) {
        if (latestProgramList == null || latestProgramList.size() == 0) {
            return;
        }

        int childCount = latestProgramLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = latestProgramLayout.getChildAt(i);

            childView.setTag(latestProgramList.get(i));

            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LatestProgramItemVo item = (LatestProgramItemVo) v.getTag();
                    if (listener != null && item != null) {
                        listener.onLatestProgramClick(item);
                    }
                }
            });
        }
    }

    /**
     * Inflates with no parent, so the row has no LayoutParams from its parent; addLatestViews sets
     * params only for rows after the first. The icon is VISIBLE only for content type 1; otherwise
     * it is INVISIBLE and still takes up its space. A live status other than 0, 10 or 11 leaves
     * the icon drawable as the layout defines it.
     */
    private View createLatestView(LatestProgramItemVo item) {
        if (item == null) {
            return null;
        }

        View latestView = LayoutInflater.from(context).inflate(R.layout.cc_group_program_item_latest, null);
        TextView latestText = (TextView) latestView.findViewById(R.id.tv_lastest_program);
        ImageView latestImage = (ImageView) latestView.findViewById(R.id.iv_lastest_program);
        if (item.getContentType() == 1) {
            latestImage.setVisibility(View.VISIBLE);
        } else {
            latestImage.setVisibility(View.INVISIBLE);
        }
        latestText.setText(item.getVideoName());
        // live status: 0 trailer, 11 review, 10 live
        if (item.getLiveStatus() == 0) {
            latestImage.setImageResource(R.drawable.cc_group_program_trailer);
            latestText.setText(item.getVideoName());
        } else if (item.getLiveStatus() == 11) {
            latestImage.setBackgroundResource(R.drawable.cc_group_program_review);
            latestText.setText(item.getVideoName());
        } else if (item.getLiveStatus() == 10) {
            latestImage.setBackgroundResource(R.drawable.cc_group_program_live);
            latestText.setText(item.getVideoName());
        }

        return latestView;
    }

    /**
     * Both branches set the text, the left drawable and the background, so a recycled holder never
     * keeps the look of the other state. Subscribed shows no icon; not subscribed shows the add
     * icon on the left.
     */
    private void bindSubscribeState(GroupProgramItemVo item, ProgramViewHolder programViewHolder) {
        if (item == null) {
            return;
        }

        if (item.isHasSubscribe()) {
            programViewHolder.subscribeText.setText(context.getString(R.string.cc_group_program_subscribed));
            programViewHolder.subscribeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            programViewHolder.subscribeLayout.setBackgroundResource(R.drawable.cc_core_btn_un_reserve_content_selecter);
        } else {
            programViewHolder.subscribeText.setText(context.getString(R.string.cc_group_program_subscribe));
            programViewHolder.subscribeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cc_group_program_add, 0, 0, 0);
            programViewHolder.subscribeLayout.setBackgroundResource(R.drawable.cc_core_btn_reserve_content_selecter);
        }
    }

    /**
     * A count above zero is inserted into the format string, e.g. 5 becomes the format filled with
     * "5". Zero or a negative count shows the none text instead.
     */
    private void bindSubscribeCount(GroupProgramItemVo item, ProgramViewHolder programViewHolder) {
        if (item == null) {
            return;
        }

        if (item.getSubscribeCount() > 0) {
            programViewHolder.subscribeNumText.setText(context.getString(R.string.cc_group_program_subscribe_count_format, String.valueOf(item.getSubscribeCount())));
        } else {
            programViewHolder.subscribeNumText.setText(context.getString(R.string.cc_group_program_subscribe_count_none));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sends the click on by view id. The subscribe button passes the tagged item even when it is
     * null; the card click requires a non-null item.
     */
    @Override
    public void onClick(View v) {
        GroupProgramItemVo item = (GroupProgramItemVo) v.getTag();

        int id = v.getId();
        if (id == R.id.rl_subscribe) {
            if (listener != null) {
                listener.onSubscribeClick(item);
            }
        } else if (id == R.id.parent) {
            if (listener != null && item != null) {
                listener.onProgramClick(item);
            }
        }
    }

    /**
     * Callbacks for the adapter's three click targets: the card, one latest-program row and the
     * subscribe button.
     */
    public interface OnProgramClickListener {

        public void onProgramClick(GroupProgramItemVo item);

        public void onLatestProgramClick(LatestProgramItemVo item);

        public void onSubscribeClick(GroupProgramItemVo item);

    }

    /**
     * Looks up every child view once when the holder is created, so binding does no further
     * findViewById calls.
     */
    static class ProgramViewHolder extends RecyclerView.ViewHolder {

        public View parent;

        public View groupLayout;

        public View infoLayout;

        public ImageView coverImage;

        public TextView nameText;

        public TextView subscribeNumText;

        public TextView videoCountText;

        public TextView dateText;

        public TextView descText;

        public View latestLayout;

        public TextView latestNameText;

        public LinearLayout latestProgramLayout;

        public TextView contentText;

        public View subscribeLayout;

        public TextView subscribeText;

        public View latestLine;

        public View latestEmptyView;

        public ProgramViewHolder(View itemView) {
            super(itemView);

            parent = itemView.findViewById(R.id.parent);

            groupLayout = itemView.findViewById(R.id.ll_group_program);

            infoLayout = itemView.findViewById(R.id.ll_program_info);

            latestLayout = itemView.findViewById(R.id.ll_latest_program);

            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);

            nameText = (TextView) itemView.findViewById(R.id.tv_program_name);

            subscribeNumText = (TextView) itemView.findViewById(R.id.tv_subscribe_num);

            videoCountText = (TextView) itemView.findViewById(R.id.tv_videoCount);

            dateText = (TextView) itemView.findViewById(R.id.tv_date);

            descText = (TextView) itemView.findViewById(R.id.tv_Des);

            latestProgramLayout = (LinearLayout) itemView.findViewById(R.id.ll_latestProgram);

            subscribeLayout = itemView.findViewById(R.id.rl_subscribe);

            latestNameText = (TextView) itemView.findViewById(R.id.tv_lastest_program);

            subscribeText = (TextView) itemView.findViewById(R.id.tv_subscribe);

            latestLine = itemView.findViewById(R.id.latest_program_line);

            latestEmptyView = itemView.findViewById(R.id.latestProgram_empty);

            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
