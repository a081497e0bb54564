/*
 * Serializable owner profile for a group: names, avatar, id and follower count, all nullable.
 */
package com.quavivik.ralnotor.content.`object`

import java.io.Serializable

class OwnerInfo : Serializable {
    var userName: String? = null

    var avatar: String? = null

    var userId: Long? = null

    var nickName: String? = null

    var followedMeCount: Int? = null
}
