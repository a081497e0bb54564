package app.proto

/**
 * Callers who omit packageName get the default package name.
 */
interface ErrorSubmitListener {

    /**
     * 错误信息
     *
     * @param packageName     包名
     * @param errorCode       错误代码
     * @param errorInfo       错误信息
     */
    fun submitError(
        packageName: String? = "com.example.app",
        errorCode: String,
        errorInfo: String
    )
}
