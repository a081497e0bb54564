/*
 * Backs the study screen's expandable list: group rows go through four registered delegates, while
 * lesson child rows are bound here from their LessonInfoVo. A child row shows the name, a color
 * and an icon chosen from its studying flag and schedule rate, and a line joining duration and
 * progress. It then asks DownloadService3 for the lesson's download state through a callback. When
 * the answer names a downloaded or downloading state, that label is appended to the same line.
 * getNextLesson and getLessonById answer from the superclass's ordered lessonIds list and its
 * lessonsById map.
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
import com.quavivik.ralnotor.course.adapterdelegate.CourseNoCatalogueDelegate;
import com.quavivik.ralnotor.course.adapterdelegate.CourseStudyInfoDelegate;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;
import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegatesManager;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 学习中 Adapter
 */
public class CourseStudyAdapter extends LessonExpandableAdapter {

    /**
     * Maps each group to a view type and holder; the group-row methods below only forward to it.
     */
    private AdapterDelegatesManager<BaseLessonGroup> delegatesManager;

    /**
     * Only study info, catalogue, no-catalogue and empty-catalogue delegates are registered. None
     * is kept as a field, so this adapter cannot reconfigure them afterwards.
     */
    public CourseStudyAdapter(Context context, CourseDetailVo courseDetail, List<BaseLessonGroup> lessonGroups) {
        super(context, courseDetail, lessonGroups);
        delegatesManager = new AdapterDelegatesManager<>();
        delegatesManager.addDelegate(new CourseStudyInfoDelegate(context));
        delegatesManager.addDelegate(new CourseCatalogueDelegate(context));
        delegatesManager.addDelegate(new CourseNoCatalogueDelegate(context));
        delegatesManager.addDelegate(new CourseCatalogueEmptyDelegate(context));

    }

    @Override
    public int getGroupCount() {
        // Zero while CollectionUtils reports the groups empty, otherwise the list size.
        return !CollectionUtils.isEmpty(groups) ? groups.size() : 0;
    }

    @Override
    protected int getGroupType(BaseLessonGroup groupItem, int groupPosition) {
        return delegatesManager.getItemViewType(groupItem, groupPosition);
    }

    @Override
    public BaseLessonGroup getGroupItem(int groupPosition) {
        // No range check; a position at or beyond getGroupCount fails inside List.get.
        return groups.get(groupPosition);
    }

    @Override
    public LessonGroupViewHolder onCreateGroupViewHolder(ViewGroup viewGroup, int viewType) {
        // Every registered delegate must create a LessonGroupViewHolder or this cast throws
        // ClassCastException.
        return (LessonGroupViewHolder) delegatesManager.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindGroupViewHolder(LessonGroupViewHolder groupViewHolder, BaseLessonGroup courseGroup, boolean isExpand, int groupPosition) {
        // The expanded flag is stored on section groups before the delegate binds them, so the
        // delegate sees the current state.
        if (courseGroup instanceof LessonSectionGroup) {
            ((LessonSectionGroup) courseGroup).setExpanded(isExpand);
        }
        delegatesManager.onBindViewHolder(courseGroup, groupPosition, groupViewHolder);
    }

    @Override
    public StudyLessonViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        // All child rows share the study lesson layout, inflated unattached so RecyclerView can
        // attach it.
        return new StudyLessonViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_course_item_study_lesson, viewGroup, false));
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, BaseLessonGroup lessonGroup, LessonInfoVo lessonInfoVo) {
        StudyLessonViewHolder lessonViewHolder = (StudyLessonViewHolder) viewHolder;
        // Empty name: only the placeholder viewHolder view is shown, and contentView and
        // stateImage are hidden. The else branch restores all three for recycled holders.
        if (TextUtils.isEmpty(lessonInfoVo.getLessonName())) {
            lessonViewHolder.viewHolder.setVisibility(View.VISIBLE);
            lessonViewHolder.contentView.setVisibility(View.GONE);
            lessonViewHolder.stateImage.setVisibility(View.GONE);
        } else {
            lessonViewHolder.viewHolder.setVisibility(View.GONE);
            lessonViewHolder.contentView.setVisibility(View.VISIBLE);
            lessonViewHolder.stateImage.setVisibility(View.VISIBLE);
            lessonViewHolder.nameText.setText(lessonInfoVo.getLessonName());
            // Studying takes precedence over progress. Otherwise a schedule rate of 1.0 or more
            // selects color3, and anything below selects color7.
            if (lessonInfoVo.isStudying()) {
                lessonViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.cc_course_item_playing_color));
            } else {
                if (lessonInfoVo.getScheduleRate() >= 1.0) {
                    lessonViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.cc_black_color3));
                } else {
                    lessonViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.cc_black_color7));
                }
            }
            // The played icon marks only the studying lesson, not finished ones; every other
            // lesson gets un_play.
            lessonViewHolder.stateImage.setImageResource(lessonInfoVo.isStudying() ? R.drawable.cc_course_sale_played : R.drawable.cc_course_sale_un_play);
            String schedule;
            // A rate of 1.0 or more uses the finished string. A nonzero rate is shown as a rounded
            // percentage: 0.456 gives Math.round(45.6) = 46 between the schedule label and the
            // rate suffix. Exactly 0.0 leaves schedule null, so no progress is appended.
            if (lessonInfoVo.getScheduleRate() >= 1.0) {
                schedule = context.getResources().getString(R.string.cc_course_study_over);
            } else if (lessonInfoVo.getScheduleRate() != 0.0){
                schedule = String.format("%s %s%s", context.getResources().getString(R.string.cc_course_lesson_schedule), Math.round(lessonInfoVo.getScheduleRate() * 100.0), context.getResources().getString(R.string.cc_course_lesson_study_rate));
            } else {
                schedule = null;
            }
            String time;
            // Zero duration shows 00:00. Otherwise the quotient and remainder by 60 are each
            // padded to two digits: 125 gives 02:05, and 3725 gives 62:05 because the first field
            // never rolls over.
            if (lessonInfoVo.getDuration() == 0) {
                time = "00:00";
            } else {
                time = (lessonInfoVo.getDuration() / 60) < 10 ? "0" + lessonInfoVo.getDuration() / 60 + ":" : (lessonInfoVo.getDuration() / 60) + ":";
                time += (lessonInfoVo.getDuration() % 60) < 10 ? "0" + lessonInfoVo.getDuration() % 60 : lessonInfoVo.getDuration() % 60;
            }
            // The padded time is placed into the cc_course_lesson_time format string, then joined
            // to the progress with a middle dot only when progress text exists.
            time = context.getResources().getString(R.string.cc_course_lesson_time, time);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(time);
            if (!TextUtils.isEmpty(schedule)) {
                stringBuilder.append(" · ").append(schedule);
            }
            lessonViewHolder.scheduleText.setText(stringBuilder.toString());
            // The callback compares this tag by identity with ==. Once the holder is rebound to
            // any other LessonInfoVo object, even an equal one, a late answer for this lesson is
            // ignored.
            lessonViewHolder.scheduleText.setTag(lessonInfoVo);
            // An observer is registered on every bind. Its callback rebuilds the text from this
            // bind's schedule text, and only writes while the holder still shows this lesson.
            ServiceLocator2.getInstance().getService(DownloadService3.class).queryCourseDownloadState(lessonInfoVo.getLessonId(),
                    courseDetail.getCourseId(), new Function1() {
                        @Override
                        public Object invoke(Object o) {
                            // The raw Function1 casts its argument to Pair. The typed method below
                            // does the work, and its null return is what invoke hands back.
                            return onDownloadStatus((Pair) o);
                        }

                        public Unit onDownloadStatus(Pair<Long, OCSDownloadExtraVo> extraVoPair) {
                            // A null second element leaves both the stored status and the row text
                            // untouched.
                            if (extraVoPair.getSecond() != null) {
                                // The converted status is written back onto the lesson model
                                // itself, so it lasts beyond this row.
                                lessonInfoVo.setDownloadStatus(OcsDownloadStatusUtil.convertDownloadStatus(extraVoPair.getSecond().getStatus()));
                                String downLoadString;
                                // Status 3 selects the downloaded string and 2 the downloading
                                // string. Any other status yields an empty string, and the text
                                // stays as bound.
                                switch (lessonInfoVo.getDownloadStatus()) {
                                    case 3:
                                        downLoadString = context.getResources().getString(R.string.cc_course_lesson_downloaded);
                                        break;
                                    case 2:
                                        downLoadString = context.getResources().getString(R.string.cc_course_lesson_downloading);
                                        break;
                                    default:
                                        downLoadString = "";
                                        break;
                                }
                                if (!TextUtils.isEmpty(downLoadString) && lessonViewHolder.scheduleText.getTag() == lessonInfoVo) {
                                    // The base text comes from the builder captured in this bind,
                                    // so a repeated answer replaces the label instead of stacking
                                    // a second one.
                                    lessonViewHolder.scheduleText.setText(stringBuilder.toString() + " · " + downLoadString);
                                }
                            }
                            return null;
                        }
                    });
        }
    }

    /**
     * Returns the lesson after the given one in lessonIds order, using the first position if the
     * id repeats. Example: with lessonIds [5, 8, 0], lesson 5 gives index 1 and id 8, and the
     * mapped lesson is returned if present. Lesson 8 gives id 0, which is not positive, so a new
     * LessonInfoVo carrying only id 0 is returned. Null input, an unknown id or the last id gives
     * null.
     */
    public LessonInfoVo getNextLesson(LessonInfoVo lessonInfoVo) {
        if (lessonInfoVo != null && lessonIds.contains(lessonInfoVo.getLessonId())) {
            int index = lessonIds.indexOf(lessonInfoVo.getLessonId()) + 1;
            if (lessonIds.size() > index) {
                long startLessonId = lessonIds.get(index);
                if (startLessonId > 0 && lessonsById.containsKey(startLessonId)) {
                    return lessonsById.get(startLessonId);
                } else {
                    LessonInfoVo lesson = new LessonInfoVo();
                    lesson.setLessonId(startLessonId);
                    return lesson;
                }
            }
        }
        return null;
    }

    /**
     * Ids of zero or below give null even if the map holds them, as does any id missing from
     * lessonsById.
     */
    public LessonInfoVo getLessonById(long id) {
        if (id > 0 && lessonsById.containsKey(id)) {
            return lessonsById.get(id);
        } else {
            return null;
        }
    }

    /**
     * Looks up the five child views once per inflated row so each bind only sets their state.
     */
    class StudyLessonViewHolder extends RecyclerView.ViewHolder {

        ImageView stateImage;

        TextView nameText;

        TextView scheduleText;

        View viewHolder;

        View contentView;

        StudyLessonViewHolder(View viewRoot) {
            super(viewRoot);
            stateImage = (ImageView) viewRoot.findViewById(R.id.course_study_lesson_state_image_view);
            nameText = (TextView) viewRoot.findViewById(R.id.course_study_lesson_name_text_view);
            scheduleText = (TextView) viewRoot.findViewById(R.id.course_study_lesson_schedule_text_view);
            viewHolder = viewRoot.findViewById(R.id.course_study_lesson_view_holder);
            contentView = viewRoot.findViewById(R.id.course_study_lesson_content);
        }
    }
}
