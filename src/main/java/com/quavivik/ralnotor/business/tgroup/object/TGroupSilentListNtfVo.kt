/*
 * Holds a group id and the user ids whose mute state changes.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

class TGroupSilentListNtfVo:java.io.Serializable{
    //禁言/取消禁言名单
    var userIds:List<Int>?=null

    //群id
    var groupId:Long=-1


    /**
     * A null list prints as null.
     */
    override fun toString(): String {
        return "[groupId = ${groupId}, userIds = $userIds]"
    }
}
