/*
 * Keeps one identity manager per group id in memory and answers role questions about that group's
 * members from it. Call createIdentityCache for a group first; until then updateUserIdentity and
 * updateRank log and return, and getUserRank yields 0. A create, and any update that finds a
 * cache, then calls every listener registered for that group. destroyIdentityCache removes the
 * manager without notifying anyone. Raw role codes from the managers (2 owner, 1 admin, 4 member)
 * become comparison priorities, where a smaller number means a higher role.
 */
package app.proto

import com.quavivik.ralnotor.business.tgroup.identity.UserIdentityVo

object GroupIdentityCache {
    private val TAG = GroupIdentityCache::class.toString()

    /**
     * The rank getters return the priority constants below, not the raw codes that getUserRank
     * returns.
     */
    fun getNoneRank(): Int {
        return RANK_NONE
    }

    fun getOwnerRank(): Int {
        return ROLE_OWNER
    }

    fun getAdminRank(): Int {
        return ROLE_ADMIN
    }

    fun getMemberRank(): Int {
        return ROLE_MEMBER
    }

    fun getViewPermission(): Int {
        return PERMISSION_VIEW
    }

    fun getEditPermission(): Int {
        return PERMISSION_EDIT
    }

    /**
     * 内存缓存，缓存了所有群的身份信息。key是群组id
     */
    private var identityCaches: MutableMap<Long, IdentityManager> =
        LinkedHashMap()

    /**
     * 外界监听器，用于监听群组身份变化事件，当有群组身份变化时，会通知外界
     */
    private var listenersByGroup: MutableMap<Long, MutableList<GroupIdentityListener>> =
        LinkedHashMap()

    /**
     * 建立群身份信息缓存并加载身份信息
     *
     * @param groupId 群组id
     */
    fun createIdentityCache(groupId: Long) {
        // Any manager already cached for this group is replaced without clearIdentity being called
        // on it.
        val identityManager: UserIdentityManager =
            UserIdentityManager(groupId)
        identityCaches[groupId] = identityManager

        // 加载群身份信息
        identityManager.loadIdentity()

        // 通知外界群身份信息内容可能发生变化
        val listeners =
            listenersByGroup[groupId]
        // Listeners run synchronously on the calling thread, once per registration.
        listeners?.forEach { it.onIdentityChanged() }
    }

    /**
     * 清除群身份信息缓存
     */
    fun destroyIdentityCache(groupId: Long) {
        // An unknown group id does nothing; listeners stay registered and are not notified.
        val identityManager = identityCaches[groupId]
        identityManager?.clearIdentity(groupId)
        identityCaches.remove(groupId)
    }

    /**
     * 更新群成员身份信息缓存
     *
     * @param groupId    用户所在的群组id
     * @param userLabel 用户身份信息
     */
    fun updateUserIdentity(groupId: Long, userLabel: UserIdentityVo) {
        val identityManager = identityCaches[groupId]
        // Without a prior createIdentityCache the update is dropped and no listener runs.
        if (identityManager == null) {
            Logger4.d(TAG, "GroupIdentityCache not create")
            return
        }

        identityManager.saveIdentity(groupId, userLabel)

        // 通知外界群身份信息内容发生变化
        val listeners =
            listenersByGroup[groupId]
        listeners?.forEach { it.onIdentityChanged() }
    }

    /**
     * 更新群成员角色
     */
    fun updateRank(groupId: Long, userId: Int, newRole: Int) {
        val identityManager = identityCaches[groupId]
        if (identityManager == null) {
            Logger4.d(TAG, "GroupIdentityCache not create")
            return
        }

        val newIdentity: Int = newRole
        // Like updateUserIdentity, this notifies listeners after the change.
        identityManager.updateRole(groupId, userId, newIdentity)

        // 通知外界群身份信息内容发生变化
        listenersByGroup[groupId]?.forEach { it.onIdentityChanged() }
    }

    /**
     * uin1的角色是否低于uin2
     */
    fun isLowerRank(groupId: Long, uin1: Int, uin2: Int): Boolean {
        val rank1 = getUserRank(groupId, uin1)
        val rank2 = getUserRank(groupId, uin2)
        val newRank1: Int = toRankPriority(rank1)
        val newRank2: Int = toRankPriority(rank2)
        // Example: raw code 2 (owner) maps to priority 1 and raw code 1 (admin) maps to 2, so the
        // admin ranks lower than the owner here. RANK_NONE ranks below every role.
        if (newRank1 == RANK_NONE || newRank2 == RANK_NONE) {
            return newRank1 == RANK_NONE && newRank2 != RANK_NONE
        }
        // Worked case: member code 4 gives priority 3 and admin code 1 gives 2, so 3 > 2 and the
        // member ranks lower; equal roles give false.
        return newRank1 > newRank2
    }

    /**
     * 把群身份映射为用于比较的数值
     */
    private fun toRankPriority(identity: Int): Int {
        // Any other code becomes RANK_NONE, including the 0 that getUserRank returns for an
        // uncached group.
        return when (identity) {
            1 -> ROLE_ADMIN
            2 -> ROLE_OWNER
            4 -> ROLE_MEMBER
            else -> RANK_NONE
        }
    }

    /**
     * 是否有任何角色（群主、管理员、成员）
     */
    fun hasAnyRole(groupId: Long, uin: Int): Boolean {
        val ret = getUserRank(groupId, uin)
        // Compares raw role codes directly, without going through toRankPriority.
        return ret == 2 || ret == 1 || ret == 4
    }

    /**
     * The same listener can be added more than once and is then called once per addition.
     */
    fun addListener(groupId: Long, listener: GroupIdentityListener) {
        val listeners: MutableList<GroupIdentityListener> =
            listenersByGroup[groupId] ?: ArrayList()

        listeners.add(listener)
        listenersByGroup[groupId] = listeners
    }

    fun removeListener(groupId: Long, listener: GroupIdentityListener) {
        // Removes one occurrence; a list left empty stays in the map.
        val listeners = listenersByGroup[groupId]
        listeners?.remove(listener)
    }

    /**
     * 根据uin获取用户身份信息
     * @param uin 用户id
     * @return 群成员角色
     */
    fun getUserRank(groupId: Long, uin: Int): Int {
        val identityManager = identityCaches[groupId]
        // Returns 0, equal to RANK_NONE, when no manager is cached for the group.
        return identityManager?.getRole(groupId, uin) ?: 0
    }

    /**
     * 群身份变化监听
     */
    interface GroupIdentityListener {
        /**
         * 信息发生变化时会调用此方法。
         * 当然，监听器会一直存在内存中，因此在合适的时候注销此监听器，以免发生内存泄露
         */
        fun onIdentityChanged()
    }

    private val RANK_NONE = 0

    private var ROLE_OWNER = 1
    private var ROLE_ADMIN = 2
    private var ROLE_MEMBER = 3

    private var PERMISSION_VIEW = 1
    private var PERMISSION_EDIT = 2
}
