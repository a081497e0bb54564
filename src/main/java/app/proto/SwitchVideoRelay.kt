/*
 * Wraps a SwitchVideoCallback: it logs an error when the reported userId equals BLACK_LIST_ERROR,
 * then always forwards code and userId unchanged.
 */
package app.proto

import com.ralnotor.module.group.SwitchVideoCallback

class SwitchVideoRelay(private val callback: SwitchVideoCallback?) : SwitchVideoCallback() {
    override fun invoke(code: Int, userId: Long) {
        if (userId == BLACK_LIST_ERROR) {
            Logger.e(TAG, "该内容已经在黑板上了")
        }
        callback?.invoke(code, userId)
    }

    companion object {
        private const val TAG = "GroupServiceImpl"
        private const val BLACK_LIST_ERROR = 32929L
    }
}
