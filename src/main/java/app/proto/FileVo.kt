package app.proto

/**
 * 文件操作返回结果
 */
data class FileVo(
    /**
     * 文件是否已经存在
     */
    var isSaved: Boolean,
    /**
     * 远程URL地址
     */
    var url: String,
    /**
     * 本地文件路径
     */
    var filePath: String,
    /**
     * 文件当前状态代码, 如文件下载中
     */
    var code: Int,
    /**
     * 消息内容
     */
    var msg: String,
) {
}
