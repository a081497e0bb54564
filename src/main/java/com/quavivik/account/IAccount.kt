package com.quavivik.account

import android.content.Context

/**
 * Account entry points, exposing the account options and the secure settings screen.
 */
interface IAccount {
    fun getAccountOption(): AccountOption
    fun setSupportCDNLogin(supportCDNLogin: Boolean)

    /**
     * 跳转设置界面
     * @param context
     * @param needShowDialog 是否需要在帐号安全界面展示仅限移动端功能的弹窗
     * @param jumpToneKeySDK 是否强制拉起TencentKey刷脸设置机制
     */
    fun startSecureSettingActivity(context: Context, needShowDialog: Boolean, jumpToneKeySDK: Boolean)
}
