/*
 * Retrofit declarations for reporting study records: both methods POST to the same path and differ
 * only in the record type, online or offline, each list wrapped in a map under RECORD_LIST_KEY.
 */
package app.proto

import retrofit2.http.Body
import retrofit2.http.POST

import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.http.model.BooleanResponseData
import com.quavivik.ralnotor.studyrecord.vo.UserStudyRecordOfflineVo
import com.quavivik.ralnotor.studyrecord.vo.UserStudyRecordOnlineVo
import io.reactivex.Observable

interface StudyRecordApi {
    @POST("content/v1.1/study/report_study_record")
    fun reportOnlineRecords(
            @Body recordList: Map<String, List<UserStudyRecordOnlineVo>>): Observable<BaseResponseSingleData<BooleanResponseData>>

    @POST("content/v1.1/study/report_study_record")
    fun reportOfflineRecords(
            @Body recordList: Map<String, List<UserStudyRecordOfflineVo>>): Observable<BaseResponseSingleData<BooleanResponseData>>

    companion object {
        // Used as the only key in every request body map that StudyRecordManager2 builds.
        const val RECORD_LIST_KEY = "recordList"
    }
}
