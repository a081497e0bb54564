/*
 * Renders a rating row in the course detail list for LessonItem entries, using a layout that holds
 * a limited ratings view and a "more" link. The adapter first calls isForViewType, which casts the
 * item and checks its type, then creates a RateViewHolder, then binds it. Binding passes the
 * item's payload to the ratings view and lets its finished flag decide whether rating is allowed.
 * It also installs a header listener that checks connectivity before a rating is added or
 * modified. The more link is shown and wired to an evaluation router only when the payload carries
 * at least one rating.
 */
package com.quavivik.ralnotor.course.adapterdelegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.course.R;
import com.quavivik.hsrating.limited.RatingsLimitedView;
import com.quavivik.hsrating.model.Rating;
import com.quavivik.hsrating.view.RatingHeaderView;

import java.util.List;

import app.proto.BaseLessonGroup;
import app.proto.CollectionUtils;
import app.proto.LessonGroupViewHolder;
import app.proto.LessonItem;
import app.proto.NetworkUtils;
import app.proto.RatingRouter;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;
import app.proto.BiEventBuilder;

public class CourseDetailRateDelegate extends CourseDetailBaseDelegate {

    public CourseDetailRateDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int i) {
        // The cast assumes every adapter item is a BaseLessonGroup; any other type throws
        // ClassCastException before the type test runs.
        return isRateItem((BaseLessonGroup) items, i);
    }

    /**
     * Protected so a subclass can change which items this delegate claims; the index argument is
     * not used here.
     */
    protected boolean isRateItem(@NonNull BaseLessonGroup items, int i) {
        return items instanceof LessonItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new CourseDetailRateDelegate.RateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_course_item_rate, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List list) {
        bindRateItem((BaseLessonGroup) items, i, viewHolder, list);
    }

    protected void bindRateItem(@NonNull BaseLessonGroup items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List list) {
        final LessonItem lessonItem = (LessonItem) items;
        RateViewHolder holder = (RateViewHolder) viewHolder;
        holder.ratingView.setData(lessonItem.getPayload());
        holder.ratingView.setIsCanRating(lessonItem.isFinished());
        // A new listener is installed on every bind so that it captures the lessonItem bound now,
        // not one from an earlier use of the recycled holder.
        holder.ratingView.setOnHeaderViewListener(new RatingHeaderView.RatingHeaderListener() {
            @Override
            public boolean canAddRating() {
                // When offline this shows a short error toast and returns true without logging
                // anything; when online it logs the appraise event with the lesson id and returns
                // false.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showShortRes(context, R.string.cc_pubres_network_error_tip);
                    return true;
                }
                BiEventBuilder.getInstance().begin(context, "Course_Intro_Appraise").
                        addParam("courseid", lessonItem.getLessonId()).commit();
                return false;
            }

            @Override
            public boolean canModifyRating(Rating rating) {
                // Same connectivity check as canAddRating, returning true offline and false
                // online, but no event is logged here.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showShortRes(context, R.string.cc_pubres_network_error_tip);
                    return true;
                }
                return false;
            }
        });
        // A null payload or an empty ratings list takes the else branch, so the link appears only
        // when there is at least one rating.
        if (lessonItem.getPayload() != null && !CollectionUtils.isEmpty(lessonItem.getPayload().getRatings())) {
            holder.evaluateMoreView.setVisibility(View.VISIBLE);
            holder.evaluateMoreView.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               // The router is resolved at click time and may be
                                                               // null; in that case nothing opens, but the event
                                                               // below is still logged.
                                                               RatingRouter router = ServiceLocator2.getInstance().getService(RatingRouter.class);
                                                               if (router != null) {
                                                                   router.openEvaluate(context, -1L, lessonItem.getPosition(), String.valueOf(lessonItem.getLessonId()), lessonItem.isFinished(), 0);
                                                               }
                                                               BiEventBuilder.getInstance().begin(context, "Course_Intro_MoreAppraise").
                                                                       addParam("courseid", lessonItem.getLessonId()).commit();
                                                           }
                                                       }
            );
        } else {
            // Clearing the listener keeps a recycled holder from holding a click handler bound to
            // an earlier item.
            holder.evaluateMoreView.setVisibility(View.GONE);
            holder.evaluateMoreView.setOnClickListener(null);
        }
    }

    public void release() {
    }

    /**
     * Both child views are looked up once, at creation, so each bind only has to set data.
     */
    class RateViewHolder extends LessonGroupViewHolder {
        private RatingsLimitedView ratingView;
        private LinearLayout evaluateMoreView;

        public RateViewHolder(View itemView) {
            super(itemView);
            ratingView = (RatingsLimitedView) itemView.findViewById(R.id.course_detail_limited_view_evaluate);
            evaluateMoreView = (LinearLayout) itemView.findViewById(R.id.course_detail_text_evaluate_more);
        }
    }
}
