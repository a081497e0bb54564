/*
 * One link in a chain of ApiCallback objects. Each error is passed through the subclass's mapping
 * hook, and the mapped values are handed to nextCallback. Start and finish each run a subclass
 * hook first and are then forwarded to nextCallback.
 */
package app.proto

/**
 * 级联回调对象定义：每一级先执行自己的处理，再把结果转发给[nextCallback]。
 */
abstract class ChainedTaskCallback : ApiCallback {

    var primaryCallback: ApiRequest? = null

    /**
     * When null, the hooks still run for every event, but nothing is forwarded.
     */
    var nextCallback: ApiCallback? = null

    protected abstract fun beforeStart()

    protected abstract fun beforeFinish()

    /**
     * The returned pair replaces the code and message given to the next callback, so a subclass
     * can rewrite either one; mapError does the same and also covers the throwable.
     */
    protected abstract fun mapErrorMessage(code: Int, message: String?): Pair<Int, String>

    protected abstract fun mapError(code: Int, message: String?, error: Throwable?): Triple<Int, String, Throwable>

    final override fun onStart() {
        beforeFinish()
        nextCallback?.onStart()
    }

    final override fun onError(code: Int, message: String?) {
        val p = mapErrorMessage(code, message)
        nextCallback?.onError(p.first, p.second)
    }

    final override fun onError(code: Int, message: String?, error: Throwable?) {
        val p = mapError(code, message, error)
        nextCallback?.onError(p.first, p.second, p.third)
    }

    final override fun onFinish() {
        beforeStart()
        nextCallback?.onFinish()
    }
}
