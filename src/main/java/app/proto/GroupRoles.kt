package app.proto

/**
 * Specification of helper methods for role in group like admin.
 */
class GroupRoles {
    companion object {
        /**
         * 判断是否为小组成员
         */
        fun isMember(groupId: Long): Boolean {
            // The codes 0 to 4 count as members; 255 from getIdentity, or any other value, does
            // not.
            val role: Int = getIdentity(groupId)
            //noinspection RedundantIfStatement
            if (role == 2
                    || role == 1
                    || role == 3
                    || role == 4
                    || role == 0) {
                return true
            } else {
                return false
            }
        }

        fun isAdmin(groupId: Long): Boolean {
            val role = getIdentity(groupId)
            // Only identities 2 and 1 count as admin, and both are also members.
            return role == 2 || role == 1
        }

        fun getIdentity(groupId: Long): Int {
            val memberBean = GroupServiceImpl.getSelfInfo(groupId)
            val user = memberBean?.user
            // When there is no self info or user, 255 is returned, which isMember rejects.
            return if (user != null) {
                user.identity.toInt()
            } else {
                // 非小组成员
                255
            }
        }

        /** Notices are published and managed by the group's admins (identities 1 and 2). */
        fun canManageNotice(groupId: Long): Boolean {
            return isAdmin(groupId)
        }

        /** A member's view of a notice is reported as read; others are not counted. */
        fun canReportNotice(groupId: Long): Boolean {
            return isMember(groupId)
        }
    }
}
