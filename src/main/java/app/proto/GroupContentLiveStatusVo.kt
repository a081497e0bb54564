package app.proto

import com.quavivik.ralnotor.group.ui.content.model.GroupContentLiveStatus

/**
 * 直播课件数据实体类
 */
data class GroupContentLiveStatusVo(
        //是否需求刷新直播态
        var needRefresh: Boolean = false,
        //直播状态
        var liveStatus: GroupContentLiveStatus = GroupContentLiveStatus.NULL
)
