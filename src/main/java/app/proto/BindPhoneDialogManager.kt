/*
 * Singleton that forwards both phone-binding dialog requests, with or without event parameters, to
 * the implementation registered through setDialogImpl.
 */
package app.proto

import android.content.Context

object BindPhoneDialogManager : IBindPhoneDialog {

    /**
     * lateinit, so calling either bindPhoneDialog before setDialogImpl throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mIBindPhoneDialogImpl: IBindPhoneDialog

    fun setDialogImpl(iBindPhoneDialogImpl: IBindPhoneDialog) {
        mIBindPhoneDialogImpl = iBindPhoneDialogImpl
    }

    override fun bindPhoneDialog(context: Context, listener: BindPhoneListener) {
        mIBindPhoneDialogImpl.bindPhoneDialog(context, listener)
    }

    override fun bindPhoneDialog(context: Context, option: EventParams, listener: BindPhoneListener) {
        mIBindPhoneDialogImpl.bindPhoneDialog(context, option, listener)
    }
}
