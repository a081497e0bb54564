/*
 * Receives the share events that pass GroupShareManager's 100 ms throttle and forwards each
 * event's fields unchanged to requestSharePromo; a null activity is passed through, and then no
 * panel opens.
 */
package app.proto

import io.reactivex.functions.Consumer

object ShareEventSubscriber : Consumer<GroupShareVo> {

    @Throws(Exception::class)
    override fun accept(groupShareVo: GroupShareVo) {
        onShareEvent(groupShareVo)
    }

    private fun onShareEvent(groupShareVo: GroupShareVo) {
        GroupShareManager.requestSharePromo(groupShareVo.activity,
                groupShareVo.groupId,
                groupShareVo.groupName,
                groupShareVo.autoClose,
                groupShareVo.score,
                groupShareVo.shareSource,
                groupShareVo.shareStyle,
                groupShareVo.urlParam, groupShareVo.includeMini)
    }
}
