/*
 * Implements PurchaseChecker over the follow proxy and ContentApi, covering follow state queries
 * and changes, video reservations, and login checks. Each network method sends the access token
 * only when logged in, and an empty token otherwise. It maps the result onto the DataCallback,
 * using -1 as the error code when none is given. A successful follow or unfollow pushes the new
 * relation state to courseManager before reporting success.
 */
package app.proto

import android.content.Context
import android.util.Pair
import com.quavivik.ralnotor.business.person.`object`.PersonFollowResVo
import com.quavivik.ralnotor.business.tgroup.`object`.UserFollowRelationNotify

class UserFollowManager : PurchaseChecker {

    override fun fetchSubscriptionState(userId: Long, callback: DataCallback<Pair<Boolean, Boolean>>) {
        // The token stays empty when logged out, and the request is still sent.
        var token = ""
        val userManager = UserManager.getInstance()
        if (userManager.hasLoginToken()) {
            token = AccountDataManager.getInstance().getAccessToken()
        }
        val proxyFactory = ProxyFactory.getInstance()
        proxyFactory.followProxy.queryRelations(token, userId.toString(), CallbackWrapper.wrap(object : ResultCallback<Pair<Boolean, Boolean>> {
            override fun onSuccess(relationVo: Pair<Boolean, Boolean>?) {
                // A null relation pair counts as an error, not as a state in which nobody follows.
                if (relationVo != null) {
                    callback.onSuccess(relationVo)
                } else {
                    callback.onError(-1, "result null")
                }
            }

            override fun onFailure(code: Int?, message: String?) {
                Logger4.d("onFailure", "code : >>$code  message : >>$message")
                callback.onError(code ?: -1, message)
            }
        }))
    }

    override fun updateSubscription(userId: Long, callback: DataCallback<Boolean>) {
        var token = ""
        val userManager = UserManager.getInstance()
        if (userManager.hasLoginToken()) {
            token = AccountDataManager.getInstance().getAccessToken()
        }
        val proxyFactory = ProxyFactory.getInstance()
        proxyFactory.followProxy.updateFollow(token, userId.toString(), CallbackWrapper.wrap(object : ResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // Only an explicit true succeeds; false or null reports error -1 with an empty
                // message.
                if (result == true) {
                    callback.onSuccess(true)
                } else {
                    callback.onError(-1, "")
                }
            }

            override fun onFailure(code: Int?, message: String?) {
                callback.onError(code ?: -1, message)
            }
        }))
    }

    override fun subscribe(userId: Long, callback: DataCallback<Boolean>) {
        var token = ""
        val userManager = UserManager.getInstance()
        if (userManager.hasLoginToken()) {
            token = AccountDataManager.getInstance().getAccessToken()
        }
        val proxyFactory = ProxyFactory.getInstance()
        // The proxy takes an Int id, so userId is narrowed with toInt, which keeps only its low 32
        // bits.
        proxyFactory.followProxy.follow(token, userId.toInt(), CallbackWrapper.wrap(object : ResultCallback<PersonFollowResVo> {
            override fun onSuccess(personFollowResVo: PersonFollowResVo?) {
                if (personFollowResVo != null) {
                    val updateVo = UserFollowRelationNotify()
                    updateVo.setUserId(userId.toInt())
                    // The notify object carries the server's relation state, so courseManager
                    // shows it before the caller hears of success.
                    updateVo.setRelationState(personFollowResVo.getRelationState())
                    ProxyFactory.getInstance().courseManager.showFollowRelation(updateVo)
                    callback.onSuccess(true)
                } else {
                    callback.onError(-1, "")
                }
            }

            override fun onFailure(code: Int?, message: String?) {
                callback.onError(code ?: -1, message)
            }
        }))
    }

    override fun unsubscribe(userId: Long, callback: DataCallback<Boolean>) {
        var token = ""
        val userManager = UserManager.getInstance()
        if (userManager.hasLoginToken()) {
            token = AccountDataManager.getInstance().getAccessToken()
        }
        val proxyFactory = ProxyFactory.getInstance()
        proxyFactory.followProxy.unfollow(token, userId.toInt(), CallbackWrapper.wrap(object : ResultCallback<Int> {
            override fun onSuccess(relationState: Int?) {
                // Success needs a non-negative relation state; null or a negative value reports
                // error -1.
                if (relationState != null && relationState >= 0) {
                    val updateVo = UserFollowRelationNotify()
                    updateVo.setUserId(userId.toInt())
                    updateVo.setRelationState(relationState)
                    ProxyFactory.getInstance().courseManager.showFollowRelation(updateVo)
                    callback.onSuccess(true)
                } else {
                    callback.onError(-1, "")
                }
            }

            override fun onFailure(code: Int?, message: String?) {
                callback.onError(code ?: -1, message)
            }
        }))
    }

    /** ContentApi's do_reserve call (named getProgramCode there). */
    override fun reserve(videoId: Long, callback: DataCallback<Pair<Boolean, Boolean>>) {
        val token = if (UserManager.getInstance().hasLoginToken()) AccountDataManager.getInstance().getAccessToken() else ""
        // Unlike the follow calls, this callback reaches ContentApi without CallbackWrapper.
        ContentApi.getInstance().getProgramCode(token, videoId.toString(), object : ResultCallback<String> {
            override fun onSuccess(result: String?) {
                // The returned string is ignored, and any success reports both flags as true.
                callback.onSuccess(Pair(true, true))
            }

            override fun onFailure(code: Int?, message: String?) {
                callback.onError(code ?: -1, message)
            }
        })
    }

    /** ContentApi's cancel_reserve call (named updateProgramName there). */
    override fun cancelReserve(videoId: Long, callback: DataCallback<Boolean>) {
        val token = if (UserManager.getInstance().hasLoginToken()) AccountDataManager.getInstance().getAccessToken() else ""
        ContentApi.getInstance().updateProgramName(token, videoId.toString(), object : ResultCallback<String> {
            override fun onSuccess(result: String?) {
                // Any success reports true, whatever string comes back.
                callback.onSuccess(true)
            }

            override fun onFailure(code: Int?, message: String?) {
                callback.onError(code ?: -1, message)
            }
        })
    }

    /**
     * Attaching starts the login flow with the given context.
     */
    override fun attach(context: Context) {
        UserManager.getInstance().login(context, false, null)
    }

    override fun isLoggedIn(): Boolean = UserManager.getInstance().hasLoginToken()

    /**
     * Answered synchronously from statisticsManager by pairing the current uid with userId, with
     * no callback involved.
     */
    override fun isSubscribed(userId: Long): Boolean {
        return ProxyFactory.getInstance().statisticsManager.isInGroup(UserManager.getInstance().getCurrentUid().toLong(), userId)
    }
}
