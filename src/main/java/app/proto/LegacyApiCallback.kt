/*
 * Deprecated subclass of ApiCallbackBase for that package's AbsRequestData type; it adds no
 * members.
 */
package app.proto

import com.quavivik.interfaces.http.hj.AbsRequestData
import kotlin.ReplaceWith

@Deprecated("包名有问题弃用", ReplaceWith("ABHJAPICallback<Data>", "com.quavivik.interfaces.http.hj"))
abstract class LegacyApiCallback<Data : AbsRequestData> : ApiCallbackBase<Data>()
