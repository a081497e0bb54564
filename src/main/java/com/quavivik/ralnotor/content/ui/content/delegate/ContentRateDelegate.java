/*
 * Renders the rating block of a content page for EvaluateEntry items. bindRateItem gives the
 * entry's rating pack and rating permission to a RatingsLimitedView, and installs a header
 * listener that checks the network before a rating is added or changed. It shows a "more" row only
 * when there are ratings. A "more" tap goes to the OnRateClickListener from setRateListener when
 * one is set, and otherwise to the RatingRouter service. A rating exposure is tracked on every
 * bind where the entry can be rated.
 */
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
import app.proto.TrackUtils;
import app.proto.ServiceLocator2;
import app.proto.NetworkUtils;
import app.proto.EvaluateEntry;
import app.proto.RatingRouter;
import app.proto.ToastUtils;

/**
 * 内容的评块条目
 */

public class ContentRateDelegate extends ContentBaseItemDelegate {

    /**
     * Lets the host take over the "more" tap; with none set, the RatingRouter fallback is used.
     */
    public interface OnRateClickListener {
        void onRateClick(EvaluateEntry entry);
    }

    private OnRateClickListener listener;

    public ContentRateDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object model, int position) {
        // Position is ignored; only EvaluateEntry instances match.
        return isRateItem((ContentEntry) model, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_rate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object model, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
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
        return model instanceof EvaluateEntry;
    }

    protected void bindRateItem(@NonNull final ContentEntry model, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        final EvaluateEntry rateEntry = (EvaluateEntry) model;
        RateViewHolder rateHolder = (RateViewHolder) holder;

        // Data and the rate permission are pushed again on every bind, so a recycled holder shows
        // the current entry.
        rateHolder.ratingView.setData(rateEntry.getRatingPack());
        rateHolder.ratingView.setIsCanRating(rateEntry.canRate());
        rateHolder.ratingView.setOnHeaderViewListener(new RatingHeaderView.RatingHeaderListener() {
            @Override
            public boolean canAddRating() {
                // Both callbacks behave the same way: with no network they show the network-error
                // toast and return true, and otherwise they return false.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(context, R.string.cc_pubres_network_error_tip);
                    return true;
                }
                return false;
            }

            @Override
            public boolean canModifyRating(Rating rating) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(context, R.string.cc_pubres_network_error_tip);
                    return true;
                }
                return false;
            }
        });

        // A null pack or an empty ratings list hides the row and clears its handler, so a recycled
        // holder cannot open the previous entry's ratings.
        if (rateEntry.getRatingPack() == null || CollectionUtils.isEmpty(rateEntry.getRatingPack().getRatings())) {
            rateHolder.moreLayout.setVisibility(View.GONE);
            rateHolder.moreLayout.setOnClickListener(null);
        } else {
            rateHolder.moreLayout.setVisibility(View.VISIBLE);
            rateHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener takes priority. The router fallback runs only when no listener
                    // is set, does nothing if the service is not registered, and passes the
                    // content id as a string along with the fixed code 101.
                    if (listener != null) {
                        listener.onRateClick(rateEntry);
                    } else {//评块
                        RatingRouter ratingNavigator = ServiceLocator2.getInstance().getService(RatingRouter.class);
                        if (ratingNavigator != null) {
                            ratingNavigator.openWrapper(context, String.valueOf(rateEntry.getContentId()), 101);
                        }
                    }
                }
            });
        }

        // Only rateable entries are tracked, once per bind, so rebinding the same row tracks it
        // again.
        if (rateEntry.canRate()) {
            TrackUtils.trackRatingExposure(context, rateEntry.getContentId() + "",
                    rateEntry.getStatId() + "", TrackUtils.toStatValue(rateEntry.isHidden()),
                    TrackUtils.toStatValue(rateEntry.getType()));
        }
    }

    /**
     * Replaces any earlier listener; passing null brings back the RatingRouter fallback.
     */
    public void setRateListener(OnRateClickListener listener) {
        this.listener = listener;
    }
}
