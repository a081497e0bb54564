/*
 * Binds a list of CourseInfo records into RecyclerView rows, each showing a cover image, name,
 * progress label and validity label, through the HFRecyclerViewAdapter hooks for row type, holder
 * creation and binding. Clicks are caught by a touch listener added when the adapter attaches to a
 * RecyclerView. The row position is stored as the clicked view's tag before the registered
 * CourseClickListener is called. Each bind first resets the holder. It then picks the progress
 * text from the 0–1 progress value, and the validity text and styling from whether the course is
 * time limited and how many days remain.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.widget.RecyclerItemClickListener;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.List;

public class CourseAdapter extends HFRecyclerViewAdapter<CourseInfo> {

    private Context mContext;
    /**
     * The list also given to super; bindView indexes into it directly by adapter position.
     */
    private List<CourseInfo> mData;
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private CourseClickListener mListener = null;

    public CourseAdapter(Context context, List<CourseInfo> data) {
        super(data);
        mContext = context;
        mData = data;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Click handling lives on the RecyclerView rather than on each row, so it is registered
        // here once the adapter is attached.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(mContext) {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (mListener != null) {
                            // The position travels as the view tag because onItemClick2 receives
                            // only the view; listeners read it back with getTag.
                            view.setTag(position);
                            mListener.onItemClick2(view);
                        }
                    }
                });

    }

    @Override
    public int getViewType(int position) {
        // A single row type, so every position uses the same layout and holder class.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.cc_content_item_my_course, null);
        return new CourseViewHolder(itemView);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, int position) {
        CourseInfo course = mData.get(position);
        CourseViewHolder holder = (CourseViewHolder) viewHolder;
        // Clears recycled content before binding, so a reused holder's previous image and text are
        // wiped before new values are set.
        holder.reset();

        // A 6 dp corner radius, converted to pixels, for the cover image.
        int radius = DensityUtils.dpToPx(mContext, 6);
        ImageViewExtKt.loadStringWithSize(holder.cover, course.getCoverUrl(), radius, R.drawable.cc_content_program_placeholder, R.drawable.cc_content_program_placeholder);

        holder.name.setText(course.getName());

        // Progress is a fraction scaled to percent and truncated. 0.456 becomes 45.6 and then 45,
        // which uses the in-progress format. 0.999 becomes 99 and is still in progress, 1.0 or
        // more shows complete, and 0 or less (including 0.005, which truncates to 0) shows no
        // progress.
        double process = course.getProgress() * 100.0;
        int value = (int) (process);
        String text;
        if (value <= 0) {
            text = mContext.getString(R.string.cc_content_study_record_review_no_progress);
        } else if (value >= 100) {
            text = mContext.getString(R.string.cc_content_study_record_review_complete);
        } else {
            text = mContext.getString(R.string.cc_content_course_study_progress, value);
        }
        holder.progress.setText(text);

        // Courses without a time limit go to the permanent-validity branch below.
        if (course.isTimeLimited()) {
            int invalidTime = course.getRemainingDays();
            // Negative remaining days means expired: the row is disabled, masked and greyed, and
            // the progress label is hidden but still takes up space (INVISIBLE).
            if (invalidTime < 0) {
                /*课程已失效*/
                text = mContext.getString(R.string.cc_content_course_deprecate);
                holder.itemView.setEnabled(false);
                holder.maskView.setVisibility(View.VISIBLE);
                holder.name.setTextColor(mContext.getResources().getColor(R.color.cc_content_course_item_invalid));
                holder.progress.setVisibility(View.INVISIBLE);
                holder.validDate.setTextColor(mContext.getResources().getColor(R.color.cc_content_course_item_invalid));
            } else {
                // Every styling property is set again here because holders are recycled and reset
                // only clears text and image; without this, an expired row's disabled state, mask
                // and colors would carry over.
                holder.itemView.setEnabled(true);
                holder.maskView.setVisibility(View.GONE);
                holder.name.setTextColor(mContext.getResources().getColor(R.color.cc_content_course_item_title));
                holder.progress.setVisibility(View.VISIBLE);
                holder.validDate.setTextColor(mContext.getResources().getColor(R.color.cc_content_course_item_valid));
                // More than 30 days left shows the end date parsed from the ISO invalid time. From
                // 1 to 30 days shows a day count, for example 12. Exactly 0 shows the
                // expires-today text.
                if (invalidTime > 30) {
                    /*课程将于yyyy-MM-si失效*/
                    long time = DateTimeUtils.parseIsoMillis(course.getInvalidTime());
                    text = mContext.getString(R.string.cc_content_course_invalid_time_format, DateTimeUtils.formatDate(time));
                } else if (invalidTime > 0) {
                    /*课程还有{0}天失效*/
                    text = mContext.getString(R.string.cc_content_course_invalid_time_last_format, invalidTime);
                } else {
                    /*课程今日失效*/
                    text = mContext.getString(R.string.cc_content_course_invalid_time_today);
                }
            }
            // text now holds the validity string chosen above, not the progress string it held
            // earlier.
            holder.validDate.setText(text);
        } else {
            // Courses without a time limit get the same enabled styling as valid timed ones, again
            // to undo any expired styling left on a recycled holder.
            holder.itemView.setEnabled(true);
            holder.maskView.setVisibility(View.GONE);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.cc_content_course_item_title));
            holder.progress.setVisibility(View.VISIBLE);
            holder.validDate.setTextColor(mContext.getResources().getColor(R.color.cc_content_course_item_valid));
            /*课程永久保留*/
            holder.validDate.setText(R.string.cc_content_course_invalid_time_always);
        }
    }

    public void setOnItemClickListener(CourseClickListener listener) {
        mListener = listener;
    }

    /**
     * Caches the row's child views, looked up once for each inflated layout.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView validDate;
        TextView progress;
        View maskView;

        CourseViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.course_cover);
            name = (TextView) itemView.findViewById(R.id.course_name);
            validDate = (TextView) itemView.findViewById(R.id.course_valid_date);
            progress = (TextView) itemView.findViewById(R.id.course_progress);
            maskView = itemView.findViewById(R.id.mask_view);
        }

        /**
         * Clears image and text only; enabled state, mask, colors and visibility are set by
         * bindView instead.
         */
        public void reset() {
            cover.setImageResource(R.drawable.cc_content_program_placeholder);
            name.setText("");
            validDate.setText("");
            progress.setText("");
        }
    }

    /**
     * Receives the clicked row view, whose tag holds the adapter position.
     */
    public interface CourseClickListener {
        void onItemClick2(View itemView);
    }

}
