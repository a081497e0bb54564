/*
 * Shows one group notice in a read-only rich text view and lets the viewer act on it. The notice
 * id, group id and notice type come from the hosting activity's intent. loadNotice fetches the
 * notice, and bindNotice fills the header, body and a single action button whose string tag later
 * decides what a click does. When the notice editor returns, onActivityResult either offers to pin
 * the newly published notice or reloads the notice, then broadcasts a type 13 zone event. The
 * fetch subscription is tied to the activity, and each async callback first checks whether the
 * activity is finishing.
 */
package com.quavivik.ralnotor.group.space.ui

import org.wordpress.aztec.AztecAttributes

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.api.im.notice.model.NoticeVO
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.bridge.router.model.NoticeExtendData
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentBackResult
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO
import com.quavivik.ralnotor.model.business.GroupUserVo
import com.quavivik.ralnotor.product.ProductType
import com.quavivik.ralnotor.richtexteditor.RichTextVisualEditor
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.LoadingStatusLayout

import java.util.ArrayList

import app.proto.AccountDataManager
import app.proto.UserManager
import app.proto.ActivityNavigator
import app.proto.AlertDialog2
import app.proto.ApiConfigHolder
import app.proto.ApiFactory
import app.proto.AppConfig2
import app.proto.AudioClickHandler
import app.proto.BrowserLauncher
import app.proto.ZoneFormatUtils
import io.reactivex.functions.Consumer
import app.proto.DensityUtils
import io.reactivex.disposables.Disposable
import app.proto.DialogPresenter
import app.proto.ForegroundChecker
import app.proto.GroupInviteNavigator
import app.proto.GroupRoles
import app.proto.ImagePreviewService
import app.proto.IntentExtras
import app.proto.Logger4
import app.proto.MovementMethods
import app.proto.NoticeApi
import app.proto.NoticeNavigator
import app.proto.ProductRegistry
import app.proto.ProxyFactory
import app.proto.RemoteErrorConsumer
import app.proto.NameFormatter
import app.proto.SchemeManager
import app.proto.ServiceLocator2
import app.proto.addDisposable
import app.proto.filterSingle
import app.proto.loadImage
import app.proto.ZoneUiNotifier

import org.wordpress.aztec.AztecText
import org.wordpress.aztec.glideloader.GlideImageLoader

/**
 * Shows a notice's header and HTML body once the fetch completes, and routes the action button and
 * the editor's return through the notice type (1 or 2) and the viewer's group role.
 */
class GroupNoticeDetailFragment : AbstractFragment(), View.OnClickListener {
    /**
     * 群聊ID
     */
    private var groupId: Long = 0

    /**
     * 通知ID
     */
    private var noticeId: Long = 0

    /**
     * 通知类型
     */
    private var noticeType: Int = 0

    /**
     * Holds the extend subtype passed to the editor and navigators; it is set from the loaded
     * notice and again from the editor's result.
     */
    private var noticeTypeExtend: Int = 0

    private var noticeAdd: Boolean = false

    private lateinit var rootView: View
    private lateinit var loadingStatusLayout: LoadingStatusLayout
    private lateinit var titleText: TextView
    private lateinit var avatarImage: ImageView
    private lateinit var authorText: TextView
    private lateinit var timeText: TextView
    private lateinit var countText: TextView
    private lateinit var richTextEditor: RichTextVisualEditor
    private lateinit var noticeActionContainer: RelativeLayout
    private lateinit var newerNoticeIntroContainer: LinearLayout
    private lateinit var actionText: TextView
    /**
     * Stays null until the first successful load, so openNoticeEditor and the web-link action fall
     * back to empty or zero values before then.
     */
    private var noticeVO: NoticeVO? = null
    /**
     * Keeps only the current pin prompt, so a new one can dismiss the previous one first.
     */
    private var dialog: Dialog? = null

    /**
     * Called with the notice on success and with null on a failed load, before the view is
     * updated.
     */
    var listener: NoticeLoadListener? = null

    /**
     * Built once per fragment against a base URL taken from the app config and the shared network
     * interceptor.
     */
    private val noticeApi: NoticeApi = ApiFactory.createServiceForBaseUrl(NoticeApi::class.java, AppConfig2.getInstance().getConfig("ct_web_url_v6"), ApiConfigHolder.getConfig().createNetworkInterceptor())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.cc_group_space_fragment_notice_detail, container, false)
        bindViews()
        return rootView
    }

    /**
     * Stops audio playback started from the notice body only when this activity is no longer on
     * top.
     */
    override fun onStop() {
        super.onStop()
        val foregroundChecker = ForegroundChecker.getInstance(activity)
        if (!foregroundChecker.isTopActivity(activity!!.javaClass.name)) {
            AudioEngineManager.finishPlay(activity, "onStop$this")
        }
    }

    private fun bindViews() {

        loadingStatusLayout = rootView.findViewById<View>(R.id.notice_status_view_layout) as LoadingStatusLayout
        titleText = rootView.findViewById<View>(R.id.text_notice_title) as TextView
        avatarImage = rootView.findViewById<View>(R.id.image_avatar_icon) as ImageView
        authorText = rootView.findViewById<View>(R.id.text_notice_publisher) as TextView
        timeText = rootView.findViewById<View>(R.id.text_notice_publish_time) as TextView
        countText = rootView.findViewById<View>(R.id.text_notice_browser) as TextView
        richTextEditor = rootView.findViewById<View>(R.id.notice_rich_text) as RichTextVisualEditor
        noticeActionContainer = rootView.findViewById<View>(R.id.relative_notice_action_container) as RelativeLayout
        actionText = rootView.findViewById<View>(R.id.text_notice_action) as TextView
        newerNoticeIntroContainer = rootView.findViewById<View>(R.id.linear_notice_newer_intro_container) as LinearLayout



        // The editor is set up purely for display: no keyboard input and no focus, and taps on
        // images, audio and links go to handlers instead of editing.
        richTextEditor.calypsoMode = false
        richTextEditor.setImageGetter(GlideImageLoader(context!!, true))
        richTextEditor.setOnAudioTappedListener(AudioClickHandler(richTextEditor))
        richTextEditor.setOnImageTappedListener(object : AztecText.OnImageTappedListener {
            override fun onImageTapped(attrs: AztecAttributes, naturalWidth: Int, naturalHeight: Int) {
                previewImage(attrs)
            }
        })
        richTextEditor.setOnLinkTappedListener(object : AztecText.OnLinkTappedListener {
            override fun onLinkTapped(url: String) {
                openUrl(url)
            }
        })

        richTextEditor.setRawInputType(InputType.TYPE_NULL)
        richTextEditor.clearFocus()
        richTextEditor.setTextModel(true)
        richTextEditor.setFocusParent(false)
        // Text selection stays off on API 19 and below and is on for newer versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            richTextEditor.setTextIsSelectable(false)
        } else {
            richTextEditor.setTextIsSelectable(true)
        }
        richTextEditor.movementMethod = MovementMethods

        // Retry shows the spinner again and re-fetches the current noticeId.
        loadingStatusLayout.setOnRetryListener(View.OnClickListener { _ ->
            showLoading()
            loadNotice(noticeId)
        })
        // The notice type defaults to 2 when the extra is absent; a value of 0 is later replaced
        // by the type of the fetched notice.
        groupId = activity!!.intent.getLongExtra("groupId", 0)
        noticeId = activity!!.intent.getLongExtra("noticeId", 0)
        noticeType = activity!!.intent.getIntExtra("noticeType", 2)
        noticeAdd = activity!!.intent.getBooleanExtra("noticeAdd", false)

        actionText.setOnClickListener(this)
        // Loading starts here, so every view field must already be bound above.
        showLoading()
        loadNotice(noticeId)
    }

    /**
     * Only the action text has a handler; clicks on other views are ignored.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.text_notice_action -> onActionClicked()
                else -> {
                }
            }
        }
    }


    /**
     * The editor receives the loaded notice's id, title and HTML, with id 0 when nothing has
     * loaded. Type 2 notices also carry their redirect link settings, and other types carry only
     * the redirect card flag, so the editor can show what was set before.
     */
    fun openNoticeEditor() {
        val extendData = NoticeExtendData()
        if (noticeType == 2) {
            //存储之前的跳转配置信息，用于用位传回展示
            extendData.openRedirectUrl = noticeVO?.openRedirectUrl == 1
            extendData.redirectBtnTex = noticeVO?.redirectBtnText ?: ""
            extendData.redirectUrl = noticeVO?.redirectUrl ?: ""
        } else {
            //存储之前的跳转配置信息，用于用位传回展示
            extendData.openRedirectCard = noticeVO?.openRedirectCard == 1
        }

        val content = RichTextEditorContent(noticeVO?.noticeId ?: 0L, noticeVO?.noticeTitle, noticeVO?.noticeContent, extendData)
        ServiceLocator2.getInstance().getService(NoticeNavigator::class.java)?.gotoCreateNotice(this, activity!!, groupId, noticeType, noticeTypeExtend, content)
    }

    /**
     * 发布成功后弹出置顶提示
     */
    private fun showAddTopDialog(vo: NoticeVO) {
        // Skips the prompt once the activity is finishing, because building a dialog on a dying
        // activity cannot be shown.
        if (isActivityFinishing()) {
            return
        }
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
            dialog = null
        }
        dialog = AlertDialog2.AlertBuilder()
                .setCancelText(getString(R.string.cc_group_space_cancel))
                .setSureText(getString(R.string.cc_group_space_notice_add_top))
                .setSureColor(R.color.cc_richtext_business_base_app_color)
                .setListener(object : AlertDialog2.AlertListener {
                    // Both buttons dismiss the dialog and clear the field, so the isShowing check
                    // above only ever sees a live dialog.
                    override fun onSureClick(dialog: DialogInterface) {
                        topArticle(vo)
                        dialog.dismiss()
                        this@GroupNoticeDetailFragment.dialog = null
                    }

                    override fun onCancelClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        this@GroupNoticeDetailFragment.dialog = null
                    }
                })
                .setMessage(getString(R.string.cc_group_space_notice_add_top_tip))
                .setTitle(getString(R.string.cc_group_space_notice_publish_success))
                .setTitleSize(DensityUtils.dpToPx(activity, 20f).toFloat())
                .create(activity)
        dialog?.show()
    }

    /**
     * Passes the notice id as a string and its title, together with the literal 2 and the group
     * id, to the shared prompt service; the closure receives the notice.
     */
    private fun topArticle(vo: NoticeVO) {
        ServiceLocator2.getInstance().getService(DialogPresenter::class.java).showPrompt(activity!!, 2, groupId, vo.noticeId.toString(), vo.noticeTitle, GroupNoticeDetailFragmentTopArticleClosure(vo))
    }

    /**
     * Dispatches on the tag that bindNotice last stored on the action text. A click before any
     * successful bind, or with an unknown tag, matches nothing.
     */
    private fun onActionClicked() {
        val tag = actionText.tag
        when (tag) {
            EDIT_NOTICE -> run {
                ServiceLocator2.getInstance().getService(NoticeNavigator::class.java)?.removeNoticeWithIds(this@GroupNoticeDetailFragment, activity!!, groupId, noticeId, noticeType, noticeTypeExtend)
            }
            EDIT_USER_CARD -> run {
                val accountManager = UserManager.getInstance()
                // The current user's card in this group is looked up locally and may be null; the
                // card screen is opened with it either way.
                val uid = accountManager.currentUid.toLong()
                val groupUser: GroupUserVo? = ProxyFactory.getInstance().groupUserManager.getGroupUser(groupId, uid)
                val userCard = groupUser?.userCard
                ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)?.openGroupUserCard(activity, groupId, uid, userCard, 1)
            }
            // Opens the notice's redirect link and then closes the hosting activity.
            NOTICE_WEB_URL -> run {
                openUrl(noticeVO?.redirectUrl ?: "")
                ActivityNavigator.finish(activity)
            }
        }
    }


    /**
     * The scheme router gets the first chance at the link. Only if it declines and the link is
     * non-empty does the browser open it.
     */
    private fun openUrl(url: String) {
        if (!SchemeManager.getInstance().handleLink(context, url, false, false)) {
            if (!TextUtils.isEmpty(url)) {
                val uri = Uri.parse(url)
                var openUrl = url
                if (uri != null && uri.host == null) {
                    openUrl = "http://$url"
                }

                // For the SCHOOL product with no logged-in account, only hosts containing one
                // fixed domain are opened. The host is read from the unprefixed url, so a link
                // without a scheme has no host here and is logged and dropped.
                if (!TextUtils.isEmpty(url) && ProductRegistry.getProductType() == ProductType.SCHOOL) {
                    if (!AccountDataManager.getInstance().isLoggedIn) {
                        val uri = Uri.parse(url)
                        val host = uri.host
                        if (host == null || !host.lowercase().contains("lessonhub.example")) {
                            Logger4.e("BLOCK_URL", "unsupported url: $openUrl")
                            return
                        }
                        BrowserLauncher.getInstance().openUrl(context, "", openUrl)
                        return
                    }
                }
                BrowserLauncher.getInstance().openUrl(context, "", openUrl)
            }
        }
    }

    /** 加载正文 */
    private fun setContentHtml(html: String?) {
        // Null and empty HTML hide the editor; any other string, even one made only of whitespace,
        // takes the trimming path.
        if (!TextUtils.isEmpty(html)) {
            try {
                richTextEditor.setVisibility(View.VISIBLE)

                val source = html!!
                val len = source.length

                // Trims characters at or below the space character from both ends. st advances
                // first while needCheck is true, then en moves back. For "  <p>a</p>\n" (length
                // 11), st stops at 2 and en stops at 9, so "<p>a</p>" is set.
                var st = 0
                var en = len - 1
                var needCheck = true
                while (st <= en) {
                    val index = if (needCheck) st else en
                    val c = source[index]
                    val b = c <= ' '

                    if (needCheck) {
                        if (b)
                            st++
                        else
                            needCheck = false
                    } else {
                        if (b)
                            en--
                        else
                            break
                    }
                }

                // When the string is all whitespace, st ends at len and en at len-1, so an empty
                // string is passed to setHtml.
                richTextEditor.setHtml(source.subSequence(st, en + 1).toString())
            } catch (e: Exception) {
                Logger4.d("article detail head view html show error")
            }

        } else {
            richTextEditor.setText("")
            richTextEditor.setVisibility(View.GONE)
        }
    }

    private fun previewImage(attrs: AztecAttributes) {
        ServiceLocator2.getInstance().getService(ImagePreviewService::class.java)?.let {
            // Opens the preview service at the tapped image's src, together with the span texts
            // collected from the editor. The list is cast to ArrayList, so the service must return
            // that concrete type.
            val src = attrs.getValue("src")
            val spanTexts = richTextEditor.getSpanTexts()
            it.onGroupsFailed(context, src, spanTexts as ArrayList<String>)//强制类型转换
        }

    }

    /**
     * Stores the id first so later retries and reloads fetch the same notice.
     */
    private fun loadNotice(noticeId: Long) {
        this.noticeId = noticeId
        val d : Disposable = noticeApi.getNoticeInfo(this.noticeId).filterSingle()
                .subscribe(
                        object : Consumer<NoticeVO> {
                            override fun accept(noticeVO: NoticeVO) {
                                // The result is dropped if the activity is finishing, so no views
                                // or listener are touched after teardown.
                                if (isActivityFinishing()) {
                                    return
                                }

                                listener?.onNoticeLoaded(noticeVO)

                                bindNotice(noticeVO)
                            }
                        },
                        object : RemoteErrorConsumer() {
                            override fun showError(code: Int, msg: String?) {
                                if (isActivityFinishing()) {
                                    return
                                }
                                listener?.onNoticeLoaded(null)
                                this@GroupNoticeDetailFragment.showError()
                                showLoadError(code)
                            }
                        })
        // The subscription is disposed with the activity rather than with this fragment.
        d.addDisposable(activity)
    }

    private fun bindNotice(noticeVO: NoticeVO) {
        // A type of 0 from the intent is replaced by the fetched notice's type; a non-zero intent
        // type takes precedence over the server value.
        if (noticeType == 0) {
            noticeType = noticeVO.noticeType
        }
        showContent()
        this.noticeVO = noticeVO
        noticeTypeExtend = noticeVO.noticeTypeExtend
        titleText.text = noticeVO.noticeTitle
        avatarImage.loadImage(noticeVO.createUserAvatar)
        authorText.text = resolveAuthorName(noticeVO.createUserId.toInt(), noticeVO.createUserName)
        timeText.text = ZoneFormatUtils.convertString(noticeVO.updatedTime)
        countText.text = ZoneFormatUtils.formatTime(activity, noticeVO.readUserCount.toLong())
        newerNoticeIntroContainer.visibility = View.GONE
        setContentHtml(noticeVO.noticeContent)
        // With neither redirect flag equal to 1, only an admin of a type 1 notice gets an edit
        // button; everyone else sees no action bar.
        if (noticeVO.openRedirectCard != 1 && noticeVO.openRedirectUrl != 1) {
            if (noticeType == 1 && GroupRoles.isAdmin(groupId)) {
                noticeActionContainer.visibility = View.VISIBLE
                actionText.setText(getString(R.string.cc_group_space_newer_notice_edit))
                actionText.setTag(EDIT_NOTICE)
            } else {
                noticeActionContainer.visibility = View.GONE
            }
        } else {
            // With a redirect flag set, non-members of a type 1 notice see no action, and the
            // method returns before titleText takes focus.
            if (noticeType == 1 && !GroupRoles.isMember(groupId)) {
                noticeActionContainer.visibility = View.GONE
                return
            }
            noticeActionContainer.visibility = View.VISIBLE
            // Type 1 gives admins the edit button plus the intro block, while other members get
            // the card edit. Any other type shows the notice's own button text and opens its
            // redirect link.
            if (noticeType == 1) {
                if (GroupRoles.isAdmin(groupId)) {
                    newerNoticeIntroContainer.visibility = View.VISIBLE
                    actionText.setText(getString(R.string.cc_group_space_newer_notice_edit))
                    actionText.setTag(EDIT_NOTICE)
                } else {
                    actionText.setText(getString(R.string.cc_group_space_newer_notice_edit_card))
                    actionText.setTag(EDIT_USER_CARD)
                }
            } else {
                actionText.setText(noticeVO.redirectBtnText)
                actionText.setTag(NOTICE_WEB_URL)
            }
        }
        // Requesting focus on the title keeps the read-only body from taking focus.
        titleText.requestFocus()
    }

    private fun showLoading() {
        loadingStatusLayout.showLoading()
    }

    private fun showContent() {
        loadingStatusLayout.showContent()
    }

    /**
     * 显示错误状态
     */
    private fun showError() {
        loadingStatusLayout.showError()
    }

    /**
     * Code -40400 hides the retry view and shows the notice-detail error text. Any other code
     * keeps retry visible with the generic load-failure text.
     */
    private fun showLoadError(code: Int) {
        if (isActivityFinishing()) {
            return
        }

        if (code == -40400) {
            loadingStatusLayout.setErrorViewVisible(R.id.promoter_apply_net_retry_tv, View.GONE)
            loadingStatusLayout.setErrorText(R.id.status_message_tv, activity!!.getString(R.string.cc_group_space_notice_detail_error))
        } else {
            loadingStatusLayout.setErrorViewVisible(R.id.promoter_apply_net_retry_tv, View.VISIBLE)
            loadingStatusLayout.setErrorText(R.id.status_message_tv, activity!!.getString(R.string.cc_uikit_load_fail))
        }
    }

    /**
     * The user's alias, keyed by id, takes precedence; the notice's stored creator name is used
     * only when no alias exists.
     */
    private fun resolveAuthorName(userId: Int, name: String?): String? {
        val accountName = NameFormatter.getUserAlias(userId)
        return if (TextUtils.isEmpty(accountName)) {
            name
        } else accountName


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the editor's request code when it returns RESULT_OK; other results are
        // passed to the superclass and nothing more.
        if (requestCode == IntentExtras.getResultCodeFirst() && resultCode == Activity.RESULT_OK) {
            val result: RichTextEditorIntentBackResult?
            result = if (data != null) {
                // A missing extra or a value of a different type leaves the result null rather
                // than throwing.
                data.getSerializableExtra(IntentExtras.getResultDataKey()) as? RichTextEditorIntentBackResult
            } else {
                null
            }
            noticeTypeExtend = resolveFromType(result)

            if (noticeType == 2) {
                // For type 2 the pin prompt is skipped only when the result carries content whose
                // id is 0. With a null result, the prompt opens for notice id 0 with a null title.
                if (result == null || result.content == null || result.content.id.toInt() != 0) {
                    val vo = NoticeVO()
                    vo.noticeId = result?.content?.id ?: 0L
                    vo.noticeTitle = result?.content?.title
                    showAddTopDialog(vo)
                }
            }

            // Type 1 notices are re-fetched so the detail shows the edited version.
            if (noticeType == 1) {
                loadNotice(this.noticeId)
            }

            // The type 13 event is sent after every accepted editor result, whatever the notice
            // type.
            val vo = ZoneNotifyVO()
            vo.type = 13
            ZoneUiNotifier.getInstance().sendType13(vo)
        }

    }

    /**
     * Maps the editor's entry category to the extend subtype. Both _MSG categories give 1, while
     * the plain categories, a null result and any other category give 0.
     */
    private fun resolveFromType(result: RichTextEditorIntentBackResult?): Int {
        var ret = 0
        val from = result?.from
        if (from == RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_NEWER_NOTICE) {
            ret = 0
        } else if (from == RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_NEWER_NOTICE) {
            ret = 0
        } else if (from == RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG) {
            ret = 1
        } else if (from == RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG) {
            ret = 1
        }

        return ret

    }

    /**
     * Tags that bindNotice stores on the action text and onActionClicked compares against.
     */
    companion object {
        const val EDIT_NOTICE = "edit_notice"
        const val EDIT_USER_CARD = "edit_user_card"
        const val NOTICE_WEB_URL = "notice_web_url"
    }

    /**
     * Lets the host react to each load outcome, receiving null when the fetch failed.
     */
    interface NoticeLoadListener {
        fun onNoticeLoaded(vo: NoticeVO?)
    }

}
