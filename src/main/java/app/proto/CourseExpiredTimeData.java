/*
 * Mutable holder for a list of course expired-time value objects, read and replaced through a
 * getter and setter; the list stays null until set.
 */
package app.proto;

import com.quavivik.ralnotor.content.download.object.course.CourseExpiredTimeVo;

import java.util.List;

public class CourseExpiredTimeData {

    private List<CourseExpiredTimeVo> courseExpiredTimes;

    public List<CourseExpiredTimeVo> getCourseExpiredTimes() {
        return courseExpiredTimes;
    }

    public void setCourseExpiredTimes(List<CourseExpiredTimeVo> courseExpiredTimes) {
        this.courseExpiredTimes = courseExpiredTimes;
    }
}
