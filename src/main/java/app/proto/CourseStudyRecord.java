/*
 * Plain mutable record of one lesson studied within a course: course and lesson ids and names,
 * course type, lesson duration and study time. Every field has an unchecked getter and setter,
 * with 0 or null as the value until set.
 */
package app.proto;

public class CourseStudyRecord {

    private long courseId;
    private String courseName;
    private long lessonId;
    private String lessonName;
    private int courseType;
    private long lessonDuration;

    private long studyTime;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public long getLessonDuration() {
        return lessonDuration;
    }

    public void setLessonDuration(long lessonDuration) {
        this.lessonDuration = lessonDuration;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }

    /**
     * Prints all seven fields under the label "CourseStudyRecordVo", with names in single quotes
     * and unset names shown as null.
     */
    @Override
    public String toString() {
        return "CourseStudyRecordVo{" +
                "courseId=" + courseId +
                ", courseName='" + courseName + '\'' +
                ", lessonId=" + lessonId +
                ", lessonName='" + lessonName + '\'' +
                ", courseType=" + courseType +
                ", lessonDuration=" + lessonDuration +
                ", studyTime=" + studyTime +
                '}';
    }
}
