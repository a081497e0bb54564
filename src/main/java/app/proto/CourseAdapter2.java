/*
 * Binds a list of CourseVo into single-type rows, each showing a cover, a name, and either a
 * subscriber count with an update time or a not-released message. A course with status 10 shows
 * both statistics; any other status hides the update time and reuses the count view for the
 * not-released text. A tap on the more button or on the row is passed to an optional
 * OnCourseClickListener along with the adapter position the row was bound at.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.CourseVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.List;

public class CourseAdapter2 extends HFRecyclerViewAdapter<CourseVo> {

    /**
     * Stays null until setCourseClickListener is called; taps are ignored while it is null.
     */
    private OnCourseClickListener clickListener = null;

    static class CourseViewHolder extends BaseViewHolder {

        public CourseViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.weike_cover);
            nameView = (TextView) itemView.findViewById(R.id.weike_name);
            subscribeCountView = (TextView) itemView.findViewById(R.id.weike_subscribe_count);
            updateTimeView = (TextView) itemView.findViewById(R.id.weike_update_time);
            moreButton = itemView.findViewById(R.id.btn_more);
        }

        ImageView coverView;
        TextView nameView;
        TextView subscribeCountView;
        TextView updateTimeView;
        View moreButton;

        /**
         * Restores the placeholder cover and clears the texts. Visibility is not reset here
         * because bindView sets it on both statistic views on every bind.
         */
        @Override
        public void reset() {
            coverView.setImageResource(R.drawable.cc_weike_image_bg);
            nameView.setText("");
            subscribeCountView.setText("");
            updateTimeView.setText("");
        }
    }

    public CourseAdapter2(List<CourseVo> mData) {
        super(mData);
    }

    @Override
    public int getViewType(int position) {
        // Every row uses the same type, so a single holder kind serves the whole list.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        View container = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_weike_my_item, parent, false);
        return new CourseViewHolder(container);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CourseViewHolder) {
            // The holder is cleared first so a recycled row shows the placeholder and empty texts
            // until the new course's values are set.
            CourseViewHolder courseViewHolder = (CourseViewHolder) holder;

            // clear
            courseViewHolder.reset();

            CourseVo course = mDataList.get(position);

            Context context = holder.itemView.getContext();
            ImageViewExtKt.loadStringPlaceholder(courseViewHolder.coverView, ImageUrlUtils3.toWebpUrl(course.getCoverUrl()));
            courseViewHolder.nameView.setText(course.getCourseName());

            // Status 10 shows both statistic views, with the subscriber count formatted by
            // NumberFormats.formatWanCount and the update time by DateTimeUtils.normalizeDate.
            if (course.getCourseStatus() == 10) {
                courseViewHolder.subscribeCountView.setVisibility(View.VISIBLE);
                courseViewHolder.updateTimeView.setVisibility(View.VISIBLE);
                courseViewHolder.subscribeCountView.setText(context.getString(R.string.cc_weike_subscribe_count_format, NumberFormats.formatWanCount(context, course.getSubscribeCount())));
                courseViewHolder.updateTimeView.setText(context.getString(R.string.cc_weike_update_time_format, DateTimeUtils.normalizeDate(course.getUpdatedTime())));
            } else {
                // For any other status the update time is hidden and the subscriber count view
                // shows the not-released string instead.
                courseViewHolder.updateTimeView.setVisibility(View.GONE);
                courseViewHolder.subscribeCountView.setVisibility(View.VISIBLE);
                courseViewHolder.subscribeCountView.setText(context.getString(R.string.cc_weike_course_not_release));
            }

            // A new listener is set on each bind and captures the position of that bind, which
            // replaces any listener left from the row's earlier use.
            courseViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMoreClick(position);
                    }
                }
            });

            courseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick8(position);
                    }
                }
            });
        }
    }

    /**
     * 设置点击监听器
     *
     * @param listener 监听器
     */
    public void setCourseClickListener(OnCourseClickListener listener) {
        // Passing null turns both click callbacks off.
        clickListener = listener;
    }

    public interface OnCourseClickListener {
        void onMoreClick(int position);

        void onItemClick8(int position);
    }

}
