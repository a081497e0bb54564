/*
 * Lets the user reorder a course's lessons by dragging rows in a vertical list and saves the new
 * order to the server. The lessons arrive as a serializable list under the lesson_list extra. As
 * rows are dragged, an ItemTouchHelper with ItemTouchSwapHelper moves entries in the shared
 * lessons list. Done sends the current order through the inherited weikeApi. Only on a true result
 * does it return the list under the same key with result code 1; cancel closes without setting a
 * result.
 */
package com.quavivik.ralnotor.weike.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.quavivik.ralnotor.course.common.remote.model.vo.LessonUnitItemVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonUnitListVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonVo;
import com.quavivik.ralnotor.http.model.CommonResultVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.WeikeBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.proto.ActivityNavigator;
import io.reactivex.functions.Consumer;
import app.proto.ExecutorManager;
import app.proto.LessonSortAdapter;
import app.proto.MainThreadScheduler;
import app.proto.NetworkUtils;
import app.proto.SingleDataExtractor2;
import app.proto.ToastUtils;

/**
 * 使用RecyclerView自行处理拖动事件，支持拖拽交换小节顺序
 */
public class WeikeLessonsSortActivity extends WeikeBaseActivity implements View.OnClickListener{
    /**
     * Backing list handed to LessonSortAdapter; its order is the displayed order, and it is what
     * gets saved and returned.
     */
    private List<LessonVo> lessons = new ArrayList<>();
    
    private View cancelButton;
    private View doneButton;
    
    private RecyclerView lessonList;
    private LessonSortAdapter adapter;
    private ItemTouchHelper touchHelper;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_weike_activity_lessons_sort);
        initViews();
        loadLessons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: finish(); ActivityNavigator.closeWithTransition(this); break;
            case R.id.btn_done: saveOrder(); break;
        }
    }
    
    private void initViews(){
        cancelButton = findViewById(R.id.btn_cancel);
        doneButton = findViewById(R.id.btn_done);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        lessonList = (RecyclerView)findViewById(R.id.lesson_list);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        lessonList.setLayoutManager(manager);
        adapter = new LessonSortAdapter(lessons);
        lessonList.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new ItemTouchSwapHelper());
        touchHelper.attachToRecyclerView(lessonList);
        // When the adapter reports a drag start on a row, that holder goes to the touch helper,
        // which then calls onMove as the row passes others.
        adapter.setDragListener(new LessonSortAdapter.OnLessonDragListener() {
            @Override
            public void onDragStart(RecyclerView.ViewHolder vh) {
                touchHelper.startDrag(vh);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void loadLessons() {
        List<LessonVo> list = (List<LessonVo>) getIntent().getSerializableExtra("lesson_list");
        
        // A null or empty list closes the screen at once, which also keeps lessons non-empty for
        // buildLessonUnitList, which reads the course id from the first entry.
        if (null != list && list.size() > 0) {
            lessons.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            finish();
        }
    }

    // 完成排序保存
    private void saveOrder() {
        // Without a connection nothing is sent and the screen stays open, so Done can be pressed
        // again.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip);
            return;
        }
        // Here map runs before observeOn, so that step stays on the common scheduler. A null or
        // false result and an error both show the same retry toast and leave the screen open.
        disposables.add(weikeApi.sortLesson(buildLessonUnitList(lessons)).subscribeOn(ExecutorManager.getCommonScheduler()).map(new SingleDataExtractor2()).observeOn(MainThreadScheduler.get()).subscribe(new Consumer<CommonResultVo<Boolean>>() {
                    @Override
                    public void accept(CommonResultVo<Boolean> result) throws Exception {
                        if (null != result && result.getResult()) {
                            setResultAndFinish();
                        } else {
                            ToastUtils.showShort(WeikeLessonsSortActivity.this, getString(R.string.cc_pubres_network_retry_tip));
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ToastUtils.showShort(WeikeLessonsSortActivity.this, getString(R.string.cc_pubres_network_retry_tip));
                    }
                }
        ));
    }

    private void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("lesson_list", (Serializable) lessons);
        // The reordered list goes back under the same lesson_list key the screen was started with.
        setResult(1, intent);
        finish();
        ActivityNavigator.closeWithTransition(this);
    }

    // 用于接口调用保存排序数据
    private LessonUnitListVo buildLessonUnitList(List<LessonVo> lessons) {
        // All lessons go into one unit with id 0, in their current order, skipping null entries.
        // Example: lessons with ids 7, 3 and 5 give the first lesson's course a single unit with
        // unit id 0 and lesson ids [7, 3, 5].
        LessonUnitListVo result = new LessonUnitListVo();
        result.setCourseId(lessons.get(0).getCourseId());
        LessonUnitItemVo vo = new LessonUnitItemVo();
        vo.setUnitId(0);

        List<Long> lessonIdList = new ArrayList<>();
        for (LessonVo lessonVo : lessons) {
            if (null != lessonVo) {
                lessonIdList.add(lessonVo.getLessonId());
            }
        }

        vo.setLessonIdList(lessonIdList);
        List<LessonUnitItemVo> unitVos = new ArrayList<>();
        unitVos.add(vo);
        result.setUnitList(unitVos);
        return result;
    }

    /**
     * 自定义Drag行为，处理拖拽交换事件
     */
    public class ItemTouchSwapHelper extends ItemTouchHelper.SimpleCallback {
        public ItemTouchSwapHelper(){
            // Rows can be dragged only up and down, and no swipe direction is enabled, which is
            // why onSwiped is empty.
            this(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
        
        public ItemTouchSwapHelper(int dragDirs, int swipeDirs){
            super(dragDirs, swipeDirs);
        }
        
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Example: dragging from 0 to 2 in [A, B, C] removes A, giving [B, C], then inserts it
            // at 2, giving [B, C, A]. Returning true reports the move as done.
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            // The item is moved the same way the adapter moves it, so the backing list tracks the
            // visible order, which notifyItemMoved relies on.
            lessons.add(toPosition, lessons.remove(fromPosition));
            adapter.notifyItemMoved(fromPosition, toPosition);//通知notify
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        }
    }
}
