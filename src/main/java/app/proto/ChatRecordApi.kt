/*
 * Retrofit service that fetches a chat record as a streamed raw body; @Url takes a path resolved
 * against BASE_URL.
 */
package app.proto

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ChatRecordApi {
    @GET
    @Streaming
    fun downloadRecord(@Url downloadUrl: String): Observable<ResponseBody>

    companion object {
        const val BASE_URL = "https://records.example/chat-records/"
    }
}
