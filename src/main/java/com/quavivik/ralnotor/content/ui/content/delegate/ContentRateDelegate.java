package com.quavivik.ralnotor.content.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.content.R;
import com.quavivik.hsrating.limited.RatingsLimitedView;
import com.quavivik.hsrating.model.Rating;
import com.quavivik.hsrating.view.RatingHeaderView;

import java.util.List;

import app.proto.CollectionUtils;
import app.proto.ContentEntry;
import app.proto.ContentStatistics;
import app.proto.ModuleManager;
import app.proto.NetworkUtils;
import app.proto.RatingEntry;
import app.proto.RatingNavigator;
import app.proto.ToastUtils;

/**
 * 内容的评块条目
 */

public class ContentRateDelegate extends ContentBaseItemDelegate {

    public interface OnRateClickListener {
        void onRateClick(RatingEntry entry);
    }

    private OnRateClickListener listener;

    public ContentRateDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull Object model, int position) {
        return isRateItem((ContentEntry) model, position);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_rate, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Object model, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindRateItem((ContentEntry) model, position, holder, payloads);
    }

    class RateViewHolder extends RecyclerView.ViewHolder {

        private RatingsLimitedView ratingView;
        private LinearLayout moreLayout;

        public RateViewHolder(View itemView) {
            super(itemView);
            this.ratingView = itemView.findViewById(R.id.content_limited_view_evaluate);
            this.moreLayout = itemView.findViewById(R.id.content_text_evaluate_more);
        }
    }

    protected boolean isRateItem(@NonNull ContentEntry model, int position) {
        return model instanceof RatingEntry;
    }

    /**
     * Binds the rating block. Header and rating taps return true to consume the tap and show a
     * toast when offline. Returning false lets the rating view handle the tap itself.
     */
    protected void bindRateItem(@NonNull final ContentEntry model, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        final RatingEntry rateEntry = (RatingEntry) model;
        RateViewHolder rateHolder = (RateViewHolder) holder;

        rateHolder.ratingView.setData(rateEntry.getRatingData());
        rateHolder.ratingView.setIsCanRating(rateEntry.canRate());
        rateHolder.ratingView.setOnHeaderViewListener(new RatingHeaderView.OnHeaderViewListener() {
            @Override
            public boolean onHeaderClick() {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(context, R.string.cc_pubres_network_error_tip);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onRatingClick(Rating rating) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(context, R.string.cc_pubres_network_error_tip);
                    return true;
                }
                return false;
            }
        });

        // The "more" entry is shown only when at least one rating exists. Its listener is cleared
        // otherwise so that a recycled holder cannot open a stale entry.
        if (rateEntry.getRatingData() == null || CollectionUtils.isEmpty(rateEntry.getRatingData().getRatingList())) {
            rateHolder.moreLayout.setVisibility(View.GONE);
            rateHolder.moreLayout.setOnClickListener(null);
        } else {
            rateHolder.moreLayout.setVisibility(View.VISIBLE);
            rateHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener set by the host takes priority. Without one, the rating module is
                    // opened directly if it is available.
                    if (listener != null) {
                        listener.onRateClick(rateEntry);
                    } else {//评块
                        RatingNavigator ratingNavigator = ModuleManager.getInstance().getModule(RatingNavigator.class);
                        if (ratingNavigator != null) {
                            ratingNavigator.openRating(context, rateEntry.getRatingTarget(), String.valueOf(rateEntry.getTargetId()), rateEntry.canRate());
                        }
                    }
                }
            });
        }

        // The exposure is reported only when the user is allowed to rate. It is reported on every
        // bind, so scrolling the item back into view reports again.
        if (rateEntry.canRate()) {
            ContentStatistics.reportRatingExposure(context, rateEntry.getContentId(),
                    rateEntry.getStatId() + "", ContentStatistics.getSourceCode(rateEntry.isHidden()),
                    ContentStatistics.getTypeCode(rateEntry.getType()));
        }
    }

    public void setRateListener(OnRateClickListener listener) {
        this.listener = listener;
    }
}
