/*
 * Works out the current user's role in a group from the numeric identity in their own member
 * record. If there is no record or no user, the result is 0xff.
 */
package app.proto

class GroupIdentity {

    companion object {

        fun isManagerRole(groupId: Long): Boolean {
            val identity = getIdentity(groupId)
            // Codes 1 and 2 count as manager. Codes 0 through 4 count as member. The 0xff
            // fallback, which is 255, fails both checks.
            return identity == 2 || identity == 1
        }

        fun isMemberRole(groupId: Long): Boolean {
            val identity = getIdentity(groupId)
            return identity == 2 || identity == 1 || identity == 3 || identity == 4 || identity == 0
        }

        fun getIdentity(groupId: Long): Int {
            val vo = GroupServiceImpl.getSelfInfo(groupId)
            if (vo != null) {
                val user = vo.user
                if (user != null) {
                    return user.identity.toInt()
                }
            }
            return 0xff
        }
    }
}
