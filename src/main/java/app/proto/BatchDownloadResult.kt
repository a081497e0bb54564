package app.proto

/** Why a download check failed: the result code and its message. */
data class BatchDownloadResult(var result: Int = 0, var resultMsg: String? = null)
