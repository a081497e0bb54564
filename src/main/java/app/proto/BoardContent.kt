package app.proto

/**
 * 公告内容
 */
data class BoardContent(
    //公告内容类型
    var contentType: Int,
    //公告内容id，也是消息id
    var contentId:String,
    //公告内容名称
    var contentName: String,
    var groupId: Long,
) {
}
