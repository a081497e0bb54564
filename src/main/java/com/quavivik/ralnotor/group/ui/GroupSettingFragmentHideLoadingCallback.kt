/*
 * Result callback that hides the fragment's loading indicator after a group load, whether the load
 * succeeds or fails. The loaded group itself is ignored.
 */
package com.quavivik.ralnotor.group.ui

import com.quavivik.ralnotor.model.business.GroupVo

import app.proto.ResultCallback

class GroupSettingFragmentHideLoadingCallback internal constructor(private val fragment: GroupSettingFragment) : ResultCallback<GroupVo> {
    override fun onSuccess(r: GroupVo?) {
        onGroupLoaded(r)
    }

    fun onGroupLoaded(vo: GroupVo?) {
        fragment.scheduleTask { fragment.showLoading(false) }
    }

    override fun onFailure(i: Int?, s: String?) {
        fragment.scheduleTask { fragment.showLoading(false) }
    }
}
