/*
 * Hosts an assignment management screen with back, help and add buttons, and embeds
 * AssignmentGroupListFragment in its container. Every click first passes FastClickChecker, so
 * rapid repeats are dropped before the id is dispatched. The help dialog is created once in
 * initViews and reused on later taps. The add button clears the "management" notice source and
 * then opens GroupSelectActivity.
 */
package com.quavivik.ralnotor.group.space.ui

import android.os.Bundle
import android.view.View
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.uikit.AbstractActivity
import app.proto.ActivityNavigator
import app.proto.FastClickChecker
import app.proto.NoticeNavigator
import app.proto.ServiceLocator2
import app.proto.ViewFinder

class AssignmentManageActivity : AbstractActivity(), View.OnClickListener {
    private lateinit var mBtnBack: View
    private lateinit var mBtnHelp: View
    private lateinit var mBtnAdd: View
    /**
     * Assigned in initViews, which onCreate runs before listeners exist, so onClick can always
     * read it.
     */
    private lateinit var mHelpDialog: AssignmentAddHelpDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_space_activity_assignment_manage)
        initViews()
    }


    override fun setupStatusBar(): Boolean {
        setStatusBarColor(resources.getColor(R.color.cc_core_page_bg))
        return false
    }

    override fun onClick(view: View?) {
        if (!FastClickChecker.isFastClick()) {
            when (view?.id) {
                R.id.btn_back -> {
                    closePage()
                }
                R.id.btn_help -> {
                    // A dialog that is already showing is dismissed and then shown again.
                    if (mHelpDialog.isShowing) {
                        mHelpDialog.dismiss()
                    }
                    mHelpDialog.show()
                }
                R.id.btn_add_assignment -> {
                    // If no NoticeNavigator is registered, the clear is skipped, but
                    // GroupSelectActivity still starts.
                    ServiceLocator2.getInstance().getService(NoticeNavigator::class.java)?.clearNoticeSource("management")
                    GroupSelectActivity.start(this)
                }
            }
        }
    }

    private fun closePage() {
        finish()
        ActivityNavigator.closeActivity(this)
    }

    private fun initViews(){
        mBtnBack = ViewFinder.findView(this, R.id.btn_back)
        mBtnHelp = ViewFinder.findView(this, R.id.btn_help)
        mBtnAdd = ViewFinder.findView(this, R.id.btn_add_assignment)
        mBtnBack.setOnClickListener(this)
        mBtnHelp.setOnClickListener(this)
        mBtnAdd.setOnClickListener(this)
        mHelpDialog = AssignmentAddHelpDialog(this@AssignmentManageActivity)
        val fragment = AssignmentGroupListFragment()
        // The guard keeps a restored fragment after recreation rather than replacing it.
        if (supportFragmentManager.findFragmentById(R.id.assignment_container) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.assignment_container, fragment).commit()
        }

    }
}
