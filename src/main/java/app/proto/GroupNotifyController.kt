/*
 * Ties the activity's lifetime to group notifications: construction sets up state, subscribes to
 * the group service under the option's business id, then runs onInit. A close notice finishes the
 * activity, and the owner calls unregisterNotifyListener to drop the subscription.
 */
package app.proto

import android.app.Activity
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption
import com.quavivik.ralnotor.business.logic.`object`.GroupNotifyInfo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupAddMuteNtfVo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupDelMuteNtfVo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupMuteNtfVo

class GroupNotifyController(var activity: Activity, val intentOption: RichTextEditorIntentOption) {

    init {
        initState()
        observeGroupNotify()
        onInit()
    }

    // Finishes the activity once the group reports that it was closed.
    private fun observeGroupNotify() {
        ProxyFactory.getInstance().groupService.observe(intentOption.businessId, object : Callback2<GroupNotifyInfo?> {
            override fun onResult(t: GroupNotifyInfo?) {
                // A null notice fails the safe call and is ignored, and the isFinishing check
                // keeps finish from running twice.
                if (t?.notifyType === GroupNotifyInfo.NotifyType.Close && !activity.isFinishing) {
                    activity.finish()
                }
            }
        })
    }

    private fun observeMuteNotify() {
        ProxyFactory.getInstance().muteService.observe(intentOption.businessId, object : Callback2<TGroupMuteNtfVo?> {
            override fun onResult(t: TGroupMuteNtfVo?) {
                // Add and delete notices are told apart by runtime subtype; null matches neither.
                if (t is TGroupAddMuteNtfVo) {
                } else if (t is TGroupDelMuteNtfVo) {
                }
            }
        })
    }

    fun unregisterNotifyListener() {
        // This uses the same business id as observeGroupNotify, and it leaves muteService
        // registrations alone.
        ProxyFactory.getInstance().groupService.unregister(intentOption.businessId)
    }

    private fun initState() {}

    fun onInit() {}
}
