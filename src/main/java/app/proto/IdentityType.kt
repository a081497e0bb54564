package app.proto

/**
 * 组角色
 */
object IdentityType {
    /**
     * 群角色，群主
     */
    const val GROUP_IDENTITY_ONE = 1
        /**
     * 群角色，管理员
     */
    const val GROUP_IDENTITY_TWO = 2
    /**
     * 群角色，培训顾问
     */
    const val GROUP_IDENTITY_THREE = 3
    /**
     * 群角色，成员
     */
    const val GROUP_IDENTITY_FOUR = 4
    /**
     * 群角色，直播间成员，客户
     */
    const val GROUP_IDENTITY_FIVE = 5
    /**
     * 用户尚未进群，可能是公开群，也可能是recommend
     */
    const val GROUP_IDENTITY_SIX = 6
}
