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
}
