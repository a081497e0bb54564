/*
 * Renders the course summary row for CourseGroup items: subtitle, an optional extra text line, a
 * learner count, a lesson count, price and course-type text. Binding reads several CourseGroup
 * getters and maps them onto the holder's views. Every branch sets visibility both ways, so a
 * recycled holder never keeps another course's state. The isFree() flag chooses between a split
 * price display with type-dependent text and a single free-price text. A SellPointListener set
 * through setListener receives taps on the validity area, but only in the branch where getLevel()
 * is 0.
 */
package com.quavivik.ralnotor.course.adapterdelegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.course.R;

import java.util.List;

import app.proto.BaseLessonGroup;
import app.proto.CourseGroup;
import app.proto.DateTimeUtils;
import app.proto.LessonGroupViewHolder;
import app.proto.NumberFormats;

public class CourseDetailSellPointDelegate extends CourseDetailBaseDelegate {

    /**
     * Callback for taps on the validity area; it is invoked only when a listener has been set.
     */
    public interface SellPointListener {
        void onLearnClick();
    }

    /**
     * Null until setListener is called; the click handler checks it at tap time, so a listener set
     * after binding still takes effect.
     */
    private SellPointListener listener;

    public CourseDetailSellPointDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int i) {
        // The cast throws ClassCastException if the adapter holds an item that is not a
        // BaseLessonGroup.
        return isSellPointItem((BaseLessonGroup) items, i);
    }

    protected boolean isSellPointItem(@NonNull BaseLessonGroup items, int i) {
        return items instanceof CourseGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the view itself.
        return new SellPointViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_course_item_course_sell_point, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List list) {
        bindSellPointItem((BaseLessonGroup) items, i, viewHolder, list);
    }

    protected void bindSellPointItem(@NonNull BaseLessonGroup items, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull final List<Object> list) {
        CourseGroup course = (CourseGroup) items;
        SellPointViewHolder holder = (SellPointViewHolder) viewHolder;
        // 课程基本信息
        holder.nameView.setText(course.getSubtitle());
        // getCoverUrl() supplies the text of the sell point view; a null or empty value hides the
        // view instead of showing blank text.
        if (TextUtils.isEmpty(course.getCoverUrl())) {
            holder.sellPointView.setVisibility(View.GONE);
        } else {
            holder.sellPointView.setVisibility(View.VISIBLE);
            holder.sellPointView.setText(course.getCoverUrl());
        }

        // 学习人数
        String studentStr;
        // A count of zero uses its own string; any other value goes through
        // NumberFormats.formatWanCount before it is inserted into the format string.
        if (course.getSortOrder() == 0) {
            studentStr = getResources().getString(R.string.cc_course_entry_count_zero);
        } else {
            studentStr = getResources().getString(R.string.cc_course_entry_count, NumberFormats.formatWanCount(context, course.getSortOrder()));
        }
        holder.studyNumberView.setText(studentStr);
        // getScore() is turned into a string by concatenation before it is placed into the lesson
        // count format.
        holder.lessonNumberView.setText(getResources().getString(R.string.cc_course_lesson_count, course.getScore() + ""));

        // When isFree() is true, the charge layout is shown and the free text hidden; the else
        // branch does the reverse.
        if (course.isFree()) {
            holder.priceChargeLayout.setVisibility(View.VISIBLE);
            holder.priceFreeView.setVisibility(View.GONE);
            String priceStr = course.getSummary();
            if (!TextUtils.isEmpty(priceStr)) {
                // The price is split at its first dot so the two parts can be shown in separate
                // views; "99.50" gives "99" in the first view and ".50", dot included, in the
                // second.
                if (priceStr.contains(".")) {
                    int index = priceStr.indexOf(".");
                    holder.firstPriceView.setText(priceStr.substring(0, index));
                    holder.secondPriceView.setText(priceStr.substring(index, priceStr.length()));
                } else {
                    // With no dot, as in "99", the whole string goes to the first view and the
                    // second falls back to the zero-price resource.
                    holder.firstPriceView.setText(priceStr);
                    holder.secondPriceView.setText(R.string.cc_course_price_zero);
                }
            } else {
                // A null or empty price sets both views to the zero-price resource.
                holder.firstPriceView.setText(R.string.cc_course_price_zero);
                holder.secondPriceView.setText(R.string.cc_course_price_zero);
            }

            // 课程类型： 0是随到随学
            if (course.getLevel() == 0) {
                // Only this branch makes the validity area clickable; the other branches clear its
                // listener, so a recycled holder drops any older handler.
                holder.effectiveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onLearnClick();
                        }
                    }
                });
                // getPageSize() fills the day count of the anytime-learn text, and the tip icon is
                // shown next to it.
                holder.courseTypeView.setText(getResources().getString(R.string.cc_course_anytime_learn_days, course.getPageSize() + ""));
                holder.effectiveTipView.setVisibility(View.VISIBLE);
            } else {
                // getTag() is parsed as an ISO timestamp into milliseconds, then formatted as a
                // date for the validity text.
                String expiredTime = DateTimeUtils.formatDate(DateTimeUtils.parseIsoMillis(course.getTag()));
                holder.courseTypeView.setText(getResources().getString(R.string.cc_course_effective_time, expiredTime));
                holder.effectiveTipView.setVisibility(View.GONE);
                holder.effectiveLayout.setOnClickListener(null);
            }

        } else {
            // This branch uses a fixed course type text and the free-price string, and reads
            // neither the course's price nor its level.
            holder.courseTypeView.setText(getResources().getString(R.string.cc_course_anytime_learn_effective));
            holder.priceChargeLayout.setVisibility(View.GONE);
            holder.priceFreeView.setVisibility(View.VISIBLE);
            holder.priceFreeView.setText(getResources().getString(R.string.cc_course_price_for_free));
            holder.effectiveTipView.setVisibility(View.GONE);
            holder.effectiveLayout.setOnClickListener(null);
        }
    }

    public class SellPointViewHolder extends LessonGroupViewHolder {
        // 课程名称
        private TextView nameView;
        // 学习人数
        private TextView studyNumberView;
        // 课时数
        private TextView lessonNumberView;
        // 课程卖点
        private TextView sellPointView;
        // 课程类型
        private TextView courseTypeView;
        // 免费价格
        private TextView priceFreeView;
        // 收费价格布局
        private View priceChargeLayout;

        // 有效期提示
        private ImageView effectiveTipView;
        // 收费课程价格1
        private TextView firstPriceView;
        // 收费课程价格2
        private TextView secondPriceView;

        // 课程 有效期
        private View effectiveLayout;

        /**
         * All child views are looked up once here; bindSellPointItem then only sets text,
         * visibility and listeners.
         */
        public SellPointViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.course_detail_name);
            sellPointView = (TextView) itemView.findViewById(R.id.course_detail_sell_point);
            priceFreeView = (TextView) itemView.findViewById(R.id.course_detail_price_free);
            studyNumberView = (TextView) itemView.findViewById(R.id.course_detail_study_number);
            lessonNumberView = (TextView) itemView.findViewById(R.id.course_detail_lesson_number);
            courseTypeView = (TextView) itemView.findViewById(R.id.course_detail_course_type);
            effectiveTipView = (ImageView) itemView.findViewById(R.id.course_detail_effective_tip);
            effectiveLayout = itemView.findViewById(R.id.course_detail_effective_layout);
            priceChargeLayout = itemView.findViewById(R.id.course_detail_price_charge);
            firstPriceView = (TextView) itemView.findViewById(R.id.course_detail_price_first);
            secondPriceView = (TextView) itemView.findViewById(R.id.course_detail_price_second);
        }
    }

    /**
     * Replaces any previous listener; passing null turns the tap callback off.
     */
    public void setListener(SellPointListener l) {
        this.listener = l;
    }
}
