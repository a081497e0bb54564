/*
 * Screen for writing and publishing a group notice, built on the shared rich-text editor base. The
 * intent category in intentOption picks one of three layouts. A plain notice has a redirect-link
 * setting row. A newer notice has a card toggle. A newer message-mode notice has no toolbar and
 * rejects media. Most methods re-read the category each time because the mode chooser can switch
 * it between the last two at runtime. Edit categories first fetch the notice, cache it in
 * RichTextDataCache and fill the editors from that cache, while create categories fill straight
 * from the cache. The publish button checks limits and sends createNotice or updateNotice with the
 * redirect state held in this activity's fields.
 */
package com.quavivik.ralnotor.group.space.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.ActivityNavigator
import app.proto.AlertConfirmDialog
import app.proto.AlertDialog2
import app.proto.ApiFactory
import app.proto.AppConfig2
import app.proto.BiEventBuilder
import app.proto.UserManager
import io.reactivex.functions.Consumer
import app.proto.DialogCallback2
import app.proto.ForegroundChecker
import app.proto.IntentExtras
import app.proto.JsonUtils3
import app.proto.KeyboardListenerHelper
import app.proto.Logger4
import app.proto.NoticeApi
import app.proto.NoticeDialog
import app.proto.NoticeNavigator
import app.proto.ProductRegistry
import app.proto.RemoteErrorConsumer
import app.proto.ApiConfigHolder
import app.proto.RichTextDataCache
import app.proto.ServiceLocator2
import app.proto.ToastUtils
import app.proto.addDisposable
import app.proto.filterSingle
import com.quavivik.ralnotor.api.im.notice.model.BooleanVO
import com.quavivik.ralnotor.api.im.notice.model.NoticeIdVo
import com.quavivik.ralnotor.api.im.notice.model.NoticeVO
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.bridge.router.model.NoticeExtendData
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorIntentCategory
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.view.NoticeModeIntroDialog
import com.quavivik.ralnotor.product.ProductType
import com.quavivik.ralnotor.richtext.business.base.ui.BaseRichTextEditorActivity
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO
import com.quavivik.ralnotor.richtexteditor.data.RichTextToolbarButton
import com.quavivik.ralnotor.widget.BottomItemDialog

/**
 * 群公告发布页
 */
class GroupNoticeEditActivity : BaseRichTextEditorActivity() {

    private lateinit var newerNoticeContainer: LinearLayout
    private lateinit var noticeContainer: RelativeLayout
    private lateinit var selectImage: ImageView
    private lateinit var sampleText: TextView
    /**
     * Last notice returned by loadNoticeDetail; it stays null for create categories.
     */
    private var noticeVo: NoticeVO? = null
    /**
     * Link-button state for plain notices, edited through NoticeSettingActivity and sent as 1 or 0
     * in openRedirectUrl.
     */
    private var openRedirectUrl: Boolean = false
    /**
     * Left uninitialized here and set to empty in the init block so that the non-null declaration
     * compiles.
     */
    private var redirectBtnText: String
    private var redirectUrl: String
    /**
     * Card toggle for newer notices, mirrored by selectImage's selected state;
     * getOpenRedirectCardValue sends it only for the non-message newer categories.
     */
    private var openRedirectCard: Boolean = false
    /**
     * Set only by trackNewerNotice, and once true canFinish always asks for confirmation before
     * leaving.
     */
    private var contentChanged: Boolean = false
    /**
     * Sample body and default title start empty and are filled from string resources by
     * sendEnterKey before any view is set up.
     */
    private var sampleContent: String?
    private var defaultTitle: String?
    private var replaceDialog: Dialog? = null
    private lateinit var relativeContainer: RelativeLayout
    private lateinit var noticeMode: RelativeLayout
    private lateinit var noticeIntroIcon: ImageView
    private lateinit var noticeIntroTip1: TextView
    private lateinit var noticeIntroTip2: TextView
    private lateinit var noticeModeChoose: TextView
    /**
     * Created in initViews from rootView and stays null until then, which is why every use goes
     * through a safe call.
     */
    private var stateWatcher: KeyboardListenerHelper? = null
    private var noticeTypeDialog: BottomItemDialog? = null
    private var containsMediaDialog: Dialog? = null

    /**
     * Built once per activity instance against the base URL stored under the "ct_web_url_v6"
     * config key, with the network interceptor from ApiConfigHolder.
     */
    private val noticeApi: NoticeApi = ApiFactory.createServiceForBaseUrl(
        NoticeApi::class.java,
        AppConfig2.getInstance().getConfig("ct_web_url_v6"),
        ApiConfigHolder.getConfig().createNetworkInterceptor()
    )
    /**
     * Runs during construction and supplies the required initial values for the fields declared
     * without initializers above.
     */
    init {
        redirectBtnText = ""
        redirectUrl = ""
        sampleContent = ""
        defaultTitle = ""
    }

    // 监听键盘的状态
    private val editorListener =
        object : KeyboardListenerHelper.KeyboardVisibilityListener {

            // While the keyboard is up, both setting rows are hidden so they do not sit above it;
            // they return when it hides.
            override fun onKeyboardShown(height: Int) {
                updateContainerVisibility(false)
            }

            override fun onKeyboardHidden() {
                updateContainerVisibility(true)
            }
        }
    /**
     * Playback is stopped only when ForegroundChecker reports that this activity is not the top
     * one, so a stop that leaves it on top keeps audio playing.
     */
    override fun onStop() {
        super.onStop()
        val isTopResumedActivity = ForegroundChecker.getInstanceFrom(this).isTopActivity(GroupNoticeEditActivity::class.java.getName())
        if (!isTopResumedActivity) {
            AudioEngineManager.finishPlay(this, "foreground onStop(leave): " + this)
        }
    }

    /**
     * Unregisters the keyboard listener and dismisses any of the three dialogs still on screen, so
     * none outlives the window.
     */
    override fun onDestroy() {
        super.onDestroy()
        stateWatcher?.removeListener(editorListener)
        noticeTypeDialog?.let { dialog ->
            if (dialog.isShowing) dialog.dismiss()
        }
        containsMediaDialog?.let { dialog ->
            if (dialog.isShowing) dialog.dismiss()
        }
        replaceDialog?.let { dialog ->
            if (dialog.isShowing) dialog.dismiss()
        }
    }

    /**
     * Must run before anything that touches the lateinit views, including updateNoticeModeView and
     * updateContainerVisibility. initSubclassViews calls it right after sendEnterKey.
     */
    private fun initViews() {
        stateWatcher = KeyboardListenerHelper(rootView)
        // The casts after findViewById only restate the requested type; the later lookups use !!
        // instead, so a missing view id throws in either form.
        newerNoticeContainer = findViewById<LinearLayout>(R.id.ll_newer_notice_setting_container) as LinearLayout
        noticeContainer = findViewById<RelativeLayout>(R.id.rl_notice_setting_container) as RelativeLayout
        selectImage = findViewById<ImageView>(R.id.image_select) as ImageView
        sampleText = findViewById<TextView>(R.id.topbar_right_action_sample) as TextView
        relativeContainer = findViewById<RelativeLayout>(R.id.relative_container) as RelativeLayout
        noticeMode = findViewById(R.id.notice_mode)!!
        noticeIntroIcon = findViewById(R.id.notice_intro_icon)!!
        noticeIntroTip1 = findViewById(R.id.notice_mode_tip1)!!
        noticeIntroTip2 = findViewById(R.id.notice_mode_tip2)!!
        noticeModeChoose = findViewById(R.id.notice_mode_choose)!!

        noticeContainer.setOnClickListener(this)
        sampleText.setOnClickListener(this)

        // In the SCHOOL product the card toggle row is hidden and its image gets no click handler,
        // so openRedirectCard can only change through cached or loaded data.
        if (ProductRegistry.getProductType() == ProductType.SCHOOL){
            newerNoticeContainer.setVisibility(View.GONE)
            selectImage.setOnClickListener(null)
        } else {
            selectImage.setOnClickListener(this)
        }
        // The listener is attached last, after all views it updates have been bound.
        stateWatcher?.addListener(editorListener)
    }

    /**
     * Loads the sample body and default title that fillNoticeContent, showExtendDialog and
     * resetNoticeEditor rely on, so it has to run before any of them.
     */
    private fun sendEnterKey() {
        sampleContent = getString(R.string.cc_group_space_notice_sample_content)
        defaultTitle = getString(R.string.cc_group_space_zone_newer_notice_title_text)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.cc_group_space_notice_editor_activity
    }

    /**
     * Hides or restores the setting rows together with the base editor's own state change.
     */
    override fun onEditorStateChanged(enable: Boolean){
        super.onEditorStateChanged(enable)
        updateContainerVisibility(enable)
    }

    /**
     * Set-up entry called by the base class, in three steps. First it picks texts and visibility
     * by category. Then it either loads an existing notice or fills from the cache. Last it
     * decides where the initial focus goes.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initSubclassViews() {
        sendEnterKey()
        initViews()
        when (intentOption?.getIntentCategory()) {
            // Plain notices use the standard title and hide the sample button and the mode row.
            RichTextEditorIntentCategory.CREATE_NOTICE, RichTextEditorIntentCategory.EDIT_NOTICE -> {
                sampleText.setVisibility(View.GONE)
                navigateBarTitleTextView.setText(getString(R.string.cc_group_space_zone_notice_title))
                navigateBarRightActionTextView.setText(getString(R.string.cc_group_space_zone_notice_publish))
                inputTitleEditor.setHint(getString(R.string.cc_group_space_zone_notice_title_hint))
                editor.visualEditor.setHint(getString(R.string.cc_group_space_zone_notice_content_hint))
                noticeMode.setVisibility(View.GONE)
            }
            // All four newer categories share this layout: an empty bar title, a sample button, a
            // prefilled default title and the mode row with its two click targets.
            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE,RichTextEditorIntentCategory.EDIT_NEWER_NOTICE ,
            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG,RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG-> {
                sampleText.setVisibility(View.VISIBLE)
                navigateBarTitleTextView.setText("")
                navigateBarRightActionTextView.setText(getString(R.string.cc_group_space_zone_notice_publish))
                inputTitleEditor.setHint(getString(R.string.cc_group_space_zone_newer_notice_title_hint))
                inputTitleEditor.setText(getString(R.string.cc_group_space_zone_newer_notice_title_text))
                editor.visualEditor.setHint(getString(R.string.cc_group_space_zone_newer_notice_content_hint))
                noticeMode.setVisibility(View.VISIBLE)
                noticeIntroIcon.setOnClickListener(this)
                noticeModeChoose.setOnClickListener(this)
                // Shows the texts and toolbar for whichever newer mode is active.
                updateNoticeModeView()
            }
            else -> {
                sampleText.setVisibility(View.GONE)
                navigateBarTitleTextView.setText(getString(R.string.cc_group_space_zone_notice_title))
                navigateBarRightActionTextView.setText(getString(R.string.cc_group_space_zone_notice_publish))
                inputTitleEditor.setHint(getString(R.string.cc_group_space_zone_notice_title_hint))
                editor.visualEditor.setHint(getString(R.string.cc_group_space_zone_notice_content_hint))
                noticeMode.setVisibility(View.GONE)
            }
        }

        // Edit categories show the loading state until loadNoticeDetail calls fillNoticeContent; a
        // failed load can be retried from the loading layout.
        when (intentOption?.getIntentCategory()) {
            RichTextEditorIntentCategory.EDIT_NOTICE, RichTextEditorIntentCategory.EDIT_NEWER_NOTICE,
            RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG -> {
                loadingStatusLayout.showLoading()
                loadNoticeDetail()
                loadingStatusLayout.setOnRetryListener(View.OnClickListener { loadNoticeDetail() })
            }
            else -> {
                fillNoticeContent()
                loadingStatusLayout.showContent()
            }
        }

        updateContainerVisibility(true)
        // Passing false to setButtonsHidden un-hides the image, audio and link buttons. Message
        // mode still hides the whole toolbar through showToolbarButtons or
        // updateToolbarVisibility.
        editor.toolbar.setButtonsHidden(false,
                RichTextToolbarButton.IMAGE,
                RichTextToolbarButton.AUDIO,
                RichTextToolbarButton.LINK)
        // For newly created newer notices the title comes prefilled, so it is made non-focusable
        // and the cursor starts in the body. The first touch makes the title focusable again, and
        // returning false lets that same touch reach the field.
        if (intentOption?.getIntentCategory() == RichTextEditorIntentCategory.CREATE_NEWER_NOTICE||intentOption?.getIntentCategory() == RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG){
            inputTitleEditor.setFocusableInTouchMode(false)
            inputTitleEditor.setOnTouchListener(object : View.OnTouchListener{
                override fun onTouch(view:View?, event: MotionEvent?): Boolean {
                    inputTitleEditor.setFocusableInTouchMode(true)
                    return false
                }
            })
            editor.visualEditor.requestFocus()
        } else {
            inputTitleEditor.requestFocus()
            editor.visualEditor.clearFocus()
        }
    }

    /**
     * Refreshes the mode row texts, the toolbar and the setting rows to match the current
     * category. Categories outside the newer set leave everything unchanged.
     */
    private fun updateNoticeModeView() {
        when (intentOption?.getIntentCategory()) {
            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE,
            RichTextEditorIntentCategory.EDIT_NEWER_NOTICE -> {
                noticeModeChoose.setText(resources.getString(R.string.cc_group_space_notice_mode_dialog))
                noticeIntroTip1.setText(resources.getString(R.string.cc_group_space_notice_mode_dialog_tip1))
                noticeIntroTip2.setText(resources.getString(R.string.cc_group_space_notice_mode_dialog_tip2))
                showToolbarButtons()
                // The card row appears in notice mode unless the product is SCHOOL, while the link
                // row stays hidden for all newer categories.
                newerNoticeContainer.visibility = if (ProductRegistry.getProductType() == ProductType.SCHOOL) View.GONE else View.VISIBLE
                noticeContainer.visibility = View.GONE
            }

            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG,
            RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG -> {
                noticeModeChoose.setText(resources.getString(R.string.cc_group_space_notice_mode_msg))
                noticeIntroTip1.setText(resources.getString(R.string.cc_group_space_notice_mode_msg_tip1))
                noticeIntroTip2.setText(resources.getString(R.string.cc_group_space_notice_mode_msg_tip2))
                // Message mode hides the toolbar and the card row, matching
                // showMediaWarningIfNeeded, which rejects images and audio in this mode.
                updateToolbarVisibility()
                newerNoticeContainer.visibility = View.GONE
                noticeContainer.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Returns true to let the screen close. Returning false blocks it and queues the exit dialog.
     * Edit categories with no detector changes and contentChanged false close at once. Otherwise
     * any title text, body text, detector change or contentChanged blocks. For example, a new
     * plain notice with empty title and body and no changes closes. A new non-message newer notice
     * starts with the default title, so it always asks first.
     */
    override fun canFinish(): Boolean {
        var notAllowBack = false
        when (intentOption?.getIntentCategory()) {
            RichTextEditorIntentCategory.EDIT_NOTICE, RichTextEditorIntentCategory.EDIT_NEWER_NOTICE,
            RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG-> {
                if (!(editorChangeDetector?.hasChanges() == true || contentChanged)) {
                    return true
                }
            }

            else -> {}
        }

        if (!contentChanged) {
            notAllowBack = inputTitleEditor.text.isNotEmpty() || !editor.visualEditor.isEmpty
            if (!notAllowBack) {
                notAllowBack = editorChangeDetector?.hasChanges() == true
            }
        } else {
            notAllowBack = true
        }

        Log.e("TAG", "notAllowBack: $notAllowBack")
        if (notAllowBack) {
            // Posted to the handler so the dialog is shown after canFinish has returned false to
            // its caller.
            Handler().post(Runnable { showExitConfirmDialog() })
        }

        return !notAllowBack
    }

    /**
     * Toggles the card image and copies the new state into openRedirectCard. It also marks
     * contentChanged so leaving asks for confirmation, and enables publish only when the body
     * already has text.
     */
    private fun trackNewerNotice(){
        contentChanged = true
        selectImage.setSelected(!selectImage.isSelected())
        openRedirectCard = selectImage.isSelected()
        if (!editor.visualEditor.isEmpty()) {
            setRightActionEnabled(true)
        }
    }

    /**
     * Overrides the base toolbar display so that message-mode categories keep the toolbar and its
     * divider hidden. The other categories show them and refresh the image and audio button
     * states.
     */
    override fun showToolbarButtons() {
        if (intentOption?.getIntentCategory() == RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG
            || intentOption?.getIntentCategory() == RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG
        ) {
            editor.toolbar.setVisibility(View.GONE)
            bottomToolBarLine.visibility = View.GONE
        } else {
            editor.toolbar.setVisibility(View.VISIBLE)
            bottomToolBarLine.visibility = View.VISIBLE
            updateImageButtonState()
            updateAudioButtonState()
        }
    }

    /**
     * Always hides the toolbar and divider, whatever the category; updateNoticeModeView calls it
     * for message mode.
     */
    override fun updateToolbarVisibility() {
        editor.toolbar.setVisibility(View.GONE)
        bottomToolBarLine.visibility = View.GONE
    }

    /**
     * Runs the base handler first, then routes each view id. The publish action id belongs to the
     * comment module's resources, while the remaining ids come from this module.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.getId()) {
            com.quavivik.ralnotor.comment.R.id.topbar_right_action_view -> {
                // The fourth element of parseEditorContent carries the image count in second and
                // the audio count in third.
                val imageCount = parseEditorContent().fourth.second
                val audioCount = parseEditorContent().fourth.third
                when (intentOption?.getIntentCategory()) {
                    RichTextEditorIntentCategory.CREATE_NOTICE, RichTextEditorIntentCategory.CREATE_NEWER_NOTICE,
                    RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG -> {
                        // The type sent to the server is 2 for CREATE_NOTICE and 1 for both newer
                        // create categories. The same mapping appears for edits below.
                        val noticeType = if (intentOption?.getIntentCategory() == RichTextEditorIntentCategory.CREATE_NOTICE) 2 else 1
                        val advanced = openRedirectUrl || openRedirectCard
                        // Publishing allows at most 9 images and 1 audio clip. For example, 9
                        // images with 1 audio passes, while 10 images or 2 audio clips only shows
                        // the limit toast.
                        if (imageCount > 9 || audioCount > 1) {
                            ToastUtils.showShortRes(this, R.string.cc_group_space_notice_publish_max)
                        } else {
                            publishNotice(noticeType)
                            // The add_notice event is logged as soon as the request starts, before
                            // the server answers, and is flagged advanced when either the link or
                            // the card is turned on.
                            BiEventBuilder.getInstance().begin(this, "add_notice").addParam("groupid", intentOption?.getBusinessId() ?: 0).addParam("type", noticeType).addParam("advanced", advanced).addParam("source", "android").commit()
                        }
                    }
                    RichTextEditorIntentCategory.EDIT_NOTICE, RichTextEditorIntentCategory.EDIT_NEWER_NOTICE,
                    RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG -> {
                        val noticeType = if (intentOption?.getIntentCategory() == RichTextEditorIntentCategory.EDIT_NOTICE) 2 else 1
                        if (imageCount > 9 || audioCount > 1) {
                            ToastUtils.showShortRes(this, R.string.cc_group_space_notice_publish_max)
                        } else {
                            editNotice2(noticeType)
                        }
                    }
                    else -> {}
                }
            }

            com.quavivik.ralnotor.group.space.R.id.topbar_right_action_sample -> showExtendDialog()
            com.quavivik.ralnotor.group.space.R.id.rl_notice_setting_container -> openNoticeSetting()
            com.quavivik.ralnotor.group.space.R.id.image_select -> trackNewerNotice()
            com.quavivik.ralnotor.group.space.R.id.notice_intro_icon -> {
                NoticeModeIntroDialog(this).show()
            }
            com.quavivik.ralnotor.group.space.R.id.notice_mode_choose -> {
                saveEditorContent()
            }
            else -> {}
        }
    }

    /**
     * 公告模式选择弹窗
     */
    private fun saveEditorContent() {
        noticeTypeDialog =  BottomItemDialog.Builder().setContext(this)
            .setItems(listOf(getString(R.string.cc_group_space_notice_mode_dialog),
                getString(R.string.cc_group_space_notice_mode_msg),
                getString(R.string.cc_group_space_cancel)))
            .setLineHeight(8)
            .setLineColor(resources.getColor(R.color.cc_core_dialog_fengexin_color))
            .setOnItemClickListener(object : BottomItemDialog.OnItemClickListener {

                override fun onItemClick(position: Int) {
                    // Position 0 switches a message-mode category to its notice-mode twin and
                    // position 1 does the reverse. Picking the mode already active, or cancel,
                    // leaves the category unchanged.
                    if (position == 0) {
                        when (intentOption?.getIntentCategory()) {
                            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG -> {
                                intentOption?.setIntentCategory(RichTextEditorIntentCategory.CREATE_NEWER_NOTICE)
                                refreshAfterPublish()
                            }
                            RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG -> {
                                intentOption?.setIntentCategory(RichTextEditorIntentCategory.EDIT_NEWER_NOTICE)
                                refreshAfterPublish()
                            }
                            else -> {}
                        }
                    } else if (position == 1) {
                        when (intentOption?.getIntentCategory()){
                            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE -> {
                                intentOption?.setIntentCategory(RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG)
                                refreshAfterPublish()
                            }
                            RichTextEditorIntentCategory.EDIT_NEWER_NOTICE -> {
                                intentOption?.setIntentCategory(RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG)
                                refreshAfterPublish()
                            }
                            else -> {}
                        }
                    }
                    // Logged for every choice; type is 1 for position 0 and 2 for anything else,
                    // so cancel is also recorded as 2.
                    BiEventBuilder
                        .getInstance()
                        .begin(this@GroupNoticeEditActivity, "noticetype_click")
                        .addParam("userid", UserManager.getInstance().currentUid)
                        .addParam("type", if (position == 0) 1 else 2)
                        .commit()
                }
            }).build()
        noticeTypeDialog?.show()
    }

    /**
     * After a mode switch it marks the change detector dirty so canFinish treats the switch as an
     * edit. It then enables publish and redraws the mode texts and toolbar for the new category.
     */
    private fun refreshAfterPublish() {
        editorChangeDetector?.markDirty()
        setRightActionEnabled(true)
        updateNoticeModeView()
    }

    /**
     * Accepts only an OK result for the request code used by openNoticeSetting. The extra must be
     * a Triple of (link enabled, button text, URL), and a missing extra leaves the current values
     * in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentExtras.getResultCodeFifth()) {
            if (resultCode == Activity.RESULT_OK) {
                val dataVo = data?.getSerializableExtra(IntentExtras.getResultDataKey()) as Triple<Boolean, String, String>?

                if (dataVo != null) {
                    openRedirectUrl = dataVo.first
                    redirectBtnText = dataVo.second
                    redirectUrl = dataVo.third
                }
            }
        }
    }

    /**
     * Sends the current link settings to NoticeSettingActivity so it opens with them; the edited
     * values come back through onActivityResult.
     */
    private fun openNoticeSetting() {
        val intent = Intent(this, NoticeSettingActivity::class.java)
        intent.putExtra("notice_select", openRedirectUrl)
        intent.putExtra("notice_title", redirectBtnText)
        intent.putExtra("notice_link", redirectUrl)
        startActivityForResult(intent, IntentExtras.getResultCodeFifth())
        ActivityNavigator.closeActivity(this)
    }

    /**
     * Passing true shows the setting row for the category: the link row for plain notices, or the
     * card row for non-message newer notices unless the product is SCHOOL. Passing false hides
     * both rows, and any other category keeps both hidden either way.
     */
    private fun updateContainerVisibility(visibility: Boolean) {
        when (intentOption?.getIntentCategory()) {
            RichTextEditorIntentCategory.CREATE_NOTICE,RichTextEditorIntentCategory.EDIT_NOTICE -> {
                if (visibility) {
                    newerNoticeContainer.visibility = View.GONE
                    noticeContainer.visibility = View.VISIBLE
                } else {
                    newerNoticeContainer.visibility = View.GONE
                    noticeContainer.visibility = View.GONE
                }
            }
            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE,RichTextEditorIntentCategory.EDIT_NEWER_NOTICE -> {
                if (visibility) {
                    newerNoticeContainer.visibility = if (ProductRegistry.getProductType() == ProductType.SCHOOL) View.GONE else View.VISIBLE
                    noticeContainer.visibility = View.GONE
                } else {
                    newerNoticeContainer.visibility = View.GONE
                    noticeContainer.visibility = View.GONE
                }
            }
            else -> {
                newerNoticeContainer.visibility = View.GONE
                noticeContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Writes the cached title, body and extend data into the editors. Text watchers are attached
     * before this for create categories, but only afterwards for edit categories, so writing a
     * loaded notice happens with no watcher attached yet.
     */
    private fun fillNoticeContent() {
        when(intentOption?.getIntentCategory()){
            RichTextEditorIntentCategory.CREATE_NOTICE -> {
                initTextWatcher()
            }
            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE -> {
                initTextWatcher()
            }
            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG -> {
                initTextWatcher()
            }
            else -> {}
        }

        // The cache is keyed by intentOption; for edits, loadNoticeDetail stores the fetched
        // notice there just before calling this method.
        val contentVo = RichTextDataCache.getContent(intentOption)
        var title = contentVo?.title ?: ""
        // Only CREATE_NEWER_NOTICE falls back to the default title. Other categories write an
        // empty title when none is cached, which replaces the title set in initSubclassViews for
        // CREATE_NEWER_NOTICE_MSG.
        if (TextUtils.isEmpty(title)) {
            if (intentOption?.getIntentCategory() == RichTextEditorIntentCategory.CREATE_NEWER_NOTICE) {
                title = defaultTitle ?: ""
            }
        }
        inputTitleEditor.setText(title)

        val richTextInnerHtml = contentVo?.bodyHtml?.trim() ?: ""
        editor.visualEditor.setHtml(richTextInnerHtml)
        editor.refresh()

        if (contentVo?.extendData != null) {
            // Any extend data in the cache is expected to be a NoticeExtendData, since the cast
            // has no type check. Plain new notices restore their link settings from it, and newer
            // new notices restore the card toggle.
            val extendData = contentVo.extendData as NoticeExtendData
            when (intentOption?.getIntentCategory()) {
                RichTextEditorIntentCategory.CREATE_NOTICE -> {
                    openRedirectUrl = extendData.openRedirectUrl
                    redirectBtnText = extendData.redirectBtnTex
                    redirectUrl = extendData.redirectUrl
                }
                RichTextEditorIntentCategory.CREATE_NEWER_NOTICE -> {
                    openRedirectCard = extendData.openRedirectCard
                    selectImage.setSelected(openRedirectCard)
                }
                else -> {}
            }
        }

        when(intentOption?.getIntentCategory()){
            RichTextEditorIntentCategory.EDIT_NOTICE -> {
                initTextWatcher()
            }
            RichTextEditorIntentCategory.EDIT_NEWER_NOTICE -> {
                initTextWatcher()
            }
            RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG -> {
                initTextWatcher()
            }
            else -> {}
        }
    }

    /**
     * Opens the sample notice dialog through the NoticeNavigator registered in ServiceLocator2. It
     * passes the group id, a noticeType of -1, the default title and the sample body. If no
     * navigator is registered, nothing is shown.
     */
    private fun showExtendDialog() {
        val navigator = ServiceLocator2.getInstance().get(NoticeNavigator::class.java) as NoticeNavigator?
        var dialog: Dialog? = null
        val dialogData = NoticeExtendData()
        dialogData.groupId = intentOption?.getBusinessId() ?: 0L
        dialogData.noticeType = -1
        dialogData.noticeTitle = defaultTitle
        dialogData.noticeContent = sampleContent
        dialog = navigator?.showNoticeDialog(this, dialogData)
        dialog?.let {
            (dialog as NoticeDialog).callback = (object : DialogCallback2 {
                override fun onAction() {
                    onResetClicked()
                }
            })
        }
    }

    /**
     * An empty body is replaced by the sample straight away, while any existing text asks for
     * confirmation first.
     */
    private fun onResetClicked() {
        if (TextUtils.isEmpty(editor.visualEditor.getText())) {
            resetNoticeEditor()
        } else {
            showReplaceDialog()
        }
    }

    /**
     * Any replace dialog still on screen is dismissed before a new one is built, so only one is
     * ever open. Both buttons dismiss the dialog and clear the field, and only the confirm button
     * resets the editor.
     */
    private fun showReplaceDialog() {
        replaceDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                replaceDialog = null
            }
        }

        replaceDialog = AlertDialog2.AlertBuilder()
                .setCancelText(getString(R.string.cc_group_space_cancel))
                .setSureText(getString(R.string.cc_group_space_notice_replace))
                .setSureColor(R.color.cc_richtext_business_base_app_color)
                .setListener(object : AlertDialog2.AlertListener {
                    override fun onSureClick(dialog: DialogInterface) {
                        resetNoticeEditor()
                        dialog.dismiss()
                        replaceDialog = null
                    }

                    override fun onCancelClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        replaceDialog = null
                    }
                })
                .setMessage(getString(R.string.cc_group_space_notice_replace_confirm))
                .create(this) as Dialog
        replaceDialog?.show()
    }

    /**
     * Puts the editor back to the sample state. Link and card settings are cleared, the default
     * title and sample body are written, and focus moves to the title.
     */
    private fun resetNoticeEditor() {
        openRedirectUrl = false
        redirectBtnText = ""
        redirectUrl = ""
        openRedirectCard = false
        selectImage.setSelected(openRedirectCard)
        inputTitleEditor.setText(defaultTitle)
        inputTitleEditor.requestFocus()
        editor.visualEditor.setHtml(sampleContent ?: "")
        editor.refresh()
    }

    /**
     * Fetches the notice by topic id and copies its redirect flags into the fields, where only the
     * value 1 counts as on. It then caches the content under intentOption and lets
     * fillNoticeContent read it back, so the edit path fills the editors the same way as the
     * create path.
     */
    private fun loadNoticeDetail() {
        intentOption?.let {
            val noticeInfoDisposable = noticeApi.getNoticeInfo(it.getTopicId())
                .filterSingle()
                .subscribe(Consumer<NoticeVO> { result ->
                    if (isFinishing) {
                        return@Consumer
                    }
                    if (result == null) {
                        loadingStatusLayout.showError()
                    } else {
                        noticeVo = result
                        openRedirectUrl = noticeVo?.getOpenRedirectUrl() == 1
                        redirectBtnText = noticeVo?.getRedirectBtnText() ?: ""
                        redirectUrl = noticeVo?.getRedirectUrl() ?: ""
                        openRedirectCard = noticeVo?.getOpenRedirectCard() == 1
                        selectImage.setSelected(openRedirectCard)
                        val editorContent = RichTextEditorContent(
                                it.getTopicId(),
                                result.getNoticeTitle(),
                                result.getNoticeContent(),
                                result.getSimpleContent(),
                                null,
                                null)
                        RichTextDataCache.cacheContent(it, editorContent)
                        fillNoticeContent()
                        loadingStatusLayout.showContent()
                    }
                }, object : RemoteErrorConsumer() {
                    override fun showError(errorCode: Int, message: String?) {
                        if (isFinishing) {
                            return
                        }
                        setRightActionEnabled(false)
                        // Error codes -1, -2, -3 and 0 show the fixed network message; any other
                        // code shows the server's message. Publish stays disabled until a later
                        // load succeeds.
                        when (errorCode) {
                            -1, -2, -3, 0 ->
                                loadingStatusLayout.setErrorText(resources.getString(R.string.cc_comment_toast_network_error_tip))
                            else ->
                                loadingStatusLayout.setErrorText(message)
                        }
                        loadingStatusLayout.showError()
                    }
                })
            // The subscription is registered with this activity through addDisposable.
            addDisposable(this, noticeInfoDisposable)
        }
    }

    /**
     * Sent as noticeTypeExtend: 1 for either message-mode category, 0 for every other category.
     */
    private fun getNoticeTypeExtend(): Int {
        return when (intentOption?.getIntentCategory()) {
            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG, RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG -> 1
            else -> 0
        }
    }

    // 发布公告
    private fun publishNotice(noticeType: Int) {
        if (!validateContent()) return
        if (showMediaWarningIfNeeded()) return

        intentOption?.let {
            showLoading()
            // The brief JSON is parsed back into a BriefVO to extract its plain text. Text longer
            // than maxNoticeLength is cut to its first maxNoticeLength characters, and a null
            // result is sent as an empty string.
            val simpleContent = buildSimpleParentJson()
            val briefVO = JsonUtils3.fromJsonClass(simpleContent, BriefVO::class.java)
            var briefContent = briefVO?.text
            if (!TextUtils.isEmpty(briefContent) && (briefContent?.length ?: 0) > maxNoticeLength) {
                briefContent = briefContent?.subSequence(0, maxNoticeLength).toString()
            }

            val createNoticeParams = HashMap<String?, Any?>()
            createNoticeParams["groupId"] = it.getBusinessId()
            createNoticeParams["noticeTitle"] = inputTitleEditor.text.toString()
            // Every empty paragraph gets a line break, so "<p>a</p><p></p>" is sent as
            // "<p>a</p><p><br></p>".
            createNoticeParams["noticeContent"] =
                editor.visualEditor.getHtml(false)
                    .replace("<p></p>".toRegex(), "<p><br></p>")
            createNoticeParams["noticeType"] = noticeType
            createNoticeParams["noticeTypeExtend"] = getNoticeTypeExtend()
            createNoticeParams["openRedirectCard"] = getOpenRedirectCardValue()
            createNoticeParams["openRedirectUrl"] = if (openRedirectUrl) 1 else 0
            createNoticeParams["redirectBtnText"] = redirectBtnText
            createNoticeParams["redirectUrl"] = redirectUrl
            createNoticeParams["simpleContent"] = simpleContent
            createNoticeParams["textContent"] = briefContent ?: ""

            val createGroupDisposable = noticeApi.createNotice(createNoticeParams)
                .filterSingle()
                .subscribe(Consumer<NoticeIdVo> { result ->
                    if (isFinishing) return@Consumer
                    contentId = result.getNoticeId()
                    onSaveSuccess()
                }, object : RemoteErrorConsumer() {
                    override fun showError(errorCode: Int, message: String?) {
                        // A few server codes get their own message resource, and all other codes
                        // fall back to the generic failure toast. onSaveFailed then receives the
                        // raw code and message.
                        when (errorCode) {
                            -3410009 -> ToastUtils.showShortRes(this@GroupNoticeEditActivity, R.string.cc_group_space_notice_support_cc)
                            -3410008 -> ToastUtils.showShortRes(this@GroupNoticeEditActivity, R.string.cc_group_space_notice_publish_authority_error)
                            -3410005 -> ToastUtils.showShortRes(this@GroupNoticeEditActivity, R.string.cc_group_space_notice_publish_already_exit)
                            -40200 -> ToastUtils.showShortRes(this@GroupNoticeEditActivity, R.string.cc_group_space_notice_publish_sensitive_word_error)
                            else -> ToastUtils.showShortRes(this@GroupNoticeEditActivity, R.string.cc_group_space_notice_publish_failure)
                        }
                        onSaveFailed(errorCode, message)
                        // 记录更详细的错误
                        Logger4.d("GroupNoticeEditActivity", "createNotice(errorCode: $errorCode; message: $message)")
                    }
                })
            addDisposable(this, createGroupDisposable)
        }
    }

    /**
     * Returns 1 only for the two non-message newer categories with the card turned on. Every other
     * case sends 0, even when openRedirectCard is still true after a switch to message mode.
     */
    private fun getOpenRedirectCardValue(): Int {
        return when (intentOption?.getIntentCategory()) {
            RichTextEditorIntentCategory.CREATE_NEWER_NOTICE, RichTextEditorIntentCategory.EDIT_NEWER_NOTICE ->
                if (openRedirectCard) 1 else 0
            else -> 0
        }
    }

    /**
     * Returns true, meaning the save must stop, only in message mode when the body contains image
     * or media spans; it then shows a one-button notice. Every other category returns false
     * without checking.
     */
    private fun showMediaWarningIfNeeded(): Boolean {
        val category = intentOption?.getIntentCategory()
        if (category != RichTextEditorIntentCategory.CREATE_NEWER_NOTICE_MSG && category != RichTextEditorIntentCategory.EDIT_NEWER_NOTICE_MSG) {
            return false
        }
        val hasMedia = hasImageSpans() || hasMediaSpans()
        if (hasMedia) {
            val alertBuilder = AlertConfirmDialog.Builder()
                .setMessage(resources.getString(R.string.cc_group_space_notice_contain_img_audio_hint))
                .setButtonText(resources.getString(R.string.cc_pubres_action_ok))
                .setClickListener { dialog -> dialog.dismiss() }
            containsMediaDialog = alertBuilder.create(this) as Dialog
            containsMediaDialog?.show()
            return true
        }
        return false
    }

    // 编辑公告
    private fun editNotice2(noticeType: Int) {
        if (!validateContent()) return
        if (showMediaWarningIfNeeded()) return

        intentOption?.let {
            showLoading()
            val simpleContent = buildSimpleParentJson()
            val briefVO = JsonUtils3.fromJsonClass(simpleContent, BriefVO::class.java)
            var briefContent = briefVO?.text
            if (!TextUtils.isEmpty(briefContent) && (briefContent?.length ?: 0) > maxNoticeLength) {
                briefContent = briefContent?.subSequence(0, maxNoticeLength).toString()
            }

            val editNoticeParams = HashMap<String?, Any?>()
            editNoticeParams["noticeId"] = it.getTopicId()
            editNoticeParams["noticeTitle"] = inputTitleEditor.text.toString()
            editNoticeParams["noticeContent"] =
                editor.visualEditor.getHtml(false)
                    .replace("<p></p>".toRegex(), "<p><br></p>")
            editNoticeParams["openRedirectCard"] = getOpenRedirectCardValue()
            editNoticeParams["openRedirectUrl"] = if (openRedirectUrl) 1 else 0
            editNoticeParams["redirectBtnText"] = redirectBtnText
            editNoticeParams["redirectUrl"] = redirectUrl
            editNoticeParams["simpleContent"] = simpleContent
            editNoticeParams["textContent"] = briefContent ?: ""
            editNoticeParams["noticeType"] = noticeType
            editNoticeParams["noticeTypeExtend"] = getNoticeTypeExtend()

            val editGroupDisposable = noticeApi.updateNotice(editNoticeParams)
                .filterSingle()
                .subscribe(Consumer<BooleanVO> { result ->
                    if (isFinishing) return@Consumer
                    onSaveSuccess()
                }, object : RemoteErrorConsumer() {
                    override fun showError(errorCode: Int, message: String?) {
                        // Uses the same error mapping as creation, except that -40400 replaces
                        // -3410005 and picks the message resource for a notice that does not
                        // exist.
                        when (errorCode) {
                            -3410009 -> ToastUtils.showShortRes(this@GroupNoticeEditActivity, R.string.cc_group_space_notice_support_cc)
                            -3410008 -> ToastUtils.showShortRes(this@GroupNoticeEditActivity, R.string.cc_group_space_notice_publish_authority_error)
                            -40400 -> ToastUtils.showShortRes(this@GroupNoticeEditActivity, R.string.cc_group_space_notice_publish_nonexistence)
                            -40200 -> ToastUtils.showShortRes(this@GroupNoticeEditActivity, R.string.cc_group_space_notice_publish_sensitive_word_error)
                            else -> ToastUtils.showShortRes(this@GroupNoticeEditActivity, R.string.cc_group_space_notice_publish_failure)
                        }
                        onSaveFailed(errorCode, message)
                        // 记录更详细的错误
                        Logger4.d("GroupNoticeEditActivity", "editNotice(errorCode: $errorCode; message: $message)")
                    }
                })
            addDisposable(this, editGroupDisposable)
        }
    }

}
