/*
 * Renders a list of lessons as rows showing each lesson's name, an optional target line, and
 * either rating counts or release controls, depending on the lesson status. Click events on a row,
 * its release button and its more button are forwarded to a LessonActionListener by position. When
 * the list holds exactly one lesson of a status other than 10, and the release tip has not yet
 * been shown for the current user, the adapter asks the listener to show a release guide anchored
 * on that row's release button.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.LessonVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 新建微课列表数据
 */
public class LessonListAdapter extends HFRecyclerViewAdapter<LessonVo> {

    /**
     * Optional receiver of row events. The click handlers read it when the click happens, so it
     * may be set after rows are bound. The release guide, by contrast, requires it to be non-null
     * at bind time.
     */
    private LessonActionListener listener;

    public LessonListAdapter(List<LessonVo> mDataList) {
        super(mDataList);
    }

    /**
     * Every data row uses the same layout and LessonItemViewHolder. The view is inflated against
     * the parent for layout params but not attached, because RecyclerView attaches it itself.
     */
    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.cc_weike_item_weike_lesson, parent, false);
        return new LessonItemViewHolder(root);
    }

    /**
     * Holders of any other class are left untouched. The position is used directly as an index
     * into mDataList.
     */
    @Override
    public void bindView(final RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof LessonItemViewHolder)) {
            return;
        }
        final LessonItemViewHolder itemHolder = (LessonItemViewHolder) holder;
        Context context = itemHolder.itemView.getContext();
        LessonVo lesson = mDataList.get(position);
        // Clears the text a recycled holder kept from the lesson it showed before.
        itemHolder.reset();
        itemHolder.lessonName.setText(lesson.getLessonName());
        // A null or empty target hides the line entirely, so no blank formatted label is shown.
        if (TextUtils.isEmpty(lesson.getLessonTarget())) {
            itemHolder.lessonTarget.setVisibility(View.GONE);
        } else {
            itemHolder.lessonTarget.setVisibility(View.VISIBLE);
            itemHolder.lessonTarget.setText(context.getString(R.string.cc_weike_lesson_target_format, lesson.getLessonTarget()));
        }
        // Status 10 is the only value that shows the rating bar. Every other value shows the
        // not-released marker and the release button instead. The counts are written only in this
        // branch and stay hidden otherwise.
        if (lesson.getLessonStatus() == 10) {
            // 已发布状态
            itemHolder.rateBar.setVisibility(View.VISIBLE);
            itemHolder.usefulCount.setText(NumberFormats.formatWanCount(context, lesson.getUsefulCount()));
            itemHolder.uselessCount.setText(NumberFormats.formatWanCount(context, lesson.getUselessCount()));
            itemHolder.notReleased.setVisibility(View.GONE);
            itemHolder.releaseButton.setVisibility(View.GONE);
        } else {
            itemHolder.rateBar.setVisibility(View.GONE);
            itemHolder.notReleased.setVisibility(View.VISIBLE);
            itemHolder.releaseButton.setVisibility(View.VISIBLE);
        }
        // 最后一项不显示分割线
        itemHolder.divider.setVisibility(position != mDataList.size() - 1 ? View.VISIBLE : View.GONE);

        // Each of these callbacks passes the position this row was bound with, not a position
        // looked up at click time.
        itemHolder.releaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReleaseClick(position);
                }
            }
        });
        itemHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(position);
                }
            }
        });
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLessonItemClick(position);
                }
            }
        });
        // Example: one lesson with status 0, tip not yet shown for this uid, and a listener set
        // leads to the guide being scheduled. Each rebind that still meets these conditions
        // schedules another call.
        if (mDataList.size() == 1 && lesson.getLessonStatus() != 10 && !WeikePrefs.isReleaseTipShown(context, UserManager.getInstance().getCurrentUid()) && listener != null) {
            // The guide call is deferred by 200 ms on the scheduler from
            // MainThreadScheduler.get(), rather than made inside the bind.
            Observable.timer(200L, TimeUnit.MILLISECONDS, MainThreadScheduler.get()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    listener.showReleaseGuide(itemHolder.releaseButton);
                }
            });
        }
    }

    /**
     * Converts a data index to an adapter position by adding one when a header view is present.
     * For example, index 2 becomes position 3 with a header and stays 2 without one.
     */
    public void notifyItemChangedAt(int position) {
        super.notifyItemChanged(getHeaderView() != null ? position + 1 : position);
    }

    public void setListener(LessonActionListener listener) {
        this.listener = listener;
    }

    /**
     * All data rows share a single view type, 0.
     */
    @Override
    public int getViewType(int position) {
        return 0;
    }

    /**
     * Row events and the release guide request. Positions are the bind-time data indices.
     */
    public interface LessonActionListener {
        void onLessonItemClick(int position);

        void onMoreClick(int position);

        void showReleaseGuide(View button);

        void onReleaseClick(int position);
    }

    /**
     * Looks up all child views once, at creation, so binding only updates them.
     */
    static class LessonItemViewHolder extends BaseViewHolder {
        View outlineDot;
        TextView lessonName;
        TextView lessonTarget;
        View rateBar;
        View notReleased;
        View releaseButton;
        View moreButton;
        View divider;
        TextView usefulCount;
        TextView uselessCount;

        public LessonItemViewHolder(View itemView) {
            super(itemView);
            outlineDot = itemView.findViewById(R.id.outline_dot);
            lessonName = (TextView) itemView.findViewById(R.id.weike_lesson_name);
            lessonTarget = (TextView) itemView.findViewById(R.id.weike_lesson_target);
            rateBar = itemView.findViewById(R.id.weike_lesson_rate_bar);
            notReleased = itemView.findViewById(R.id.weike_lesson_not_release);
            usefulCount = (TextView) itemView.findViewById(R.id.useful_count);
            uselessCount = (TextView) itemView.findViewById(R.id.useless_count);
            releaseButton = itemView.findViewById(R.id.btn_release);
            moreButton = itemView.findViewById(R.id.btn_more);
            divider = itemView.findViewById(R.id.divider);
        }

        /**
         * Clears only the two text fields. Visibility is set fresh on every bind.
         */
        @Override
        public void reset() {
            lessonName.setText("");
            lessonTarget.setText("");
        }
    }
}
