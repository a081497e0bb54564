package app.proto;

import com.quavivik.ralnotor.model.CourseModel;
import com.quavivik.ralnotor.model.RoomModel;
import com.quavivik.ralnotor.model.search.AutoCompleteData;
import com.quavivik.ralnotor.model.search.HotWordVo;

/**
 * The search requests SearchRepository answers (courses, rooms, hot words and the keyword's
 * auto-complete suggestions), each reported through a ResultCallback.
 */
public interface SearchDataSource {
    void searchCourses(String keyword, String searchId, int pageIndex, int pageSize, boolean relation, ResultCallback<CourseModel> callback);

    void searchRooms(String keyword, int type, String searchId, int pageIndex, int pageSize, ResultCallback<RoomModel> callback);

    void getHotWords(ResultCallback<HotWordVo> callback);

    void autoComplete(String keyword, String searchId, ResultCallback<AutoCompleteData> callback);
}
