/*
 * Integer codes for the kinds of group-open events that GroupModel.nextType carries. Each value
 * from 1 to 9 appears once, and internal keeps them visible only within this module.
 */
package app.proto

class GroupOpenType {
    companion object {
        //GROUP open操作
        internal const val GROUP_OPEN_ON_OPEN = 1
        //捕获到问题，但是GROUP打开未返回
        internal const val GROUP_OPEN_ON_CONNECTION_LOST = 8
        //GROUP打开基本信息或者GROUP信息
        internal const val GROUP_OPEN_ON_BASE_INFO = 2
        //GROUP打开基本信息,活动简单信息
        internal const val GROUP_OPEN_ON_ACTIVITY_SIMPLE_INFO = 4
        /**
         * Has no comment and no name in GroupModel.nextTypeName, so it prints as unknown.
         */
        internal const val GROUP_OPEN_RESERVED = 6
        //GROUP打开基本信息，自己信息
        internal const val GROUP_OPEN_ON_MYSELF_INFO = 3
        //GROUP打开基本信息，权限变更
        internal const val GROUP_OPEN_ON_POWER_UPDATE = 5
        //已被GROUP打开
        internal const val GROUP_OPEN_ALREADY = 7
        //GROUP 已经关闭
        internal const val GROUP_OPEN_ON_CLOSE = 9
    }
}
