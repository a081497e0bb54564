/*
 * Describes one role choice: its id, an image resource with its width and height, and a mutable
 * selected flag, plus named role id constants.
 */
package app.proto

/**
 * 角色Vo
 */
data class RoleNewVo(val roleId: Int, val resId: Int, val width: Int, val height: Int, var selected: Boolean) {
    companion object {
        const val ROLE_ID_26 = 0x1A
        const val ROLE_ID_10 = 0x0A
        const val ROLE_ID_1 = 0x01
        const val ROLE_ID_34 = 0x22
        const val ROLE_ID_19 = 0x13
        const val ROLE_ID_13 = 0x0D
        const val ROLE_ID_47 = 0x2F
        const val ROLE_ID_42 = 0x2A
    }
}
