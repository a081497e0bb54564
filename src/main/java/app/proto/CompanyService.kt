package app.proto

import com.quavivik.ralnotor.account.optional.OptionalInfo
import com.quavivik.ralnotor.http.model.BaseItems
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import io.reactivex.Observable

interface CompanyService {
    /**
     * The paths are relative. authCode goes in the query string, while the join fields are sent as
     * the POST body.
     */
    @HttpGet(path = "trade/v1.1/company/user/join_company_list")
    fun getJoinedCompanys(): Observable<BaseResponseSingleData<BaseItems<OptionalInfo>>>

    @HttpGet(path = "trade/v1.1/company/user/verify_company")
    fun verifyCompany(@QueryParam(name = "authCode") authCode: String): Observable<BaseResponseSingleData<OptionalInfo>>

    @HttpPost(path = "trade/v1.1/company/user/join_company")
    fun joinCompany(@BodyParam requestBody: Map<String, String>): Observable<BaseResponseSingleData<OptionalInfo>>
}
