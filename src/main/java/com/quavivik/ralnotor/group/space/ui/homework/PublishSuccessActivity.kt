/*
 * Shows the screen that follows publishing an article and routes the user onward from it. onCreate
 * reads the article id, publish status, thread type and group id from the Intent built by start(),
 * then binds four buttons. A publish status of 0 hides sharing and shows a different subtitle.
 * Sharing fetches share data asynchronously through ArticleApi and opens a ShareDialog built from
 * it. The detail and next-publish buttons hand off to the NoticeNavigator service from
 * ServiceLocator2 and then close this screen.
 */
package com.quavivik.ralnotor.group.space.ui.homework

import app.proto.ServiceLocator2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.quavivik.ralnotor.comment.remote.model.ArticleShareResult
import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.ui.GroupSelectActivity
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO
import com.quavivik.ralnotor.uikit.AbstractActivity

import app.proto.ArticleApi
import app.proto.ActivityNavigator
import app.proto.DeviceInfo5
import app.proto.JsonUtils2
import app.proto.NoticeNavigator
import app.proto.ResultCallback9
import app.proto.ServiceLocator
import app.proto.ShareDialog
import app.proto.ShareParams
import app.proto.ToastUtils

class PublishSuccessActivity : AbstractActivity(), View.OnClickListener {

    /**
     * These defaults apply when an extra is missing; a missing thread type falls back to 2, which
     * later takes the openNoticeUrl branch.
     */
    private var articleId: Long = -1
    private var publishStatus: Int = -1
    private var threadType: Int = 2
    private var groupId: Long = -1

    private lateinit var btnOver: TextView
    private lateinit var btnShare: TextView
    private lateinit var tvSubText: TextView
    private lateinit var btnNext: TextView
    private lateinit var btnCheckDetail: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_space_activity_hw_publish_success)

        articleId = intent.getLongExtra(KEY_ID, -1)
        publishStatus = intent.getIntExtra(KEY_PUBLISH_STATUS, -1)
        threadType = intent.getIntExtra(KEY_THREAD_TYPE, 2)
        groupId = intent.getLongExtra(KEY_GROUP_ID, -1)

        // initViews must run first, because updateViews reads lateinit views that would throw
        // UninitializedPropertyAccessException if still unassigned.
        initViews()
        updateViews()
    }

    private fun initViews() {
        btnOver = findViewById<View>(R.id.btn_over) as TextView
        btnShare = findViewById<View>(R.id.btn_share) as TextView
        tvSubText = findViewById<View>(R.id.sub_text) as TextView
        btnNext = findViewById<View>(R.id.btn_next_publish) as TextView
        btnCheckDetail = findViewById<View>(R.id.btn_check_detail) as TextView

        btnOver.setOnClickListener(this)
        btnShare.setOnClickListener(this)
        btnNext.setOnClickListener(this)
        btnCheckDetail.setOnClickListener(this)
    }

    private fun updateViews() {
        if (publishStatus == 0) {
            btnShare.visibility = View.GONE
            tvSubText.text = getString(R.string.cc_group_space_live_sub_text)
        } else {
            btnShare.visibility = View.VISIBLE
            tvSubText.text = getString(R.string.cc_group_space_share_sub_text)
        }
    }

    private fun showShareDialog(shareVo: ArticleShareVO) {
        val shareParams = ShareParams()

        // Parses the JSON simple content into a BriefVO and falls back to an empty BriefVO when
        // parsing gives null, so the text and image reads below have an object to use.
        val briefVO = JsonUtils2.fromJsonClass(shareVo.getSimpleContent(), BriefVO::class.java) ?: BriefVO()

        var subtitle: String? = null
        // When paper-work extend data is present, the subtitle is formatted from its question
        // count and estimated time; otherwise it is the brief's plain text.
        if (shareVo.getExtend() != null && shareVo.getExtend().getPaperWorkExtend() != null) {
            subtitle = resources.getString(
                    R.string.cc_group_space_test_paper_share_text,
                    shareVo.getExtend().getPaperWorkExtend().getQuestionNum().toString(),
                    shareVo.getExtend().getPaperWorkExtend().getShowEstimatedTime().toString())
        } else {
            subtitle = briefVO.text
        }

        // map the thread type to the share type
        var shareType = -1
        // Thread type 1, 2 or 3 maps to 105, 106 or 107; for example, 2 gives 106, while any other
        // value leaves -1.
        if (1 == shareVo.getThreadType()) {
            shareType = 105
        } else if (2 == shareVo.getThreadType()) {
            shareType = 106
        } else if (3 == shareVo.getThreadType()) {
            shareType = 107
        }
        shareParams.shareTitle = shareVo.getTitle()
        shareParams.description = subtitle
        // Uses the first image in the brief when there is one, otherwise the share object's
        // default picture.
        shareParams.imageUrl = if (briefVO.images != null && briefVO.images.isNotEmpty()) briefVO.images[0].src else shareVo.getDefaultPic()
        shareParams.type = shareType
        shareParams.link = shareVo.getUrl()
        // Joins the title and link with a space, so title "Quiz" and link L become "Quiz L", which
        // is passed to setUrl.
        val ralnotorUrl = shareParams.shareTitle + " " + shareParams.link
        val title = getString(R.string.cc_group_space_share_article_assignment)

        val dialog = ShareDialog.Builder()
                .setActivity(this)
                .setTitle(title)
                .setShareModel(shareParams)
                .setUrl(ralnotorUrl)
                .build()
        // buildDialog is called on the built dialog before show.
        dialog.buildDialog()
        dialog.show()
    }

    private fun shareArticle(articleId: Long) {
        // Without a network connection the method only shows a toast, and the share button stays
        // enabled.
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showShort(this, resources.getString(R.string.cc_comment_toast_network_error_tip))
            return
        }
        // Disabled so repeated taps cannot start overlapping requests; both onError and
        // handleResult enable it again.
        btnShare.isEnabled = false
        val articleApi = ArticleApi.instance
        articleApi.shareArticle("1", articleId, object : ResultCallback9<ArticleShareResult>() {
            private fun handleResult(shareResult: ArticleShareResult) {
                // The reply can arrive after the activity started finishing, so no view is touched
                // or dialog opened then.
                if (isFinishing) {
                    return
                }
                btnShare.isEnabled = true
                val vo = shareResult.data
                // With null data the button is re-enabled, but no dialog appears.
                if (vo != null) {
                    showShareDialog(vo)
                }
            }

            override fun onError(code: Int, resultMsg: String?): Boolean {
                if (isFinishing) {
                    return true
                }
                btnShare.isEnabled = true
                ToastUtils.showShort(this@PublishSuccessActivity, resources.getString(R.string.share_fail))
                return true
            }

            override fun onSuccess(shareResult: ArticleShareResult) {
                handleResult(shareResult)
            }
        })
    }

    /**
     * Marks the notice source as "space" and opens the article by its id as a string; thread type
     * 3 uses hideNoticeUrl instead of openNoticeUrl. The activity finishes even when the navigator
     * service is null.
     */
    private fun navigateToThread() {
        val navigator = ServiceLocator2.getInstance().getService(NoticeNavigator::class.java)
        navigator?.setNoticeSource("space")
        if (threadType == 3) {
            navigator?.hideNoticeUrl(this, articleId.toString())
        } else {
            navigator?.openNoticeUrl(this, articleId.toString())
        }
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_over -> {
                finish()
                ActivityNavigator.finishWithTransition(this)
            }
            // 跳转到详情页
            R.id.btn_check_detail -> {
                navigateToThread()
            }
            // 分享
            R.id.btn_share -> {
                shareArticle(articleId)
            }
            // navigate to next publish activity
            R.id.btn_next_publish -> {
                // Source "management" opens GroupSelectActivity, and any other non-null source
                // calls hideNotice with the group id. A null source does nothing, and this screen
                // stays open.
                val source = ServiceLocator2.getInstance().getService(NoticeNavigator::class.java).getNoticeSourceName()
                if (source != null) {
                    when (source) {
                        "management" -> GroupSelectActivity.start(this)
                        else -> {
                            val navigator = ServiceLocator2.getInstance().getService(NoticeNavigator::class.java)
                            navigator?.hideNotice(this, groupId)
                        }
                    }
                    finish()
                }
            }
        }
    }

    companion object {
        private const val KEY_ID = "key_id"
        private const val KEY_GROUP_ID = "key_group_id"
        private const val KEY_THREAD_TYPE = "key_thread_type"
        private const val KEY_PUBLISH_STATUS = "key_publish_status"

        /**
         * The extra keys are private, so this is how callers supply the four values onCreate reads
         * back. When the caller is an Activity, it is also passed to
         * ActivityNavigator.finishWithAnimation.
         */
        fun start(context: Context, id: Long, publishStatus: Int, threadType: Int, groupId: Long) {
            val intent = Intent(context, PublishSuccessActivity::class.java)
            intent.putExtra(KEY_ID, id)
            intent.putExtra(KEY_PUBLISH_STATUS, publishStatus)
            intent.putExtra(KEY_THREAD_TYPE, threadType)
            intent.putExtra(KEY_GROUP_ID, groupId)
            context.startActivity(intent)
            if (context is Activity) {
                ActivityNavigator.finishWithAnimation(context)
            }
        }
    }
}
