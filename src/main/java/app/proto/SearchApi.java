/*
 * Asynchronous search contract: hot words and paged course and room searches decode into models,
 * while course detail comes back as a raw String.
 */
package app.proto;

import com.quavivik.ralnotor.model.CourseModel;
import com.quavivik.ralnotor.model.RoomModel;
import com.quavivik.ralnotor.model.search.HotWordVo;

public interface SearchApi {
     void getHotWords(ResultCallback<HotWordVo> resultCallback8);

     void searchCourses(String token, String keyword, int start, int limit, boolean flag, ResultCallback<CourseModel> resultCallback8);

     void searchRooms(String token, int type, String keyword, int start, int limit, ResultCallback<RoomModel> resultCallback8);

     void getCourseDetail(String token, String courseId, ResultCallback<String> resultCallback8);
}
