/*
 * Retrofit endpoints for company membership: listing joined companies, checking an auth code, and
 * joining a company. Each returns an RxJava Observable of the wrapped response.
 */
package app.proto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import com.quavivik.ralnotor.account.optional.OptionalInfo
import com.quavivik.ralnotor.http.model.BaseItems
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import io.reactivex.Observable

interface CompanyService {
    @GET("trade/v1.1/company/user/join_company_list")
    fun getJoinedCompanys(): Observable<BaseResponseSingleData<BaseItems<OptionalInfo>>>

    /**
     * The auth code is sent as the authCode query parameter.
     */
    @GET("trade/v1.1/company/user/verify_company")
    fun verifyCompany(@Query("authCode") authCode: String): Observable<BaseResponseSingleData<OptionalInfo>>

    /**
     * The request fields go in the body as a flat map of strings.
     */
    @POST("trade/v1.1/company/user/join_company")
    fun joinCompany(@Body requestBody: Map<String, String>): Observable<BaseResponseSingleData<OptionalInfo>>
}
