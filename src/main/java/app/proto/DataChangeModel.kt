package app.proto

/**
 * 变化通知数据model
 * */
data class DataChangeModel(
    val uuid: String,
    val changeId: String,
    val observeChangeObject: Any,
    val source: String = ""
)
