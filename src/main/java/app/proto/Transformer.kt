package app.proto

/**
 * 转化器
 */
data class Transformer(
    val id: String,
    val avatar: String
)
