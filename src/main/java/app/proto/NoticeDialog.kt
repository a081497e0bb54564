/*
 * Shows a fixed-size, non-cancelable notice popup whose text, layout and button behaviour all come
 * from a NoticeExtendData, with noticeType choosing the branch. The init block builds the
 * NoticeApi client, inflates the layout and assigns every view field, configures the rich-text
 * editor, sizes the window and only then calls bindNotice, which reads those fields. A tap on the
 * close icon dismisses the dialog and, for types other than -1, reports the notice as read through
 * the API. A tap on the action text goes to handleNoticeAction, which opens a user card, follows a
 * redirect link or calls the callback, depending on the type. Links tapped inside the rich text,
 * and type 2 redirects, share one resolution path in openRedirectUrl.
 */
package app.proto

import org.wordpress.aztec.AztecAttributes

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.api.im.notice.model.BooleanVO
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.bridge.router.model.NoticeExtendData
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.model.business.GroupUserVo
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.product.ProductType
import com.quavivik.ralnotor.richtexteditor.RichTextVisualEditor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import okhttp3.Interceptor
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.glideloader.GlideImageLoader

/**
 * extendData is only read, never changed, so every branch below depends on the values it held when
 * the dialog was built.
 */
class NoticeDialog(context: Context, private val extendData: NoticeExtendData) :
    Dialog(context, R.style.cc_group_space_dialog_theme), View.OnClickListener {

    private lateinit var rootView: View
    /**
     * Consulted only for noticeType -1. If it is still null, that action button just dismisses the
     * dialog.
     */
    var callback: DialogCallback2? = null
    private lateinit var bgImage: ImageView
    private lateinit var avatarImage: ImageView
    private lateinit var avatarBgLayout: RelativeLayout
    private lateinit var publisherContainer: RelativeLayout
    private lateinit var closeImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var contentEditor: RichTextVisualEditor
    private lateinit var publisherText: TextView
    private lateinit var publishTimeText: TextView
    private lateinit var actionContainer: RelativeLayout
    private lateinit var actionText: TextView
    private lateinit var spaceText: TextView

    /**
     * Fetched after setContentView. Its width and height are changed and then written back with
     * setAttributes.
     */
    private var windowParams: WindowManager.LayoutParams? = null
    /**
     * Holds the readNotice subscription. The success and error handlers both clear it when the
     * call completes, so the request is not cancelled by dismissal.
     */
    private val disposables = CompositeDisposable()
    /**
     * isCurrentGroupLink compares ids only for links that begin with this in-app group chat
     * prefix.
     */
    private val groupSchemePrefix: String = SchemeConstants.SCHEME_PREFIX + "groupchat?id="
    /**
     * Assigned once in init. In this class it is used only by markNoticeReadAndDismiss to report
     * the notice as read.
     */
    private val api: NoticeApi

    /**
     * Resolves a link in order. A link to this same group only shows a toast. Otherwise
     * SchemeManager gets the first chance to handle it, and if it declines and the text is
     * non-empty, the browser opens it, subject to the SCHOOL login rule below.
     */
    private fun openRedirectUrl(url: String?) {
        var urlString = url

        // Check if already in group
        val link = SchemeManager.getInstance().resolveLink(context, url)
        // resolveLink may return null, in which case the same-group check is skipped and the link
        // is handled normally.
        if (link != null && isCurrentGroupLink(link, this.extendData.groupId)) {
            ToastUtils.showShortRes(context, R.string.cc_group_space_already_in)
            return
        }

        // If scheme didn't handle it, try browser
        if (!SchemeManager.getInstance().handleLink(context, urlString, false, false)) {
            if (!TextUtils.isEmpty(urlString)) {
                // Fix URL if needed
                var parsedUrl: Uri? = Uri.parse(urlString)
                var fullUrl: String? = urlString

                if (parsedUrl != null && parsedUrl.host == null) {
                    fullUrl = "http://$urlString"
                }

                // Check product type and user login
                if (!TextUtils.isEmpty(urlString) &&
                    ProductRegistry.getProductType() == ProductType.SCHOOL) {
                    if (!AccountDataManager.getInstance().isLoggedIn()) {
                        var hostUri: Uri = Uri.parse(urlString)
                        var host: String? = hostUri.host
                        if (host != null) {
                            // Lowercasing makes the host match case-insensitive, so Portal.Example
                            // also passes.
                            host = host.lowercase()
                            if (host.contains("portal.example")) {
                                BrowserLauncher.getInstance().openUrl(context, "", fullUrl)
                                return
                            }
                        }

                        Logger4.e("BLOCK_URL", "unsupported url: $fullUrl")
                        return
                    }
                }

                // Reached in every other product, and in SCHOOL when the user is logged in.
                BrowserLauncher.getInstance().openUrl(context, "", fullUrl)
            }
        }
    }

    init {
        // Order matters: the API client comes first, then views, editor and window, and bindNotice
        // comes last because it reads every view field.
        val baseUrl: String? = AppConfig2.getInstance().getConfig("ct_web_url_v6")
        val config = ApiConfigHolder.getConfig()
        val interceptor = config.createNetworkInterceptor()
        api = ApiFactory.createServiceForBaseUrl(
            NoticeApi::class.java,
            baseUrl,
            *arrayOf<Interceptor>(interceptor)
        )
        // Inflating with a null parent drops the root layout's size attributes, so the window size
        // is set explicitly further down.
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootView = inflater.inflate(R.layout.cc_group_space_notice_dialog, null)
        // Each !! makes a missing view id fail at construction rather than later in bindNotice.
        bgImage = rootView.findViewById<ImageView>(R.id.image_notice_dialog_bg)!!
        avatarImage = rootView.findViewById<ImageView>(R.id.image_notice_avatar)!!
        avatarBgLayout = rootView.findViewById<RelativeLayout>(R.id.image_notice_avatar_bg)!!
        publisherContainer = rootView.findViewById<RelativeLayout>(R.id.relative_newer_notice_publisher_container)!!
        closeImage = rootView.findViewById<ImageView>(R.id.image_notice_dialog_close)!!
        titleText = rootView.findViewById<TextView>(R.id.text_notice_title)!!
        contentEditor = rootView.findViewById<RichTextVisualEditor>(R.id.notice_rich_text)!!
        publisherText = rootView.findViewById<TextView>(R.id.text_newer_notice_publisher)!!
        publishTimeText = rootView.findViewById<TextView>(R.id.text_newer_notice_publish_time)!!
        actionContainer = rootView.findViewById<RelativeLayout>(R.id.relative_notice_action_container)!!
        actionText = rootView.findViewById<TextView>(R.id.text_notice_action)!!
        spaceText = rootView.findViewById<TextView>(R.id.text_space)!!
        // Must follow the contentEditor assignment above, because setupEditor dereferences that
        // lateinit field.
        this.setupEditor()
        closeImage.setOnClickListener(this)
        actionText.setOnClickListener(this)
        // Audio started from the notice content stops whenever the dialog goes away, whichever
        // path dismissed it.
        setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                AudioEngineManager.finishPlay(context, "onStop${this@NoticeDialog}")
            }
        })
        // Back presses and outside taps do nothing, so the dialog is normally closed through its
        // own buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        requestWindowFeature(1)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.setWindowAnimations(R.style.cc_group_space_notice_anim)
        // Vertical padding is one ninth of the screen height. For example, 1920 px gives 213 px at
        // the top and bottom, and a height of 0 or less falls back to 55dp.
        var height: Int = this.screenHeight
        var padding: Int = 0
        if (height <= 0) {
            padding = ScreenUtils3.dpToPx(context, 55f)
        } else {
            padding = height / 9
        }
        Logger4.d("NoticeDialog", "height: $height")
        window!!.getDecorView().setPadding(
            ScreenUtils3.dpToPx(context, 0f), padding,
            ScreenUtils3.dpToPx(context, 0f), padding
        )
        // The content must be set before the attributes are read and resized below.
        setContentView(rootView)
        windowParams = window?.getAttributes()
        if (windowParams != null) {
            // The width is fixed at 312dp (936 px at density 3). The height wraps the content
            // inside the padded decor view.
            windowParams!!.width = ScreenUtils3.dpToPx(context, 312f)
        }

        if (windowParams != null) {
            windowParams!!.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        if (window != null) {
            window!!.setAttributes(windowParams)
        }

        this.bindNotice()
    }

    /**
     * Sets up the rich-text editor to show notice HTML. Image taps open a preview via showImage,
     * link taps go to openRedirectUrl, and audio taps go to AudioClickHandler. The editor is
     * unfocused and given LinkMovementMethod so that links respond to taps.
     */
    private fun setupEditor() {
        this.contentEditor.setCalypsoMode(false)
        contentEditor.setImageGetter(GlideImageLoader(this.context, true))
        this.contentEditor.setOnAudioTappedListener(
            AudioClickHandler(this.contentEditor as AztecText)
        )
        this.contentEditor.setOnImageTappedListener(object : AztecText.OnImageTappedListener {
            override fun onImageTapped(aztecAttributes: AztecAttributes, imageWidth: Int, imageHeight: Int) {
                showImage(aztecAttributes)
            }
        })
        this.contentEditor.setOnLinkTappedListener(object : AztecText.OnLinkTappedListener {
            override fun onLinkTapped(url: String) {
                openRedirectUrl(url)
            }
        })
        this.contentEditor.setRawInputType(0)
        this.contentEditor.clearFocus()
        this.contentEditor.setTextModel(true)
        this.contentEditor.setFocusParent(false)
        // Text selection is enabled only above KitKat (API 19).
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            this.contentEditor.setTextIsSelectable(false)
        } else {
            this.contentEditor.setTextIsSelectable(true)
        }
        this.contentEditor.setMovementMethod(android.text.method.LinkMovementMethod.getInstance())
    }

    /**
     * Re-reads the default display's pixel height on each access. init treats a value of 0 or less
     * as unknown.
     */
    private val screenHeight: Int
        get() {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = DisplayMetrics()
            wm.defaultDisplay.getMetrics(display)
            return display.heightPixels
        }

    /**
     * Dismisses first. Then, for any type other than -1, it posts noticeId to readNotice, and that
     * request carries on after the dialog is gone. Type -1 notices are never reported as read.
     */
    private fun markNoticeReadAndDismiss() {
        this.dismiss()
        if (this.extendData.noticeType != -1) {
            val params = HashMap<String?, Any?>()
            params.put("noticeId", this.extendData.noticeId)
            this.disposables.add(
                this.api.readNotice(params).filterSingle()
                    .subscribe(object : Consumer<BooleanVO?> {
                        override fun accept(t: BooleanVO?) {
                            disposables.clear()
                        }
                    }, object : RemoteErrorConsumer() {
                        override fun showError(errorCode: Int, msg: String?) {
                            disposables.clear()
                        }
                    })
            )
        }
    }

    /**
     * Handles the action button. Type 1 opens the current user's card in this group, and type 2
     * follows redirectUrl; both then log an analytics event. Any other type except -1 does
     * nothing.
     */
    private fun handleNoticeAction() {
        if (this.extendData.noticeType != -1) {
            when (this.extendData.noticeType) {
                1 -> {
                    val currentUId: Long = UserManager.getInstance().getCurrentUid().toLong()
                    var groupUserVo: GroupUserVo? = ProxyFactory.getInstance().getGroupUserManager().getGroupUser(this.extendData.groupId, currentUId)
                    val userAlias =
                        if (groupUserVo != null) groupUserVo.getUserCard() else null
                    val service =
                        ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
                    // If no navigator is registered, no card opens, but the analytics event below
                    // is still logged.
                    if (service != null) {
                        service.openGroupUserCard(
                            context,
                            extendData.groupId,
                            currentUId,
                            userAlias,
                            1
                        )
                    }

                    BiEventBuilder.getInstance().begin(context, "notice_edit_memo")
                        .addParam("groupid", extendData.groupId)
                        .addParam("noticeid", extendData.noticeId)
                        .addParam("source", "android")
                        .commit()
                }
                2 -> {
                    // Type 2 opens the redirect URL and then closes the host activity if the
                    // dialog sits on one. The dialog is dismissed before the activity closes.
                    openRedirectUrl(this.extendData.redirectUrl)
                    if (context is Activity) {
                        this.dismiss()
                        ActivityNavigator.closeActivity(context as Activity)
                    }

                    BiEventBuilder.getInstance().begin(context, "notice_go2btn")
                        .addParam("groupid", extendData.groupId)
                        .addParam("noticeid", extendData.noticeId)
                        .addParam("source", "android")
                        .commit()
                }
            }
        } else {
            // Type -1 leaves the action to the callback, then dismisses. Type 1 keeps the dialog
            // open, and type 2 keeps it open unless it closes the host activity.
            if (this.callback != null) {
                this.callback!!.onAction()
            }
            this.dismiss()
        }
    }

    /**
     * Prefers the alias returned for publisherId and falls back to currentUserName. bindNotice
     * passes an empty string for a null name, so the result can be empty and the publisher text
     * then shows nothing.
     */
    private fun resolvePublisherName(publisherId: Int, currentUserName: String): String? {
        var realName = NameFormatter.getUserAlias(publisherId)
        if (TextUtils.isEmpty(realName)) {
            realName = currentUserName
        }

        return realName
    }

    /**
     * Non-empty HTML is trimmed and shown. If setHtml throws, the exception is only logged and the
     * editor stays visible. Empty content clears the editor and hides it.
     */
    private fun setContentHtml(contentHtml: String) {
        if (!TextUtils.isEmpty(contentHtml)) {
            try {
                this.contentEditor.setVisibility(View.VISIBLE)
                this.contentEditor.setHtml(contentHtml.trim())
            } catch (ex: java.lang.Exception) {
                Logger4.d("article detail head view html show error")
            }
        } else {
            this.contentEditor.setText("")
            this.contentEditor.setVisibility(View.GONE)
        }

    }

    /**
     * Routes taps by view id. A null view gives a null id, which matches neither branch, so
     * nothing happens.
     */
    override fun onClick(v: View?) {
        val id: Int? = v?.getId()
        if (id == R.id.image_notice_dialog_close) {
            this.markNoticeReadAndDismiss()
        } else if (id == R.id.text_notice_action) {
            this.handleNoticeAction()
        }

    }

    /**
     * Fills the views from extendData. Types -1 and 1 use the top background with the group avatar
     * and hide the publisher row. Type 2 uses the header background with a fixed icon and shows
     * the publisher row. Any other type leaves these views as the layout defines them.
     */
    private fun bindNotice() {
        // groupVo is null when the group lookup finds nothing, and the avatar is then loaded with
        // null.
        val groupVo: GroupVo? = ProxyFactory.getInstance().getGroupApi().getGroup(this.extendData.groupId)
        when (this.extendData.noticeType) {
            -1, 1 -> {
                bgImage.setImageResource(R.drawable.cc_group_space_notice_top_bg)
                avatarBgLayout.setBackgroundResource(R.drawable.cc_group_space_notice_newer_dialog_avatar_bg)
                avatarImage.loadImage(if (groupVo != null) groupVo.getGroupAvatar() else null)
                publisherContainer.setVisibility(View.GONE)
            }
            2 -> {
                bgImage.setImageResource(R.drawable.cc_group_space_notice_header_bg)
                avatarBgLayout.setBackgroundResource(R.drawable.cc_group_space_notice_dialog_avatar_bg)
                avatarImage.setImageResource(R.drawable.cc_group_space_notice_icon)
                publisherContainer.setVisibility(View.VISIBLE)
            }
        }

        titleText.setText(this.extendData.noticeTitle)
        val publisherName =
            this.resolvePublisherName(this.extendData.createUserId.toInt(), this.extendData.createUserName ?: "")
        publisherText.setText(publisherName)
        publishTimeText.setText(ZoneFormatUtils.convertWithSession(this.extendData.updatedTime))
        val contentHtml = this.extendData.noticeContent ?: ""
        this.setContentHtml(contentHtml)
        // The action row appears when either redirect flag is set, or always for type -1. Its
        // label is redirectBtnTex, except that types 1 and -1 use fixed string resources.
        if (extendData.openRedirectCard || extendData.openRedirectUrl || extendData.noticeType == -1) {
            spaceText.setVisibility(View.VISIBLE)
            actionContainer.setVisibility(View.VISIBLE)

            var buttonText = extendData.redirectBtnTex
            if (extendData.noticeType == 1) {
                buttonText = context.getString(R.string.cc_group_space_newer_notice_edit_card)
            } else if (extendData.noticeType == -1) {
                buttonText = context.getString(R.string.cc_group_space_notice_use_sample)
            }

            actionText.setText(buttonText)
        } else {
            // spaceText is toggled together with the action row, so both show or hide together.
            spaceText.setVisibility(View.GONE)
            actionContainer.setVisibility(View.GONE)
        }

    }

    /**
     * Returns true only when link starts with groupSchemePrefix and its id query, after every
     * slash is removed, equals groupId in decimal. For example, groupId 42 matches an id of 42/
     * but not 042.
     */
    private fun isCurrentGroupLink(link: String, groupId: Long): Boolean {
        Logger4.d("SCHEME_TEST", "groupSchemePrefix = $groupSchemePrefix")
        if (!TextUtils.isEmpty(link) && link.startsWith(groupSchemePrefix)) {
            var uri = Uri.parse(link)
            if (uri != null) {
                var sId = UriUtils.getQueryParam(uri, "id")
                if (!TextUtils.isEmpty(sId)) {
                    sId = sId!!.replace("/", "")
                    if (!TextUtils.isEmpty(sId) && groupId.toString() == sId) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * Passes the tapped image's src, together with every span text in the editor, to the preview
     * service. Nothing happens if no ImagePreviewService is registered.
     */
    private fun showImage(aztecAttributes: AztecAttributes) {
        val service = ServiceLocator2.getInstance().getService(ImagePreviewService::class.java)
        if (service != null) {
            val url = aztecAttributes.getValue("src")
            val urls = contentEditor.getSpanTexts() as ArrayList<String>
            service.onGroupsFailed(context, url, urls)
        }
    }

    companion object {
        private const val dialogWidth = 312f
    }
}
