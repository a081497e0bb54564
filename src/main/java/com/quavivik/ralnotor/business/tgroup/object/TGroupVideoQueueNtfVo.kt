/*
 * Lists the on-mic user ids for a group along with a switchId. Both ids default to -1.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

/**
 * 上麦名单VO
 */
class TGroupVideoQueueNtfVo:java.io.Serializable{
    //上麦名单
    var userIds:List<Int>?=null

    /**
     * 切换功能的标识
     */
    var switchId:Int=-1

    //群id
    var groupId:Long=-1

    /**
     * A null list prints as null.
     */
    override fun toString(): String {
        return "[groupId = ${groupId}, userIds = $userIds, switchId = $switchId]"
    }
}
