/*
 * Hosts GroupNoticeListFragment for the group whose id arrives in the intent, with back and add
 * buttons. The add button is visible only when GroupRoles allows managing notices for that group.
 * Tapping it asks the NoticeNavigator service to start notice creation with the fragment and this
 * activity, passing groupId followed by 2 and 0.
 */
package com.quavivik.ralnotor.group.space.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.uikit.AbstractActivity

import app.proto.ActivityNavigator
import android.support.v4.content.ContextCompat as ColorHelper
import app.proto.GroupRoles
import app.proto.NoticeNavigator
import app.proto.ServiceLocator2

/**
 * 公告列表
 */
class GroupNoticeListActivity : AbstractActivity(), View.OnClickListener {
    private var groupId: Long = 0

    private lateinit var fragment: GroupNoticeListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_space_activity_notice_list)
        fragment = GroupNoticeListFragment()
        // Defaults to 0 when the intent carries no groupId, and that value is what the permission
        // check and creation call receive.
        groupId = intent.getLongExtra("groupId", 0)
        val imageBack = findViewById<View>(R.id.image_notice_back) as ImageView
        val imageAdd = findViewById<View>(R.id.image_notice_add) as ImageView

        imageBack.setOnClickListener(this)
        imageAdd.setOnClickListener(this)

        // Visibility is decided once here and is not rechecked later in this activity.
        if (GroupRoles.canManageNotice(groupId)) {
            imageAdd.visibility = View.VISIBLE
        } else {
            imageAdd.visibility = View.GONE
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.assignment_container, fragment)
                .commitAllowingStateLoss()
    }

    override fun setupStatusBar(): Boolean {
            // Colours the status bar with the notice-setting background and reports false back to
            // AbstractActivity.
            this.setStatusBarColor(ColorHelper.getColor(this, R.color.cc_group_space_notice_setting_bg))
            return false
        }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_notice_back -> {
                finish()
                ActivityNavigator.closeActivity(this)
            }
            R.id.image_notice_add -> {
                val directListener = ServiceLocator2.getInstance().getService(NoticeNavigator::class.java)
                // If ServiceLocator2 has no NoticeNavigator registered, the call is skipped and
                // the tap does nothing.
                directListener?.gotoCreateNotice(fragment, this, groupId, 2, 0)
            }
        }
    }
}
