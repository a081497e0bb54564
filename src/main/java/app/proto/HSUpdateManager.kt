/*
 * Forwards initialize to the ContextInitializer given to setUpdater. Calling initialize before
 * setUpdater throws UninitializedPropertyAccessException because the field is lateinit.
 */
package app.proto

import android.content.Context

/**
 * **功能描述**
 * 全局应用更新接口的代理，实际工作交给[setUpdater]设置的实现
 */
object HSUpdateManager : ContextInitializer {

    private lateinit var mIHSUpdate: ContextInitializer

    fun setUpdater(iHSUpdate: ContextInitializer) {
        mIHSUpdate = iHSUpdate
    }

    override fun initialize(context: Context) {
        mIHSUpdate.initialize(context)
    }
}
