/*
 * List entry that holds optional group statistics, which stay null until something assigns them.
 */
package app.proto

import com.quavivik.ralnotor.business.group.`object`.GroupStatBaseInfo

class GroupInfoItem : ContentItem() {

    var groupInfo: GroupStatBaseInfo? = null
}
