/*
 * Submits a content report to the server. reportContent joins the base URL from ApiConfig with a
 * fixed relative path, puts the current access token in a header, and places every argument in a
 * parameter map. It then hands the request to HttpApi.sendRequest as a POST, and the BooleanResult
 * comes back through the callback.
 */
package app.proto

import com.quavivik.ralnotor.comment.remote.model.BooleanResult
import com.quavivik.ralnotor.remote.http.HttpRequestType

class ContentReporter {
    companion object ReportRequest {
        /**
         * This path is appended to the base URL with no separator, so the base URL has to end with
         * a slash.
         */
        private var reportPath: String = "basic/v1.1/report/content-report"

        @JvmStatic
        fun reportContent(content: String,contentType: Int,groupId: Long,objectId: Long,reason: String,relatedId: Long,reportType: Int,reportedUserId: Int,title: String,callback: ResultCallback<BooleanResult>){
           
            val tempApiConfig= ApiConfig.getInstance()
            val url= tempApiConfig.getBaseUrl()+ reportPath

            val headers= HashMap<String,String>()
            // The token is read fresh from AccessTokenProvider on each call, so a report always
            // uses the token current at that moment.
            headers.put("access_token",AccessTokenProvider.accessToken)
            var params= HashMap<String,Any>()
            params.put("content",content)
            params.put("contentType",contentType)
            params.put("groupId",groupId)
            params.put("objectId",objectId)
            params.put("reason",reason)
            params.put("relatedId",relatedId)
            params.put("reportType",reportType)
            params.put("reportedUserId",reportedUserId)
            params.put("title",title)

            HttpApi.sendRequest(HttpRequestType.Post,url,"",headers,params,BooleanResult::class.java,callback)
        }

    }
}
