package app.proto;

import java.util.List;

/**
 * A page of the user's subscribed courses: the courses, whether more follow, and the offset (the
 * timeline) the next page starts from.
 */
public class CourseListResponse {
    private List<CourseInfo> list;
    private boolean hasMore;
    private long offset;

    public List<CourseInfo> getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public long getOffset() {
        return offset;
    }
}
