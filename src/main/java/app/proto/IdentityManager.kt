package app.proto

import com.quavivik.ralnotor.business.tgroup.identity.UserIdentityVo

/**
 * Role codes are 1 manager, 2 owner, 4 temporary manager, 0 ordinary.
 */
interface IdentityManager {

    // 清除内存和本地
    fun clearIdentity(userId: Long)

    // 存储用户身份信息到内存和本地
    fun saveIdentity(userId: Long, identity: UserIdentityVo)

    //从本地恢复用户身份信息的缓存
    fun loadIdentity()

    // 从内存中获取用户身份
    fun getRole(userId: Long, memberId: Int): Int

    // 更新 用户身份： 1：管理员，2：创建者， 4：临时管理员。0: 普通角色
    fun updateRole(userId: Long, memberId: Int, newRole: Int)
}
