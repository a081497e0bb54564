/*
 * Sends four BI events for the live room intro popup and intro button, each built the same way.
 * Each event carries its fixed name, the group id, and a program id and merchant id looked up from
 * the group's activity info. It also carries a state of "fullscreen" or "Normal" from the caller's
 * flag. The two ids are looked up separately, so every report calls
 * GroupServiceImpl.getActivityInfo twice for the same group.
 */
package app.proto

import android.content.Context
import android.text.TextUtils

/**
 * 直播间介绍按钮相关BI上报
 */
object LiveIntroReporter {

    /**
     * 介绍弹窗曝光
     */
    fun reportIntroPopShow(context: Context, groupId: Long, isFullScreen: Boolean) {
        BiEventBuilder.getInstance().begin(context, "LiveRoom_IntroPop_Show")
            .addParam("groupid", groupId)
            .addParam("programid", getProgramId(groupId))
            .addParam("Merchantid", getMerchantId(groupId))
            .addParam("state", if (isFullScreen) "fullscreen" else "Normal")
            .commit()
    }

    /**
     * 介绍弹窗点击
     */
    fun reportIntroPopClick(context: Context, groupId: Long, isFullScreen: Boolean) {
        BiEventBuilder.getInstance().begin(context, "LiveRoom_IntroPop_Click")
            .addParam("groupid", groupId)
            .addParam("programid", getProgramId(groupId))
            .addParam("Merchantid", getMerchantId(groupId))
            .addParam("state", if (isFullScreen) "fullscreen" else "Normal")
            .commit()
    }

    /**
     * 介绍按钮曝光
     */
    fun reportIntroButtonShow(context: Context, groupId: Long, isFullScreen: Boolean) {
        BiEventBuilder.getInstance().begin(context, "LiveRoom_IntroButton_Show")
            .addParam("groupid", groupId)
            .addParam("programid", getProgramId(groupId))
            .addParam("Merchantid", getMerchantId(groupId))
            .addParam("state", if (isFullScreen) "fullscreen" else "Normal")
            .commit()
    }

    /**
     * 介绍按钮点击
     */
    fun reportIntroButtonClick(context: Context, groupId: Long, isFullScreen: Boolean) {
        BiEventBuilder.getInstance().begin(context, "LiveRoom_IntroButton_Click")
            .addParam("groupid", groupId)
            .addParam("programid", getProgramId(groupId))
            .addParam("Merchantid", getMerchantId(groupId))
            .addParam("state", if (isFullScreen) "fullscreen" else "Normal")
            .commit()
    }

    private fun getProgramId(groupId: Long): Long {
        // Yields 0 when the activity info, live info or content id is null, or when the content id
        // is empty. A non-empty content id that is not a number makes toLong throw
        // NumberFormatException.
        return GroupServiceImpl.getActivityInfo(groupId)?.liveInfo?.contentId?.let {
            if (!TextUtils.isEmpty(it)) it.toLong() else 0L
        } ?: 0L
    }

    private fun getMerchantId(groupId: Long): Int {
        // Yields 0 when the activity info, the lecturer or the lecturer's user id is missing; the
        // result is sent as the Merchantid parameter.
        return GroupServiceImpl.getActivityInfo(groupId)?.lecturer?.userId ?: 0
    }
}
