/*
 * Adds an open, settable ApiRequest2 property to the legacy API callback; the property starts
 * null.
 */
package com.quavivik.account.api.model

import app.proto.ApiRequest2
import app.proto.LegacyApiCallback
import com.quavivik.interfaces.http.hj.AbsRequestData

abstract class APICallbackWithRequest<D : AbsRequestData> : LegacyApiCallback<D>() {
    open var request: ApiRequest2? = null
}
