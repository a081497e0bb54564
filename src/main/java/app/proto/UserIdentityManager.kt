/*
 * Keeps one user's group role data in memory and mirrors it as JSON in a cache keyed by the
 * constructor's userId. loadIdentity reads the cache synchronously. saveIdentity and updateRole
 * change memory at once but write on a background scheduler, so reads right after a change already
 * see the new data. getRole checks the owner first, then managers, then temporary managers, and
 * otherwise returns 0. Storage always uses the constructor's userId, not the userId arguments.
 */
package app.proto

import com.google.gson.Gson
import com.quavivik.ralnotor.business.tgroup.identity.UserIdentityVo
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable

class UserIdentityManager(private var userId: Long) : IdentityManager {

    // 管理当前用户的 身份 存储
    private var identity: UserIdentityVo? = null

    // 该用户的角色
    private var role: Int = 0

    // 2：群创建者
    private val OWNER_ROLE = 2

    // 1：群管理员
    private val MANAGER_ROLE = 1

    //  4：临时管理员
    private val TEMP_MANAGER_ROLE = 4

    /**
     * Collects the background writes so clearIdentity can dispose of them.
     */
    private val disposables = CompositeDisposable()

    /**
     * 加载本地身份
     */
    override fun  loadIdentity() {

            val json = MessageDbManager.getCacheDao().getIdentity(userId)

            // A null cached string makes Gson return null, which leaves identity unset, so getRole
            // returns 0.
            identity = Gson().fromJson<UserIdentityVo>(json, UserIdentityVo::class.java)


    }

    /**
     * 存储
     */
    override fun saveIdentity(userId: Long, userLevel: UserIdentityVo) {

        this.identity = userLevel

        val saveDisposable = Observable.create(ObservableOnSubscribe<String> { emitter: ObservableEmitter<String> ->
            val identity: String = Gson().toJson(userLevel)
            MessageDbManager.getCacheDao().putIdentity(this.userId, identity)
            emitter.onComplete()
        }).subscribeOn(ExecutorManager.getCommonScheduler())
                .subscribe({ },  {  },  {  })
        disposables.add(saveDisposable)

    }

    /**
     * 更新角色
     */
    override fun updateRole(userId: Long, memberId: Int, newRole: Int) {

        // Creating an empty identity lets the first update work before any load or save.
        if (identity == null) {
            identity = UserIdentityVo()
        }

        // 原先的角色信息，清除
        if (identity?.ownerId == memberId) {
            identity?.ownerId = 0
        }
        // Clearing every old role first keeps a member in at most one role; moving member 7 from
        // manager to temp manager leaves 7 only in tempManagerIdSet.
        identity?.managerIdSet?.remove(memberId)
        identity?.tempManagerIdSet?.remove(memberId)

        // 更新
        if (newRole == OWNER_ROLE) {
            identity?.ownerId = memberId
        } else if (newRole == MANAGER_ROLE) {
            identity?.managerIdSet?.add(memberId)
        } else if (newRole == TEMP_MANAGER_ROLE) {
            identity?.tempManagerIdSet?.add(memberId)
        }

        // The lambda serializes the shared identity when it runs on the scheduler, so it captures
        // any changes made after this call.
        val saveDisposable = Observable.create(ObservableOnSubscribe<String> { emitter ->
            val identityJson: String = Gson().toJson(identity)
            MessageDbManager.getCacheDao().putIdentity(this.userId, identityJson)
            emitter.onComplete()
        }).subscribeOn(ExecutorManager.getCommonScheduler())
                .subscribe({ },  {  },  {  })
        disposables.add(saveDisposable)
    }

    /**
     * 获取角色
     */
    override fun getRole(userId: Long, memberId: Int): Int {

        // The check order settles overlaps: a member who is both owner and in managerIdSet gets 2.
        if (identity?.ownerId == memberId) {
            return OWNER_ROLE
        }

        if (identity?.managerIdSet?.contains(memberId) == true) {
            return MANAGER_ROLE
        }

        if (identity?.tempManagerIdSet?.contains(memberId) == true) {
            return TEMP_MANAGER_ROLE
        }

        // Nothing assigns role, so a member with no match gets 0.
        return role
    }

    /**
     * 清除
     */
    override fun clearIdentity(userId: Long) {
        identity = null
        // Disposes of pending writes; clear() keeps the container usable for later saves.
        disposables.clear()
    }
}
