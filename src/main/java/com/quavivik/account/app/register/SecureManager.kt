/*
 * Stores three per-user security flags (password changed, pay password set and real-name verified)
 * as preference booleans, and tells registered listeners when one is written. Each key embeds the
 * user id that AccountManager reports at call time, so reads and writes follow whoever is signed
 * in. A setter stores the flag and then passes an action code to notifyAllListener.
 * onActionNotified maps each code to one listener method and rereads the stored value to pass it
 * on.
 */
package com.quavivik.account.app.register

import app.proto.AppConfig
import app.proto.AppConfig5
import app.proto.WeakListenerRegistry
import com.quavivik.account.AccountManager
import com.quavivik.common.preference.PreferenceHelper

object SecureManager : WeakListenerRegistry<ISecureStatusListener, Any, Any>() {
    /**
     * Codes 0, 1 and 2 tell onActionNotified which flag changed, so they must stay distinct.
     */
    private const val ACTION_KEY_CHANGED_PASSWORD = 0

    private val ACTION_KEY_HAS_PAY_PASSWORD = 1

    private val ACTION_KEY_REAL_NAME_SET = 2

    /**
     * For user id 42 this yields isSetPassword_42; if the user changes between a write and a read,
     * the read hits another key.
     */
    private fun getCHANGED_PASSWORD_KEY(): String {
        return "isSetPassword_${AccountManager.instance().getUserId()}"
    }

    private fun getHAS_PAY_PASSWORD_KEY(): String {
        return "isHasPayPassword_${AccountManager.instance().getUserId()}"
    }


    private fun getREAL_NAME_SET_KEY(): String {
        return "isRealNameSet_${AccountManager.instance().getUserId()}"
    }


    /**
     * False when nothing is stored for the current user, including after clear.
     */
    fun isChangedPassword(): Boolean {
        return PreferenceHelper.getInstance(AppConfig5.getInstance().getContext()).getBoolean(
            getCHANGED_PASSWORD_KEY(), false
        )
    }

    fun setChangedPassword(changed: Boolean) {
        PreferenceHelper.getInstance(AppConfig5.getInstance().getContext())
            .putBoolean(getCHANGED_PASSWORD_KEY(), changed)
        notifyAllListener(ACTION_KEY_CHANGED_PASSWORD)
    }

    /**
     * 判断实名认证
     */
    fun isRealNameAuth(): Boolean {
        return PreferenceHelper.getInstance(AppConfig5.getInstance().getContext()).getBoolean(
            getREAL_NAME_SET_KEY(), false
        )
    }

    /**
     * 设置实名认证
     */
    fun setRealNameAuth(realName: Boolean) {
        PreferenceHelper.getInstance(AppConfig5.getInstance().getContext())
            .putBoolean(getREAL_NAME_SET_KEY(), realName)
        notifyAllListener(ACTION_KEY_REAL_NAME_SET)
    }


    /**
     * 是否设置了支付密码
     */
    fun isSetPayPassword(): Boolean {
        return PreferenceHelper.getInstance(AppConfig5.getInstance().getContext())
            .getBoolean(getHAS_PAY_PASSWORD_KEY(), false)
    }

    /**
     * 设置是否设置了支付密码
     */
    fun setSetPayPassword(pay: Boolean) {
        PreferenceHelper.getInstance(AppConfig5.getInstance().getContext())
            .putBoolean(getHAS_PAY_PASSWORD_KEY(), pay)
        notifyAllListener(ACTION_KEY_HAS_PAY_PASSWORD)
    }

    /**
     * Removes all three flags for the current user only and notifies no listener; later reads
     * return false.
     */
    fun clear() {
        PreferenceHelper.getInstance(AppConfig5.getInstance().getContext())
            .remove(getCHANGED_PASSWORD_KEY())
        PreferenceHelper.getInstance(AppConfig5.getInstance().getContext())
            .remove(getHAS_PAY_PASSWORD_KEY())
        PreferenceHelper.getInstance(AppConfig5.getInstance().getContext())
            .remove(getREAL_NAME_SET_KEY())
    }

    /**
     * Unknown action codes are ignored.
     */
    override fun onActionNotified(
        listener: ISecureStatusListener,
        action: Int,
        param1: Any?,
        param2: Any?,
        vararg params: Any
    ) {
        if (action == ACTION_KEY_CHANGED_PASSWORD) {
            listener.onPasswordChanged(isChangedPassword())
        } else if (action == ACTION_KEY_HAS_PAY_PASSWORD) {
            listener.onPayPasswordChanged(isSetPayPassword())
        } else if (action == ACTION_KEY_REAL_NAME_SET) {
            listener.onRealNameAuthChanged(isRealNameAuth())
        }
    }
}
