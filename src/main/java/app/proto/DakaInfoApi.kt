/*
 * Retrofit interface with one GET call that fetches info for a group, selected by a data type, as
 * an RxJava Observable of a single-data response.
 */
package app.proto

import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.module.tgroup.live.model.DakaInfoVO

import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Observable

interface DakaInfoApi {

    @GET("/zone/v1.1/data/info")
    fun fetchDakaInfo(@Query(DATA_TYPE_KEY) dataType: Int, @Query(GROUP_ID_KEY) groupId: Long): Observable<BaseResponseSingleData<DakaInfoVO>>

    /**
     * The constants are used both as the query parameter names and as the keys callers can refer
     * to.
     */
    companion object {
        //直播打卡信息接口对应的两个参数
        const val DATA_TYPE_KEY = "dataType"
        const val GROUP_ID_KEY = "groupId"
    }
}
