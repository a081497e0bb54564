/*
 * Exposes a group's stat info as tag data whose tag value is that info.
 */
package app.proto

import com.quavivik.ralnotor.business.group.`object`.GroupStatBaseInfo

data class GroupInfoData(val value: GroupStatBaseInfo) : TagBaseData<Any>() {
    override fun getTagValue(): GroupStatBaseInfo {
        return value
    }
}
