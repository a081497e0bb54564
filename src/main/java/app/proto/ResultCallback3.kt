/*
 * Receives typed result data with a status code; the constants give success zero, negative
 * failures.
 */
package app.proto

import com.quavivik.hsinterface.http.AbsRequestData

/**
 * The in variance lets a callback for a supertype serve a subtype's requests.
 */
interface ResultCallback3<in Data : AbsRequestData> {

    fun onResult(data: Data, code: Int): Boolean

    companion object {

        const val CODE_OK = 0

        const val CODE_FAILED = -1

        const val CODE_TIMEOUT = -2

        const val CODE_CANCELLED = -3
    }
}
