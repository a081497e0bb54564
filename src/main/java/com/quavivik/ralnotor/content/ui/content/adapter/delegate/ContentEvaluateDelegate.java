/*
 * Renders the rating block for ProgramInfoItem entries in the content list. isForViewType picks
 * those items, onCreateViewHolder inflates the rating layout, and each bind fills the rating view,
 * installs its gate listeners, wires the tag click and the "more" link to the shared
 * ProgramViewModel, and reports exposure when the item is selected. The listeners read the bound
 * item at callback time, so each bind replaces the previous item's listeners.
 */
package com.quavivik.ralnotor.content.ui.content.adapter.delegate;

import app.proto.ServiceLocator2;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.adapter.base.ProgramBaseItemDelegate;
import com.quavivik.hsrating.limited.RatingsLimitedView;
import com.quavivik.hsrating.model.Rating;
import com.quavivik.hsrating.view.RatingHeaderView;

import java.util.List;

import kotlin.jvm.functions.Function0;

import app.proto.UserManager;
import app.proto.CollectionUtils;
import app.proto.ContentItem;
import app.proto.NetworkUtils;
import app.proto.ProgramInfoItem;
import app.proto.RatingRouter;
import app.proto.ServiceLocator;
import app.proto.ToastUtils;
import app.proto.TrackUtils;
import kotlin.Unit;

/**
 * @PackgeName: com.quavivik.ralnotor.content.ui.content.adapter.delegate
 * @ClassName: ContentEvaluateDelegate
 */
public class ContentEvaluateDelegate extends ProgramBaseItemDelegate {
    public ContentEvaluateDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // The cast assumes the adapter only hands ContentItem objects to this delegate; anything
        // else throws here before the type check runs.
        return isEvaluateItem((ContentItem) item, position);
    }

    protected boolean isEvaluateItem(@NonNull ContentItem item, int position) {
        return item instanceof ProgramInfoItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new EvaluateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_rate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        bindEvaluateItem((ContentItem) item, position, holder, payloads);
    }

    protected void bindEvaluateItem(@NonNull final ContentItem item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        final ProgramInfoItem info = (ProgramInfoItem) item;
        EvaluateViewHolder viewHolder = (EvaluateViewHolder) holder;
        // With a null target setData is skipped, so a recycled holder keeps whatever the rating
        // view last displayed.
        if (info.getTarget() != null) {
            viewHolder.ratingView.setData(info.getTarget());
        }

        viewHolder.ratingView.setIsCanRating(info.isSelected());

        // Both callbacks run the same three checks in order (network, login token, then
        // info.canRate()); each failing check shows a toast or starts login and returns true, and
        // false comes back only when all three pass.
        viewHolder.ratingView.setOnHeaderViewListener(new RatingHeaderView.RatingHeaderListener() {
            @Override
            public boolean canAddRating() {
                // 判断网络
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showShortRes(context, R.string.cc_pubres_network_error_tip);
                    return true;
                }

                // 判断是否登录
                if (!UserManager.getInstance().hasLoginToken()) {
                    // An absent token starts the login flow instead of showing a toast; the
                    // canRate check is not reached in that call.
                    UserManager.getInstance().login(context, false, null);
                    return true;
                }
                // 会员评分限制
                if (!info.canRate()) {
                    ToastUtils.showShortRes(context, R.string.cc_content_evaluate_member_limit);
                    return true;
                }

                return false;
            }

            @Override
            public boolean canModifyRating(Rating rating) {
                // 判断网络
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showShortRes(context, R.string.cc_pubres_network_error_tip);
                    return true;
                }

                // 判断是否登录
                if (!UserManager.getInstance().hasLoginToken()) {
                    UserManager.getInstance().login(context, false, null);
                    return true;
                }
                // 会员评分限制
                if (!info.canRate()) {
                    ToastUtils.showShortRes(context, R.string.cc_content_evaluate_member_limit);
                    return true;
                }

                return false;
            }
        });

        // Kotlin Function0<Unit> implemented from Java; returning null is accepted where Unit is
        // expected.
        viewHolder.ratingView.setOnRateListTagListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewModel.clickProgramRatingTag();
                return null;
            }
        });

        // The link shows only when the target exists and has ratings; clearing the listener in the
        // hidden case stops a recycled holder from keeping the previous item's click target.
        if (info.getTarget() == null || CollectionUtils.isEmpty(info.getTarget().getRatings())) {
            viewHolder.moreView.setVisibility(View.GONE);
            viewHolder.moreView.setOnClickListener(null);
        } else {
            viewHolder.moreView.setVisibility(View.VISIBLE);
            viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // viewModel is assigned in the base constructor, so the router branch only
                    // runs if it was later set to null; that branch opens the rating screen with
                    // the item time as a string and a request code of 101, and does nothing when
                    // no RatingRouter is registered.
                    if (viewModel != null) {
                        viewModel.openProgramEvaluate(info);
                    } else {
                        RatingRouter service = ServiceLocator2.getInstance().getService(RatingRouter.class);
                        if (service != null) {
                            service.openWrapper(context, String.valueOf(info.getTime()), 101);
                        }
                    }
                }
            });
        }

        if (info.isSelected()) {
            // Exposure is reported on every bind while the item is selected, so rebinding the same
            // item reports it again.
            TrackUtils.trackRatingExposure(context, info.getStartTime() + "", info.getTime() + "", TrackUtils.getContentTypeName(info.getCount3()), TrackUtils.getContentTypeName(info.getCount()));
        }
    }

    /**
     * Caches the rating view and the "more" container found once per inflated row.
     */
    static class EvaluateViewHolder extends RecyclerView.ViewHolder {
        private RatingsLimitedView ratingView;
        private LinearLayout moreView;

        EvaluateViewHolder(View itemView) {
            super(itemView);
            ratingView = itemView.findViewById(R.id.content_limited_view_evaluate);
            moreView = itemView.findViewById(R.id.content_text_evaluate_more);
        }
    }
}
