/*
 * Shows LessonVo rows for reordering, each with a name, a status dot and a drag handle. A lesson
 * with status 10 gets the on-shelf text color and dot, and any other status gets the off-shelf
 * ones. Touching the drag handle reports the row's holder to an optional OnLessonDragListener,
 * which can use the holder to start a drag.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.LessonVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class LessonSortAdapter extends BaseRecyclerViewAdapter<LessonVo> {

    /**
     * Stays null until setDragListener is called; touches on the handle are then ignored.
     */
    private OnLessonDragListener dragListener = null;

    static class LessonViewHolder extends RecyclerView.ViewHolder {

        public LessonViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.lesson_name);
            dragIcon = itemView.findViewById(R.id.icon_drag);
            outlineDot = itemView.findViewById(R.id.outline_dot);
        }

        TextView nameView;
        View dragIcon;
        View outlineDot;
    }

    public LessonSortAdapter(List<LessonVo> mData) {
        super(mData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View container = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_weike_item_lesson_for_sort, parent, false);
        return new LessonViewHolder(container);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LessonViewHolder) {
            LessonVo lesson = mDataList.get(position);
            Context context = holder.itemView.getContext();

            LessonViewHolder lessonViewHolder = (LessonViewHolder) holder;
            lessonViewHolder.nameView.setText(lesson.getLessonName());

            // Both the text color and the dot background are set in each branch, so a recycled row
            // never keeps the look of the other status.
            if (lesson.getLessonStatus() == 10) {
                lessonViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.cc_weike_lesson_name_color));
                lessonViewHolder.outlineDot.setBackgroundResource(R.drawable.cc_weike_outline_dot_on_shelf);
            } else {
                lessonViewHolder.nameView.setTextColor(context.getResources().getColor(R.color.cc_weike_lesson_off_color));
                lessonViewHolder.outlineDot.setBackgroundResource(R.drawable.cc_weike_outline_dot_off_shelf);
            }
            // The listener runs for every touch event on the handle (down, move and up alike), so
            // onDragStart can be called several times in one gesture.
            lessonViewHolder.dragIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (dragListener != null) {
                        dragListener.onDragStart(holder);
                    }
                    // Returning false leaves the event unconsumed, so it still reaches the
                    // handle's normal touch handling.
                    return false;
                }
            });
        }
    }

    public void setDragListener(OnLessonDragListener listener) {
        dragListener = listener;
    }

    public interface OnLessonDragListener {
        void onDragStart(RecyclerView.ViewHolder viewHolder);
    }
}
