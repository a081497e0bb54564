/*
 * Retrofit declarations for the schedule endpoints. Each is a POST whose body goes through the
 * configured converter, and each response arrives wrapped in BaseResponseSingleData through an
 * RxJava Observable. getContentMark and markRedDotRead take string maps, and getContentList takes
 * a CourseVO.
 */
package app.proto

import retrofit2.http.Body
import retrofit2.http.POST

import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.module.timetable.vo.ContentMarkVo
import com.quavivik.ralnotor.module.timetable.vo.CourseInfoVO
import com.quavivik.ralnotor.module.timetable.vo.CourseVO
import io.reactivex.Observable

interface TimetableApi {

    companion object {
        const val startTimeParam = "startTime"
        const val endTimeParam = "endTime"
    }

    @POST("/find/v1.1/schedule/content_mark")
    fun getContentMark(
        @Body options: Map<String?, String?>
    ): Observable<BaseResponseSingleData<ContentMarkVo>>

    @POST("/find/v1.1/schedule/content_list")
    fun getContentList(
        @Body options: CourseVO
    ): Observable<BaseResponseSingleData<CourseInfoVO>>

    /**
     * The response payload is a map from string keys to boolean flags.
     */
    @POST("/find/v1.1/schedule/red_dot_read")
    fun markRedDotRead(
        @Body options: Map<String?, String?>
    ): Observable<BaseResponseSingleData<HashMap<String, Boolean>>>
}
