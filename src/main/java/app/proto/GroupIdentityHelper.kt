/*
 * Works out the current user's role in a group from an integer identity read from the group
 * service's own-member info.
 */
package app.proto

class GroupIdentityHelper {
    companion object GroupIdentityCompanion {
        fun isAdminOrOwner(groupId: Long): Boolean {
            val identity = getIdentity(groupId)
            // Identities 1 and 2 count as admin or owner; isGroupMember also accepts 0, 3 and 4,
            // so the fallback 255 is never treated as a member.
            return identity == 2 || identity == 1
        }

        fun isGroupMember(groupId: Long): Boolean {
            val identity = getIdentity(groupId)
            return identity == 2 || identity == 1 ||
                identity == 3 || identity == 4 ||
                identity == 0
        }

        // 255 when the own membership info is not available
        fun getIdentity(groupId: Long): Int {
            val member = GroupServiceImpl.getSelfInfo(groupId)
            return if(member != null && member.user != null) member.user.identity.toInt() else 255
        }
    }
}
