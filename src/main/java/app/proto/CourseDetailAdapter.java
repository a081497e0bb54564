/*
 * Backs the course detail screen's expandable list. Each group row is handed to an
 * AdapterDelegatesManager that picks its view type, creates its holder and binds it, while each
 * lesson child row is inflated and bound here. Child binding reads the courseDetail held by the
 * superclass and chooses a text color and state icon from its charge flag, course status and user
 * course status, then lets a studying lesson override the color. The delegates kept as fields are
 * reached after construction by the public setters and by the anchor and rate methods, which only
 * forward to them.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.course.R;
import com.quavivik.ralnotor.course.adapterdelegate.CourseCatalogueDelegate;
import com.quavivik.ralnotor.course.adapterdelegate.CourseCatalogueEmptyDelegate;
import com.quavivik.ralnotor.course.adapterdelegate.CourseDetailAnchorDelegate;
import com.quavivik.ralnotor.course.adapterdelegate.CourseDetailIntroDelegate;
import com.quavivik.ralnotor.course.adapterdelegate.CourseDetailRateDelegate;
import com.quavivik.ralnotor.course.adapterdelegate.CourseDetailSellPointDelegate;
import com.quavivik.ralnotor.course.adapterdelegate.CourseDetailTagDelegate;
import com.quavivik.ralnotor.course.adapterdelegate.CourseNoCatalogueDelegate;
import com.quavivik.ralnotor.course.adapterdelegate.CourseTeacherInfoDelegate;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;
import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegatesManager;

import java.util.List;

/**
 * 课程详情、课程简介Adapter
 */
public class CourseDetailAdapter extends LessonExpandableAdapter {

    private CourseDetailIntroDelegate introDelegate;

    /**
     * Kept as a field, not only registered, so setSellPointListener can hand it a listener after
     * the adapter is built.
     */
    private CourseDetailSellPointDelegate sellPointDelegate;

    /**
     * Kept for refreshRate, which calls its release method.
     */
    private CourseDetailRateDelegate rateDelegate;

    /**
     * Turns each BaseLessonGroup into a view type, a holder and a binding; every group-row method
     * below forwards to it.
     */
    private AdapterDelegatesManager<BaseLessonGroup> delegatesManager;

    /**
     * Receives the listener passed to setVisibleIdsListener.
     */
    private CourseTeacherInfoDelegate teacherInfoDelegate;

    /**
     * Target of the anchor listener and of showAnchor, hideAnchor and refreshAnchor.
     */
    private CourseDetailAnchorDelegate anchorDelegate;

    /**
     * The superclass keeps context, courseDetail and the group list; the delegates are then built
     * from the same context, so they all exist before the list can ask for any row.
     */
    public CourseDetailAdapter(Context context, CourseDetailVo courseDetail, List<BaseLessonGroup> lessonGroups) {
        super(context, courseDetail, lessonGroups);

        introDelegate = new CourseDetailIntroDelegate(context);
        sellPointDelegate = new CourseDetailSellPointDelegate(context);
        rateDelegate = new CourseDetailRateDelegate(context);
        teacherInfoDelegate = new CourseTeacherInfoDelegate(context);
        anchorDelegate = new CourseDetailAnchorDelegate(context);
        delegatesManager = new AdapterDelegatesManager<>();
        // Nine delegates are registered; the four created inline are not kept as fields and can
        // only be reached through the manager.
        delegatesManager.addDelegate(sellPointDelegate);
        delegatesManager.addDelegate(introDelegate);
        delegatesManager.addDelegate(new CourseCatalogueDelegate(context));
        delegatesManager.addDelegate(new CourseDetailTagDelegate(context));
        delegatesManager.addDelegate(rateDelegate);
        delegatesManager.addDelegate(new CourseNoCatalogueDelegate(context));
        delegatesManager.addDelegate(teacherInfoDelegate);
        delegatesManager.addDelegate(anchorDelegate);
        delegatesManager.addDelegate(new CourseCatalogueEmptyDelegate(context));
    }

    @Override
    public int getGroupCount() {
        // Reports 0 when CollectionUtils finds the group list empty and its size otherwise, so no
        // group rows are drawn until groups are present.
        return CollectionUtils.isEmpty(groups) ? 0 : groups.size();
    }

    @Override
    protected int getGroupType(BaseLessonGroup groupItem, int groupPosition) {
        // The view type comes from the manager's delegate for this group, so
        // onCreateGroupViewHolder later receives a value the same manager understands.
        return delegatesManager.getItemViewType(groupItem, groupPosition);
    }

    @Override
    public BaseLessonGroup getGroupItem(int groupPosition) {
        // There is no range check, so a position outside the list fails inside List.get; callers
        // must stay below getGroupCount.
        return groups.get(groupPosition);
    }

    @Override
    public LessonGroupViewHolder onCreateGroupViewHolder(ViewGroup viewGroup, int viewType) {
        // The cast needs every registered delegate to create a LessonGroupViewHolder; any other
        // holder type throws ClassCastException here.
        return (LessonGroupViewHolder) delegatesManager.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindGroupViewHolder(LessonGroupViewHolder groupViewHolder, BaseLessonGroup courseGroup, boolean isExpand, int groupPosition) {
        // The expanded flag is written onto a section group before the delegate binds it, so the
        // delegate receives the group with its current state; other group kinds carry no such
        // flag.
        if (courseGroup instanceof LessonSectionGroup) {
            ((LessonSectionGroup) courseGroup).setExpanded(isExpand);
        }
        delegatesManager.onBindViewHolder(courseGroup, groupPosition, groupViewHolder);
    }

    @Override
    public LessonViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        // Every child row, whatever its view type, is inflated from the same lesson layout without
        // attaching it to the parent, which RecyclerView does itself.
        return new LessonViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_course_item_lesson, viewGroup, false));
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, BaseLessonGroup lessonGroup, LessonInfoVo lessonInfoVo) {
        LessonViewHolder lessonViewHolder = (LessonViewHolder) viewHolder;
        // A lesson with an empty name shows only the placeholder view. The else branch must
        // restore all three visibilities because holders are recycled.
        if (TextUtils.isEmpty(lessonInfoVo.getLessonName())) {
            lessonViewHolder.nameText.setVisibility(View.GONE);
            lessonViewHolder.stateImage.setVisibility(View.GONE);
            lessonViewHolder.holderView.setVisibility(View.VISIBLE);
        } else {
            lessonViewHolder.holderView.setVisibility(View.GONE);
            lessonViewHolder.nameText.setVisibility(View.VISIBLE);
            lessonViewHolder.stateImage.setVisibility(View.VISIBLE);
            lessonViewHolder.nameText.setText(lessonInfoVo.getLessonName());
            // With no courseDetail only the name is set, and the color and icon keep whatever this
            // recycled holder showed before.
            if (courseDetail != null) {
                // Charged course. Example: user course status 0, course status 10, trial lesson.
                // Status 0 is not 1, the course is pre-sale and 0 is not -2, so color7 and the try
                // icon are used. If neither the pre-sale test nor the disabled test passes, color
                // and icon are not set at all.
                if (courseDetail.isCharge()) {// 售卖
                    if (courseDetail.getUserCourseStatus() == 1) {
                        lessonViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.cc_black_color7));
                        lessonViewHolder.stateImage.setImageResource(R.drawable.cc_course_sale_un_play);
                    } else {
                        if (isPreSaleCourse() && !isUserCourseExpired()) {
                            lessonViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.cc_black_color7));
                            lessonViewHolder.stateImage.setImageResource(lessonInfoVo.isIsTrail() ? R.drawable.cc_course_sale_try : R.drawable.cc_course_lesson_locked);
                        } else {
                            if (isCourseDisabled()) {
                                lessonViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.cc_black_color3));
                                lessonViewHolder.stateImage.setImageResource(lessonInfoVo.isIsTrail() ? R.drawable.cc_course_sale_try : R.drawable.cc_course_lesson_locked);
                            }
                        }
                    }
                } else {
                    // Free course: color3 is used only when the course is disabled and the user
                    // course status is not 1. Both branches use the un_play icon.
                    if (isCourseDisabled() && courseDetail.getUserCourseStatus() != 1) {
                        lessonViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.cc_black_color3));
                        lessonViewHolder.stateImage.setImageResource(R.drawable.cc_course_sale_un_play);
                    } else {
                        lessonViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.cc_black_color7));
                        lessonViewHolder.stateImage.setImageResource(R.drawable.cc_course_sale_un_play);
                    }
                }
                // Checked last so that a studying lesson's playing color replaces any color chosen
                // above; the icon is left as chosen.
                if (lessonInfoVo.isStudying()) {
                    lessonViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.cc_course_item_playing_color));
                }
            }
        }
    }

    /**
     * These helpers read courseDetail without a null check, so they may only be called where
     * courseDetail is known to be non-null, as inside the guarded block of onBindChildViewHolder.
     */
    private boolean isPreSaleCourse() {
        return courseDetail.getCourseStatus() == 10;
    }

    private boolean isCourseDisabled() {
        return courseDetail.getCourseStatus() == -10;
    }

    private boolean isUserCourseExpired() {
        return courseDetail.getUserCourseStatus() == -2;
    }

    /**
     * Only forwards the listener to the teacher info delegate; this adapter requests no rebind.
     */
    public void setVisibleIdsListener(CourseTeacherInfoDelegate.TeacherListener listener) {
        if (teacherInfoDelegate != null) {
            teacherInfoDelegate.setListener(listener);
        }
    }

    public void setSellPointListener(CourseDetailSellPointDelegate.SellPointListener listener) {
        if (sellPointDelegate != null) {
            sellPointDelegate.setListener(listener);
        }
    }

    public void setAnchorListener(CourseDetailAnchorDelegate.AnchorListener listener) {
        if (anchorDelegate != null) {
            anchorDelegate.setOnAnchorListener(listener);
        }
    }

    /**
     * showAnchor, hideAnchor and refreshAnchor switch the anchor delegate to its detail, menu and
     * rate status respectively. None requests a rebind here, so any visible change is up to that
     * delegate.
     */
    public void showAnchor() {
        if (anchorDelegate != null) {
            anchorDelegate.showDetailStatus();
        }
    }

    public void hideAnchor() {
        if (anchorDelegate != null) {
            anchorDelegate.showMenuStatus();
        }
    }

    public void refreshAnchor() {
        if (anchorDelegate != null) {
            anchorDelegate.showRateStatus();
        }
    }

    /**
     * Calls release on the rate delegate; nothing in this adapter rebinds the rate row.
     */
    public void refreshRate() {
        if (rateDelegate != null) {
            rateDelegate.release();
        }
    }

    /**
     * Holds the three child views, found once per inflated row so each bind only sets their state.
     */
    class LessonViewHolder extends RecyclerView.ViewHolder {

        private ImageView stateImage;

        private TextView nameText;

        private View holderView;

        LessonViewHolder(View viewRoot) {
            super(viewRoot);
            stateImage = (ImageView) viewRoot.findViewById(R.id.course_detail_lesson_state_image_view);
            nameText = (TextView) viewRoot.findViewById(R.id.course_detail_lesson_name_text_view);
            holderView = viewRoot.findViewById(R.id.course_detail_lesson_holder);
        }
    }
}
