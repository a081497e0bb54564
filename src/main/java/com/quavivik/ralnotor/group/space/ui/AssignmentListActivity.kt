/*
 * Shows an assignment list screen whose toolbar title and embedded fragment both depend on a
 * business id and a group name. The Launcher puts the two values into the intent, onCreate reads
 * them back, and initViews uses them to pick the title and build AssignmentListFragment. A
 * business id of 0 gives the all-assignments title. Any other id shows the group name, or a
 * generic group title when the name is empty. The back button calls finish and then
 * ActivityNavigator.closeActivity, in that order.
 */
package com.quavivik.ralnotor.group.space.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.uikit.AbstractActivity
import app.proto.ActivityNavigator
import app.proto.ViewFinder

/**
 *    作业列表
 **/
class AssignmentListActivity : AbstractActivity(), View.OnClickListener {
    private lateinit var mBtnBack: View
    private lateinit var mActionbarTitle: TextView

    private var groupName: String = ""
    private var businessId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_space_activity_assignment_list)
        // A missing extra yields 0 and a missing name yields "", so an intent not built by start
        // falls into the all-assignments case.
        businessId = intent.getIntExtra(KEY_BUSINESS_ID, 0)
        groupName = intent.getStringExtra(KEY_GROUP_NAME) ?: ""
        initViews()
    }

    override fun setupStatusBar(): Boolean {
        setStatusBarColor(resources.getColor(R.color.cc_core_page_bg))
        return false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.image_back -> {
                closePage()
            }
        }
    }

    private fun closePage() {
        finish()
        ActivityNavigator.closeActivity(this)
    }

    private fun initViews(){
        mBtnBack = ViewFinder.findView(this, R.id.image_back)
        mActionbarTitle = ViewFinder.findView(this, R.id.actionbar_title) as TextView
        mBtnBack.setOnClickListener(this)
        if (businessId==0){
            mActionbarTitle.text = getString(R.string.cc_group_space_all_assignment)
        } else {
            mActionbarTitle.text = if(!TextUtils.isEmpty(groupName)) groupName else getString(R.string.cc_group_space_group_all_assignment)
        }
        val fragment = AssignmentListFragment.newInstance(businessId, groupName)
        // The fragment is attached only when the container is empty, so after recreation the
        // restored fragment stays and the newly built instance is simply unused.
        if (supportFragmentManager.findFragmentById(R.id.assignment_container) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.assignment_container, fragment).commit()
        }
    }


    companion object Launcher {
        const val KEY_BUSINESS_ID = "business_id"
        const val KEY_GROUP_NAME = "group_name"

        fun start(context: Context, businessId: Int, groupName: String) {
            val intent = Intent(context, AssignmentListActivity::class.java)
            intent.putExtra(KEY_BUSINESS_ID, businessId)
            intent.putExtra(KEY_GROUP_NAME, groupName)
            context.startActivity(intent)
            // The enter transition is applied only for an Activity context, since other contexts
            // start the screen without it.
            if (context is Activity) {
                ActivityNavigator.enterTransition(context)
            }
        }
    }
}
