/*
 * Shows the study records as tabbed pages fed by StudyRecordPageAdapter, with a delete button and
 * a login tip bar. onCreate builds the views and then registers an account listener, which updates
 * the tip bar and resets the adapter's current page when the login state changes. The delete
 * button opens a confirm dialog that hands the work to the adapter, and the adapter reports
 * through its callback whether deleting is enabled. School and company product types hide the tab
 * strip.
 */
package com.quavivik.ralnotor.content.ui.record

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import app.proto.ActivityNavigator
import app.proto.AlertDialog2
import app.proto.DensityUtils
import app.proto.ProductRegistry
import app.proto.ListenerRegistry4
import app.proto.Logger
import app.proto.AccountStateListener
import app.proto.BiEventBuilder
import app.proto.UserManager
import app.proto.isCompany
import app.proto.isSchool
import com.quavivik.ralnotor.account.notify.ListenerPriority
import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.content.ui.record.adapter.StudyRecordPageAdapter
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.PagerSlidingTabStrip

/**
 * 学习记录界面
 */
class StudyRecordActivity : AbstractActivity() {
    private lateinit var mTabStrip: PagerSlidingTabStrip
    private lateinit var mViewPager: ViewPager
    private lateinit var mBtnDelete: ImageView
    private lateinit var mLoginTipBar: View
    private lateinit var mAdapter: StudyRecordPageAdapter
    /**
     * Set only at the end of initViews; the account listener checks it before touching the
     * lateinit fields.
     */
    private var initialized = false

    // 标签索引
    private var currentPage = 0
    /**
     * Kept so a showing dialog can be closed before another opens and when the activity is
     * destroyed.
     */
    private var deleteDialog: Dialog? = null
    private val accountListener: AccountStateListener = object : AccountStateListener(ListenerPriority.LOW) {
        override fun onAccountChanged() {
            super.onAccountChanged()
            // isDestroyed needs API 17, so older devices check only isFinishing and initialized.
            if (!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) && initialized) {
                Logger.d("CCModuleBridge", "onAccountChanged --> ")
                mLoginTipBar.setVisibility(if (UserManager.getInstance().hasLoginToken()) View.GONE else View.VISIBLE)
                mAdapter.resetCurrent()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews needs the layout set first, since it looks up every view by id.
        setContentView(R.layout.cc_content_activity_study_record)

        // 初始化各控件
        initViews()

        // 注册登录态变更监听器
        registerAccountListener()
    }

    private fun initViews() {
        // Each !! lookup in this method throws if the layout lacks that id.
        findViewById<View>(R.id.btn_back)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
                ActivityNavigator.closeWithAnimation(this@StudyRecordActivity)
            }
        })
        mBtnDelete = findViewById<ImageView>(R.id.btn_delete)!!
        mBtnDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showDeleteConfirm()
            }
        })
        mLoginTipBar = findViewById<View>(R.id.login_tip_bar)!!
        mLoginTipBar.setVisibility(if (UserManager.getInstance().hasLoginToken()) View.GONE else View.VISIBLE)
        val loginBtn: View = findViewById<View>(R.id.btn_login)!!
        loginBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                UserManager.getInstance().login(this@StudyRecordActivity, false, null)
                BiEventBuilder.getInstance().begin(this@StudyRecordActivity, "LearningRecord_login").commit()
            }
        })
        // 初始化各个Tab
        val intentData: Intent = getIntent()
        // Stays 0 when the intent has no extras or no TAG_INDEX_KEY entry.
        var tabIndex = 0
        val intentBdl: Bundle? = intentData.getExtras()
        if (null != intentBdl) {
            tabIndex = intentBdl.getInt(TAG_INDEX_KEY, 0)
        }
        val tags: Array<String> = resources.getStringArray(R.array.cc_content_study_record)
        mTabStrip = findViewById<PagerSlidingTabStrip>(R.id.tabPageIndicator)!!
        mViewPager = findViewById<ViewPager>(R.id.viewPager)!!
        mAdapter = StudyRecordPageAdapter(tags, getSupportFragmentManager())
        // The delete button's enabled state follows whatever flag the adapter reports.
        mAdapter.callback = { flag ->
            mBtnDelete.setEnabled(flag)
        }
        mViewPager.setAdapter(mAdapter)
        // In this branch no page listener is set, so currentPage stays 0 and the first delete
        // message is always used.
        if (ProductRegistry.getProductType().isSchool || ProductRegistry.getProductType().isCompany) {
            mTabStrip.setVisibility(View.GONE)
            mViewPager.setCurrentItem(0)
            mViewPager.setOffscreenPageLimit(1)
            initialized = true
        } else {
            // Keeps two pages on each side alive, compared with one in the single-page case.
            mViewPager.setOffscreenPageLimit(2)
            mTabStrip.setViewPager(mViewPager)
            mTabStrip.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                // Tracks the page for the dialog text and re-reads whether deleting is enabled for
                // the new tab.
                override fun onPageSelected(position: Int) {
                    currentPage = position
                    mAdapter.currentTab = position
                    mBtnDelete.setEnabled(mAdapter.isCurrentTabChecked())
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
            // 0 is already current and out-of-range indexes are ignored: a tabIndex of 5 with two
            // tags stays on the first page.
            if (tabIndex > 0 && tabIndex < tags.size) {
                mViewPager.setCurrentItem(tabIndex)
            }
            initialized = true
        }
    }

    /**
     * 展示删除的对话框
     */
    private fun showDeleteConfirm() {
        // Closes any dialog still showing, so at most one confirm dialog is open at a time.
        dismissDeleteDialog()
        var msg: String? = ""
        // Any page other than 0 or 1 keeps the empty message.
        when (currentPage) {
            0 -> msg = resources.getString(R.string.cc_content_study_record_course_delete_msg)
            1 -> msg = resources.getString(R.string.cc_content_study_record_delete_msg)
        }
        val alertBuilder = AlertDialog2.AlertBuilder()
        alertBuilder
                .setMessage(msg).setMessageSize(DensityUtils.dpToPx(this, 16f).toFloat())
                .setSureText(getString(R.string.cc_content_study_record_delete_pos_btn)).setSureSize(DensityUtils.dpToPx(this, 17f).toFloat())
                .setCancelText(getString(R.string.cc_pubres_action_cancel)).setCancelSize(DensityUtils.dpToPx(this, 17f).toFloat())
                .setListener(object : AlertDialog2.AlertListener {
                    override fun onSureClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        // Confirming only delegates to refreshPages; the removal itself is left to
                        // the adapter.
                        refreshPages()
                    }

                    override fun onCancelClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                })
        deleteDialog = alertBuilder.create(this) as Dialog
        deleteDialog!!.show()
    }

    /**
     * 消除对话框
     */
    private fun dismissDeleteDialog() {
        if (null != deleteDialog) {
            // Only a still-showing dialog is cleared; one closed by its buttons stays referenced.
            if (deleteDialog!!.isShowing()) {
                deleteDialog!!.dismiss()
                deleteDialog = null
            }
        }
    }

    /**
     * 刷新页面
     */
    private fun refreshPages() {
        mAdapter.selectCurrent()
    }

    /**
     * 注册登录态变更监听器
     */
    private fun registerAccountListener() {
        ListenerRegistry4.getInstance().addListener(accountListener)
    }

    /**
     * 反注册登录态变更监听器
     */
    private fun unregisterAccountListener() {
        ListenerRegistry4.getInstance().removeListener(accountListener)
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the activity;
        // removing the listener stops the registry from calling back into it.
        dismissDeleteDialog()
        super.onDestroy()
        unregisterAccountListener()
    }

    companion object {
        // 选中的编号
        const val TAG_INDEX_KEY = "TAG_INDEX"
        /**
         * The open animation plays only when ctx is an Activity.
         */
        fun start(ctx: Context, tabIndex: Int) {
            val i = Intent(ctx, StudyRecordActivity::class.java)
            i.putExtra(TAG_INDEX_KEY, tabIndex)
            ctx.startActivity(i)
            if (ctx is Activity) {
                ActivityNavigator.openWithAnimation(ctx as Activity?)
            }
        }
    }
}
