/*
 * Common supertype that lets every group and row kind sit in one expandable adapter whose children
 * are LessonInfoVo.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;
import com.quavivik.ralnotor.widget.expandablerecyclerview.BaseExpandableRecyclerViewAdapter;

public abstract class BaseLessonGroup implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<LessonInfoVo> {
}
