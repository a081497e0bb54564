/*
 * Declares the Retrofit endpoints for a user's course browse records: paging the stored list,
 * deleting records, uploading records in batch, and fetching group details for a list of ids. Each
 * call returns an RxJava Observable that wraps the server reply in a list or single-value response
 * envelope. The PARAMS constants hold the query names and body keys that callers use to build the
 * map bodies.
 */
package app.proto

import com.quavivik.ralnotor.content.ui.record.remote.vo.BatchGroupInfoVo
import com.quavivik.ralnotor.content.ui.record.remote.vo.CourseBrowseRecordVo
import com.quavivik.ralnotor.http.model.BaseResponseItemListData
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.http.model.BooleanResponseData
import com.quavivik.ralnotor.model.record.CourseBrowseVo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Observable

// Retrofit refuses the wildcards Kotlin puts into Map<String, List<..>> parameter types
@JvmSuppressWildcards
interface CourseBrowseApi {

    companion object PARAMS {
        const val KEY_START = "start"
        const val KEY_LIMIT = "limit"
        const val KEY_GROUP_IDS = "groupIds"
        const val KEY_RECORD_LIST = "recordList"
        const val KEY_USER_ID = "userId"
    }

    /**
     * The userId path segment is filled from the userId argument, while start and limit travel as
     * query parameters for paging.
     */
    @GET("/im/v1.1/study/{userId}/browse_record_list")
    fun getBrowseRecordList(@Path("userId") userId: Int, @Query(KEY_START) start: Int, @Query(KEY_LIMIT) limit: Int): Observable<BaseResponseItemListData<CourseBrowseRecordVo>>

    @POST("/im/v1.1/study/delete_browse_record")
    fun deleteBrowseRecords(@Body adds: Map<String, Any>): Observable<BaseResponseSingleData<BooleanResponseData>>

    @POST("/im/v1.1/study/browse/batch_add")
    fun batchAddBrowseRecords(@Body map: Map<String, List<CourseBrowseVo>>): Observable<BaseResponseSingleData<BooleanResponseData>>

    @POST("/im/v1.1/study/browse/batch_group_list")
    fun getBatchGroupList(@Body map: Map<String, List<Long>>): Observable<BaseResponseItemListData<BatchGroupInfoVo>>
}
