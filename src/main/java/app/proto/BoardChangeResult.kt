package app.proto

import com.quavivik.ralnotor.bridge.service.group.group.data.BoardChangeAction

/**
 * 公告修改结果
 */
data class BoardChangeResult(
    //公告变更类型
    var boardChangeAction: BoardChangeAction,
    //新增或者修改后的新的公告内容
    var addBoardContent: BoardContent,
    //如果是新增公告，这里是null；如果是修改公告，这里是被修改的内容。
    var replaceBoardContent: BoardContent?,
) {
}
