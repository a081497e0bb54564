package app.proto

/**
 * 网络请求数据返回
 */
interface DataCallback<T>
{
    /**
     * 回调数据成功
     * @param item 返回数据
     */
    fun onSuccess(item: T, mock: Boolean = false)

    /**
     * 请求数据失败
     * @param code 错误码
     * @param str 错误信息
     */
    fun onError(code: Int?, str: String?)
}
