/*
 * Bundles a course detail, a lesson unit list and one simple lesson into one object so they can be
 * passed together. Each field is a plain mutable reference that the constructor sets and its
 * setter can replace. Nothing checks the three for null or for belonging to the same course.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonSimpleVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonUnitListVo;

public class CourseLessonHolder
{
    private CourseDetailVo courseDetail;

    private LessonUnitListVo unitList;

    private LessonSimpleVo lesson;

    /**
     * Stores the three references as given, without copying them.
     */
    public CourseLessonHolder(CourseDetailVo courseDetailVo, LessonUnitListVo lessonUnitListVo, LessonSimpleVo lessonSimpleVo)
    {
        this.courseDetail = courseDetailVo;
        this.unitList = lessonUnitListVo;
        this.lesson = lessonSimpleVo;
    }

    /**
     * @return the courseDetail
     */
    public CourseDetailVo getCourseDetail()
    {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetailVo courseDetailVo)
    {
        this.courseDetail = courseDetailVo;
    }

    public LessonUnitListVo getUnitList()
    {
        return unitList;
    }

    public void setUnitList(LessonUnitListVo lessonUnitListVo)
    {
        this.unitList = lessonUnitListVo;
    }

    /**
     * @return the lesson
     */
    public LessonSimpleVo getLesson()
    {
        return lesson;
    }

    public void setLesson(LessonSimpleVo lessonSimpleVo)
    {
        this.lesson = lessonSimpleVo;
    }

}
