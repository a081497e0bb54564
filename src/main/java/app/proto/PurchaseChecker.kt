package app.proto

import android.content.Context
import android.util.Pair

/**
 * Every query and change is keyed by an object id, and results come back through DataCallback.
 */
interface PurchaseChecker
{
    fun attach(context: Context)
    fun isLoggedIn(): Boolean
    fun isSubscribed(objectId: Long): Boolean
    fun updateSubscription(objectId: Long, callback: DataCallback<Boolean>)
    fun fetchSubscriptionState(objectId: Long, callback: DataCallback<Pair<Boolean, Boolean>>)
    fun subscribe(objectId: Long, callback: DataCallback<Boolean>)
    fun unsubscribe(objectId: Long, callback: DataCallback<Boolean>)
    /** Reserves a trailer (video) for the user: the pair is (reserved, the server's flag). */
    fun reserve(videoId: Long, callback: DataCallback<Pair<Boolean, Boolean>>)
    fun cancelReserve(videoId: Long, callback: DataCallback<Boolean>)
}
