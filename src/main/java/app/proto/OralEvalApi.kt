/*
 * Declares start, stop and cancel for spoken-evaluation recording, plus listener registration
 * inherited from ListenerRegistry2.
 */
package app.proto

import android.app.Activity

interface OralEvalApi : ListenerRegistry2<OralEvalListener> {

    /**
     * 开始评测录音
     */
    fun startEvaluation(activity: Activity, audioPath: String, sample: String)

    /**
     * 停止评测
     */
    fun stopEvaluation()

    /**
     * 取消评测
     */
    fun cancelEvaluation()

}
