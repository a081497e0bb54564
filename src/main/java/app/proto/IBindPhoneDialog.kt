package app.proto

import android.content.Context

/**
 * 绑定手机提醒.
 */
interface IBindPhoneDialog {

    /**
     *
     * 展示绑定手机号弹窗
     *
     * @param context 上下文
     * @param callback 回调
     */
    fun bindPhoneDialog(context: Context, callback: BindPhoneListener)


    /**
     *
     * 展示绑定手机号弹窗
     *
     *
     * @param eventParams 事件参数
     * @param callback 回调
     */
    fun bindPhoneDialog(context: Context, eventParams: EventParams, callback: BindPhoneListener)
}
