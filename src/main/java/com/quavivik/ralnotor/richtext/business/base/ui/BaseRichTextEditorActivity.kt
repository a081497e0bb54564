/*
 * Hosts a rich-text editing screen that a caller opens with a serialized
 * RichTextEditorIntentOption. The option's intent category decides which limits, toolbar buttons,
 * send-button rules, validation and cache layout apply. onCreate reads the option, builds the
 * editor controller in initEditor, then binds views in setupView; subclasses add their own views
 * and decide when closing is allowed. Images go through a picker upload whose progress is drawn on
 * the span, and audio comes from an in-page recorder that swaps places with the bottom bar. On
 * save, the body becomes HTML plus a JSON summary stored in RichTextDataCache under the option,
 * and a reduced result goes back to the caller.
 */
package com.quavivik.ralnotor.richtext.business.base.ui

import org.wordpress.aztec.ITextFormat

import org.wordpress.aztec.AztecAttributes

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.google.gson.Gson
import com.quavivik.ralnotor.audiocomponent.AudioRecordComponent
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentBackResult
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorIntentCategory.*
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputCommentExtendData
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputServerExtendData
import com.quavivik.ralnotor.richtext.business.base.R
import com.quavivik.ralnotor.richtext.business.base.utils.Four
import com.quavivik.ralnotor.richtext.business.base.vo.BriefAudioItemVO
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO
import com.quavivik.ralnotor.richtext.business.base.vo.MediaInfoVO
import com.quavivik.ralnotor.richtexteditor.RichTextEditorToolbar
import com.quavivik.ralnotor.richtexteditor.RichTextSourceViewEditText
import com.quavivik.ralnotor.richtexteditor.RichTextVisualEditor
import com.quavivik.ralnotor.richtexteditor.data.RichTextToolbarButton.*
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.BottomItemDialog
import com.quavivik.ralnotor.widget.LoadingStatusLayout

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import kotlin.concurrent.thread

import app.proto.AppConfig2
import app.proto.AudioClickHandler
import app.proto.AudioSpanPlugin
import io.reactivex.functions.Action
import app.proto.CrashHandler
import app.proto.CrashLogUtils
import io.reactivex.functions.Consumer
import app.proto.DataChangeModel
import app.proto.DialogHelper
import io.reactivex.ObservableEmitter
import app.proto.ExecutorManager
import app.proto.GroupUserCallback
import app.proto.HtmlOutputPlugin
import app.proto.ImageMediaSpan
import app.proto.ImageSizeUtils
import app.proto.ImageSpanPlugin
import app.proto.IntentExtras
import app.proto.JsonUtils2
import app.proto.MainThreadScheduler
import app.proto.MediaPickerApi
import app.proto.MediaSpan
import app.proto.PlainTextPlugin
import app.proto.PopoverCallback
import app.proto.PopoverItem
import app.proto.RichTextDataCache
import app.proto.RichTextEditorController
import app.proto.RichTextPasteHelper
import app.proto.ScreenUtils
import app.proto.ServiceLocator2
import app.proto.SpecialMarkSpan
import app.proto.Startable
import app.proto.StatusBarUtil
import app.proto.TextChangeTracker
import app.proto.TextChangeWatcher
import app.proto.TextPasteListener
import app.proto.ToastUtils
import app.proto.VideoSpanPlugin
import app.proto.addDisposable

import org.wordpress.aztec.AztecText
import org.wordpress.aztec.glideloader.GlideImageLoader
import org.wordpress.aztec.glideloader.GlideVideoThumbnailLoader
import org.wordpress.aztec.spans.AztecAudioSpan
import org.wordpress.aztec.spans.MediaUploadStatus
import io.reactivex.Observable

/**
 * Several of the listener interfaces implemented here are handed to the editor controller in
 * initEditor, to the text tracker in initTextWatcher and to the crash handler in onCreate. Their
 * callbacks come back to this class and mostly branch on intentOption's category. Subclasses must
 * supply canFinish and initSubclassViews.
 */
abstract class BaseRichTextEditorActivity : AbstractActivity(),
        AztecText.OnMediaDeletedListener,
        AztecText.OnImageTappedListener, AztecText.OnImeBackListener,
        PopoverCallback,
        View.OnClickListener,
        TextChangeTracker.ChangeListener, CrashHandler.CrashCallback {
    //region ui:
    lateinit var rootView: View
    /**
     * Like the other lateinit views, this is assigned in setupView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingStatusLayout: LoadingStatusLayout

    //region navigate bar
    lateinit var navigateBarCloseView: TextView     // 关闭按钮
    lateinit var navigateBarTitleTextView: TextView           // 标题
    /**
     * Enabled and activated together through setRightActionEnabled, which onChanged,
     * onEntryChanged, onItemSelected and the recorder show and hide paths call.
     */
    lateinit var navigateBarRightActionTextView: TextView     // 发送按钮

    //region input
    var contentId: Long = 0
    /**
     * Null only when the launching intent lacks a valid option, in which case onCreate finishes at
     * once. The category inside drives the when-branches throughout this class.
     */
    var intentOption: RichTextEditorIntentOption? = null
    lateinit var inputTitleEditor: EditText
    lateinit var inputTitleEditorLine: View
    lateinit var editor: RichTextEditorController
    /**
     * Stays null until initTextWatcher runs. Callers use safe calls, so before that hasChanges is
     * reported as false and markDirty is skipped.
     */
    var editorChangeDetector: TextChangeTracker? = null
    var editorContent: RichTextEditorContent? = null

    //region bottom view
    lateinit var bottomBarParentView: View
    lateinit var bottomBarReplyEditTip: View
    lateinit var bottomBarReplyContentTextView: TextView
    lateinit var recordComponentParentView: View
    lateinit var recordComponent: AudioRecordComponent
    lateinit var bottomToolBarLine: View
    /**
     * Copied onto the cached output's server extend data when saving EDIT_TOPIC, EDIT_ASSIGNMENT,
     * EDIT_COMMENT or EDIT_ASSIGNMENT_COMMENT.
     */
    var editActionServerResult: Any? = null

    //region constant
    val maxTopicLength = 80000
    /**
     * The length limits here are compared with getContentLength, which counts text after removing
     * media spans, newlines, zero-width characters and outer whitespace. For example, a topic body
     * must reach minTopicLength (10) unless it holds media, and must not pass maxTopicLength
     * (80000).
     */
    val maxReplyLength = 30000
    val minTopicLength = 10
    val minCommentLength = 1
    val maxCommentLength = 20000
    val minNoticeLength = 15
    /**
     * Also serves as the summary cap in parseEditorContent for notice categories, so a notice
     * summary can hold the whole allowed body.
     */
    protected val maxNoticeLength = 500
    val maxGroupIntroLength = 5000
    /**
     * Toolbar image cap: updateImageButtonState disables the image button once 9 ImageMediaSpans
     * exist, except in group intros.
     */
    val maxImageCount = 9
    /**
     * With one allowed, a single audio span disables the audio button, but only in the four notice
     * categories checked in updateAudioButtonState.
     */
    val maxAudioCount = 1
    /**
     * Caps how many images go into the summary built by parseEditorContent: 3, or
     * groupImageCountLimit for group intros. The editor itself can hold more.
     */
    val imageCountLimit = 3
    val groupImageCountLimit = 10
    /**
     * Summary text cap for categories other than notices and group intros. It is also the fixed
     * threshold that isSummaryStale checks, regardless of category.
     */
    val summaryLength = 300
    val groupSummaryLength = 2000
    val minImageWidth = 120 // 群简介以外的类型会过滤掉宽高小于120的图片
    val minImageHeight = 120
    /**
     * Created on the first showLoading call and reused afterwards; dismissLoadingDialog hides it
     * but keeps the instance.
     */
    private var loadingDialog: Dialog? = null


    //region utils
    private lateinit var mSimpleAudioTappedImpl: AudioClickHandler
    /**
     * Key for reading the cached output back from RichTextDataCache. onCreate overwrites this
     * default with the option's uniqueDataId, or an empty string when that is null.
     */
    var uniqueDataId: String = BaseRichTextEditorActivity::class.java.simpleName

    /**
     * onCreate registers this activity as its crash callback and onDestroy resets it, so onCrash
     * is wired only between the two calls.
     */
    private val callbackRegistry = CrashHandler()

    //region render
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated and set before anything else, because initEditor and setupView
        // find every view with findViewById.
        rootView = layoutInflater.inflate(getLayoutResourceId(), null)
        setContentView(rootView)
        // 支持透明
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The option arrives as a Serializable extra. Anything else, or nothing at all, ends the
        // screen with a toast before any view or editor is set up.
        val extra = intent.getSerializableExtra(IntentExtras.getIntentOptionKey())
        intentOption = if (extra is RichTextEditorIntentOption) extra else null
        if (intentOption == null) {
            ToastUtils.showLong(this, "wrong option")
            finish()
            return
        }
        callbackRegistry.setCallback(this)
        uniqueDataId = intentOption?.uniqueDataId ?: ""
        // initEditor must run before setupView. setupView attaches the touch listener to
        // editor.visualEditor, which exists only once the controller is built.
        initEditor()
        setupView()
    }

    /**
     * Subclasses may return another layout, but it must still provide every id that initEditor and
     * setupView look up with !!, or those lookups throw.
     */
    protected open fun getLayoutResourceId(): Int {
        return R.layout.cc_richtext_business_base_activity
    }

    //region override
    abstract fun canFinish(): Boolean

    /**
     * Called near the end of setupView, after the shared views are bound and the send button is
     * disabled, so subclasses can use those fields and override that initial state.
     */
    abstract fun initSubclassViews()

    //region inner
    fun setupView() {
        loadingStatusLayout = findViewById(R.id.editor_status_view_layout)!!
        navigateBarCloseView = findViewById(R.id.topbar_left_quit)!!
        navigateBarTitleTextView = findViewById(R.id.topbar_title)!!
        navigateBarRightActionTextView = findViewById(R.id.topbar_right_action_view)!!

        navigateBarCloseView.setOnClickListener(this)
        navigateBarRightActionTextView.setOnClickListener(this)

        inputTitleEditor = findViewById(R.id.edit_title_input)!!
        inputTitleEditorLine = findViewById(R.id.edit_title_input_bottom_line)!!

        bottomBarParentView = findViewById(R.id.bottom_bar)!!
        bottomBarReplyEditTip = findViewById(R.id.bottom_bar_reply_edit)!!
        bottomBarReplyContentTextView = findViewById(R.id.bottom_bar_reply_text)!!
        recordComponent = findViewById(R.id.editor_audio_component)!!
        recordComponentParentView = findViewById(R.id.editor_audio_component_root_view)!!
        bottomToolBarLine = findViewById(R.id.toolbar_line)!!


        // 3 × 60 × 1000 = 180000 is handed to the recorder as its maximum time.
        recordComponent.setMaxTimeNumber(3 * 60 * 1000L)
        // Runs when the recorder panel's visibility changes. On hide (false) it undoes what
        // onDismiss set up: send and close are re-enabled, the bottom bar returns, the panel is
        // gone and the keyboard reopens. A true value changes nothing here.
        recordComponent.componentVisibilityChange = {
            Log.d("tag", "componentVisibilityChange: " + it)
            if (it == false) {
                setRightActionEnabled(true)
                onEditorStateChanged(true)
                bottomBarParentView.visibility = View.VISIBLE
                recordComponentParentView.visibility = View.GONE
                navigateBarCloseView.isEnabled = true
                showKeyboard()
            }
        }

        // Shared by the title and body editors. While the recorder panel is visible, DOWN and UP
        // are consumed by returning true, so taps cannot move the cursor or raise the keyboard
        // under it. Otherwise every event passes through by returning false.
        val touchListener = object : View.OnTouchListener {
            var isTouching = false
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_MOVE -> isTouching = false
                    MotionEvent.ACTION_DOWN -> {
                        isTouching = true
                        return if (recordComponentParentView.visibility != View.VISIBLE) false else true
                    }
                    MotionEvent.ACTION_UP -> {
                        isTouching = false
                        return if (recordComponentParentView.visibility != View.VISIBLE) false else true
                    }
                    MotionEvent.ACTION_CANCEL -> isTouching = false
                }
                return false
            }
        }
        editor.visualEditor.setOnTouchListener(touchListener)
        inputTitleEditor.setOnTouchListener(touchListener)

        bottomBarReplyEditTip.setOnClickListener(this)

        // The send button starts disabled; onChanged and the other triggers enable it once the
        // content qualifies.
        setRightActionEnabled(false)
        initSubclassViews()

        // Only when ScreenUtils.isEnabled returns true is the first child under
        // android.R.id.content passed to StatusBarUtil.applyTopPadding; a missing child is passed
        // as null.
        if (ScreenUtils.isEnabled()) {
            val rootView = findViewById<ViewGroup>(android.R.id.content)
            val rootLayout = rootView?.getChildAt(0)
            StatusBarUtil.applyTopPadding(rootLayout)
        }
    }

    /**
     * Must run after setupView and initEditor, since it reads inputTitleEditor and editor. Once it
     * has run, edits in either view reach onChanged, and hasChanges in tellParentEditorResult
     * reflects them.
     */
    fun initTextWatcher() {
        bindFocusListener()
        editorChangeDetector = TextChangeTracker().apply {
            setListener(this@BaseRichTextEditorActivity)
        }
        editorChangeDetector?.watchViews(inputTitleEditor, editor.visualEditor)
    }

    /**
     * 编辑器初始化
     */
    fun initEditor() {
        val visualEditor = findViewById<RichTextVisualEditor>(R.id.visualeditor)!!
        val sourceEditor = findViewById<RichTextSourceViewEditText>(R.id.source)!!
        val toolbar = findViewById<RichTextEditorToolbar>(R.id.toolbar)!!

        // The audio upload endpoint is a configured base value with a fixed path appended. It is
        // handed to AudioClickHandler, which insertAudioSpan later uses to upload recordings.
        val audioUrl = AppConfig2.getInstance().getConfig("ct_program_url") + "/file/v1/audio?type=zone"
        mSimpleAudioTappedImpl = AudioClickHandler(visualEditor)
        mSimpleAudioTappedImpl.uploadRequest = AudioClickHandler.AudioUploadRequest(audioUrl)
        // The builder wires this activity in as the tap, media and event listener, and the toolbar
        // as its own state listener. It then registers plugins for image, video and audio spans
        // plus plain-text and HTML output.
        editor = RichTextEditorController
                .create(visualEditor, sourceEditor, toolbar, this)
                .setImageLoader(GlideImageLoader(this))
                .setVideoLoader(GlideVideoThumbnailLoader(this))
                .setTapListener(this)
                .setToolbarStateListener(toolbar)
                .setMediaListener(this)
                .setEventListener(this)
                .setAudioTapListener(mSimpleAudioTappedImpl)
                .addPlugin(ImageSpanPlugin(visualEditor))
                .addPlugin(VideoSpanPlugin(visualEditor))
                .addPlugin(AudioSpanPlugin(visualEditor))
                .addPlugin(PlainTextPlugin())
                .addPlugin(HtmlOutputPlugin())
        // Calypso mode is turned off on both the visual and source editors; the source editor is
        // nullable here and is skipped when absent.
        editor.visualEditor.setCalypsoMode(false)
        editor.sourceEditText?.setCalypsoMode(false)
        // Paste handling for the visual editor is attached through RichTextPasteHelper, with a
        // TextPasteListener bound to the same view.
        RichTextPasteHelper(visualEditor)
                .setPasteListener(TextPasteListener(visualEditor))
                .attach(visualEditor)
        // Focus starts in the body editor rather than in the title.
        editor.visualEditor.requestFocus()
    }

    /**
     * When the title gains focus, updateToolbarVisibility hides the formatting buttons; when it
     * loses focus, showToolbarButtons restores them. Formatting is therefore offered only while
     * the title is not focused.
     */
    fun bindFocusListener() {
        inputTitleEditor.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (v?.hasFocus() == true) { // 添加焦点
                    updateToolbarVisibility()
                } else { // 失去焦点 （处理工具条）
                    showToolbarButtons()
                }
            }
        }
    }

    /**
     * Shows all seven formatting buttons, then re-applies the image and audio count limits on top
     * of them.
     */
    protected open fun showToolbarButtons() {
        editor.toolbar.showButtons(IMAGE, TEXT_STYLE, AUDIO, TEXT_LINE, UNDO, REDO, LINK)
        updateImageButtonState()
        updateAudioButtonState()
        editor.toolbar.visibility = View.VISIBLE
        bottomToolBarLine.visibility = View.VISIBLE
    }

    /**
     * Assignment categories hide the whole toolbar and its divider line. Every other category
     * keeps both visible, with the formatting buttons made invisible.
     */
    protected open fun updateToolbarVisibility() {
        editor.toolbar.makeButtonsInvisible(IMAGE, TEXT_STYLE, AUDIO, TEXT_LINE, UNDO, REDO, LINK)
        when (intentOption?.intentCategory) {
            CREATE_ASSIGNMENT, EDIT_ASSIGNMENT -> {
                editor.toolbar.visibility = View.GONE
                bottomToolBarLine.visibility = View.GONE
            }
            else -> {
                editor.toolbar.visibility = View.VISIBLE
                bottomToolBarLine.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 将编辑器内容同步到缓存中。
     */
    private fun saveEditorContent() {
        // Writes the current editor state into RichTextDataCache keyed by the option, then calls
        // cacheOutput; it does nothing without an option. Each branch turns every empty <p></p>
        // into <p><br></p>, so "<p>a</p><p></p>" becomes "<p>a</p><p><br></p>". Create branches
        // take their id from contentId; edit branches reuse the cached content's id, or 0 when
        // nothing is cached.
        val category = intentOption?.intentCategory ?: return
        when (category) {
            //region notice
            CREATE_NOTICE, CREATE_NEWER_NOTICE, CREATE_NEWER_NOTICE_MSG -> {
                val content = RichTextDataCache.getContent(intentOption)
                // The part HTML and part summary come from the content already cached under this
                // option, so a save keeps them instead of clearing them.
                val data = RichTextEditorContent(contentId,
                        inputTitleEditor.text.toString(),
                        editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>"),
                        buildSimpleParentJson(),
                        content?.partContentHtml,
                        content?.partSimpleContent)
                RichTextDataCache.cacheContent(intentOption, data)
                RichTextDataCache.cacheOutput(intentOption)
            }
            EDIT_NOTICE, EDIT_NEWER_NOTICE, EDIT_NEWER_NOTICE_MSG -> {
                val content = RichTextDataCache.getContent(intentOption)
                val data = RichTextEditorContent(
                        content?.id ?: 0L,
                        inputTitleEditor.text.toString(),
                        editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>"),
                        buildSimpleParentJson(),
                        content?.partContentHtml,
                        content?.partSimpleContent)
                RichTextDataCache.cacheContent(intentOption, data)
                RichTextDataCache.cacheOutput(intentOption)
            }
            //endregion
            //region group intro
            CREATE_GROUP_INTRO -> {
                // Group intros have no title, and their part fields are reset to empty strings.
                val data = RichTextEditorContent(contentId, "",
                        editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>"),
                        buildSimpleParentJson(), "", "")
                RichTextDataCache.cacheContent(intentOption, data)
                RichTextDataCache.cacheOutput(intentOption)
            }
            EDIT_GROUP_INTRO -> {
                //update
                val content = RichTextDataCache.getContent(intentOption)
                val data = RichTextEditorContent(
                        content?.id ?: 0L,
                        "",
                        editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>"),
                        buildSimpleParentJson(),
                        "",
                        "")
                RichTextDataCache.cacheContent(intentOption, data)
                RichTextDataCache.cacheOutput(intentOption)
            }
            //endregion
            //region topic & assignment
            CREATE_TOPIC, CREATE_ASSIGNMENT -> {
                val content = RichTextDataCache.getContent(intentOption)
                //save & update
                val data = RichTextEditorContent(contentId,
                        inputTitleEditor.text.toString(),
                        editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>"),
                        buildSimpleParentJson(),
                        content?.partContentHtml,
                        content?.partSimpleContent)
                RichTextDataCache.cacheContent(intentOption, data)
                RichTextDataCache.cacheOutput(intentOption)
            }

            EDIT_TOPIC, EDIT_ASSIGNMENT -> {
                val content = RichTextDataCache.getContent(intentOption)
                //update
                val data = RichTextEditorContent(content?.id ?: 0L,
                        inputTitleEditor.text.toString(),
                        editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>"),
                        buildSimpleParentJson(),
                        content?.partContentHtml,
                        content?.partSimpleContent)
                RichTextDataCache.cacheContent(intentOption, data)
                RichTextDataCache.cacheOutput(intentOption)
                // The output is read back by uniqueDataId after cacheOutput. The server result is
                // attached only when that output's extendData is a RichTextOutputServerExtendData.
                val outputData = RichTextDataCache.getOutput(uniqueDataId)?.extendData as? RichTextOutputServerExtendData
                outputData?.editActionServerResultVO = editActionServerResult
            }
            //endregion
            //region comment & assignment comment
            CREATE_COMMENT, CREATE_ASSIGNMENT_COMMENT -> {
                val data = RichTextEditorContent(contentId,
                        "",
                        editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>"),
                        buildSimpleParentJson(),
                        "",
                        "")
                RichTextDataCache.cacheContent(intentOption, data)
                RichTextDataCache.cacheOutput(intentOption)
                // Checked state of the reply-only-topic-author item in the settings popover; false
                // when that item is not in the list.
                val showButton = editor.toolbar.mSettingsPopoverItems.firstOrNull { it == editor.toolbar.mPopoverSettings.replyOnlyTopicAuthorItem }?.isChecked()
                        ?: false
                val output = RichTextDataCache.getOutput(uniqueDataId)

                // The server extend data left by cacheOutput is replaced with a comment extend
                // object. That object keeps the old serverResultId (0 when there was none) and
                // adds the popover flag.
                var commentExtend = (output?.extendData as? RichTextOutputServerExtendData)
                var commentData = RichTextOutputCommentExtendData(showButton)
                commentData.serverResultId = commentExtend?.serverResultId ?: 0L
                RichTextDataCache.getOutput(uniqueDataId)?.apply { extendData = commentData }
            }

            EDIT_COMMENT, EDIT_ASSIGNMENT_COMMENT -> {
                val content = RichTextDataCache.getContent(intentOption)
                //update
                val data = RichTextEditorContent(content?.id ?: 0L,
                        "",
                        editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>"),
                        "",
                        "",
                        "")
                // Unlike the create-comment branch, comment edits store an empty string in the
                // summary JSON field instead of building one.
                RichTextDataCache.cacheContent(intentOption, data)
                RichTextDataCache.cacheOutput(intentOption)

                val outputData = RichTextDataCache.getOutput(uniqueDataId)?.extendData as? RichTextOutputServerExtendData
                outputData?.editActionServerResultVO = editActionServerResult
            }
            //endregion
            CREATE_REPLY_SEEN -> {
                // Reply-seen saves only the part fields: the HTML, and the plain summary taken
                // from parseEditorContent's third value. With nothing cached, a new entry with id
                // 0 and empty main fields is stored. Otherwise the cached object is changed in
                // place, without another cacheContent call.
                val result = parseEditorContent()
                val data = RichTextDataCache.getContent(intentOption)
                if (data == null) {
                    RichTextDataCache.cacheContent(intentOption, RichTextEditorContent(0L,
                            "",
                            "",
                            "",
                            editor.visualEditor.getHtml(false)
                                    .replace("<p></p>".toRegex(), "<p><br></p>"),
                            result.third))
                } else {
                    data.partContentHtml = editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>")
                    data.partSimpleContent = result.third
                }
            }
            else -> {
            }
        }

    }


    /**
     * Saves the content, reports newer-notice changes, then finishes with a result. The intent
     * carries whether the tracker saw changes (false before initTextWatcher), the unique id, and a
     * RichTextEditorContent holding only the cached id and the title. Its body fields are empty
     * strings, since the full content sits in RichTextDataCache. sync selects RESULT_OK (the
     * default) or RESULT_CANCELED.
     */
    fun tellParentEditorResult(sync: Boolean = true) {
        saveEditorContent()
        trackNewerNotice()
        val data = RichTextDataCache.getContent(intentOption)
        val extra = Intent().apply {
            val hasChange = (editorChangeDetector?.hasChanges() ?: false)
            putExtra(IntentExtras.getContentChangeKey(), hasChange)
            putExtra(IntentExtras.getUniqueIdKey(), uniqueDataId)
            val dataParse = RichTextEditorContent(data?.id
                    ?: 0L, inputTitleEditor.text.toString(), "", "", "", "")
            putExtra(IntentExtras.getResultDataKey(), RichTextEditorIntentBackResult(dataParse, intentOption?.intentCategory))
        }
        setResult(if (sync) Activity.RESULT_OK else Activity.RESULT_CANCELED, extra)
        finish()
    }

    /**
     * For the two create and two edit newer-notice categories, sends a DataChangeModel with the
     * business id and title to the GroupUserCallback found through ServiceLocator2. Nothing is
     * sent if none is registered.
     */
    private fun trackNewerNotice() {
        if ((intentOption?.intentCategory == CREATE_NEWER_NOTICE
                        || intentOption?.intentCategory == CREATE_NEWER_NOTICE_MSG)
                || (intentOption?.intentCategory == EDIT_NEWER_NOTICE
                        || intentOption?.intentCategory == EDIT_NEWER_NOTICE_MSG)) {
            intentOption?.apply {
                val targetId = businessId.toString()
                val title = inputTitleEditor.text.toString()
                val model = DataChangeModel("NewerNotice", targetId, "", title)
                ServiceLocator2.getInstance().get(GroupUserCallback::class.java)?.onEvent(model)
            }
        }
    }

    //region override
    override fun finish() {
        // Every finish, including those from the back key, the exit dialog and
        // tellParentEditorResult, gets the same pair of transition animations, applied after the
        // super call.
        super.finish()
        overridePendingTransition(
                R.anim.cc_richtext_business_base_intent_anim_nothing,
                R.anim.cc_richtext_business_base_intent_anim_out_to_bottom
        )
    }

    /**
     * Only the close button has a branch here. Other views given this listener in setupView, such
     * as the send button and the reply tip, reach no action in this method.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.topbar_left_quit -> {
                if (canFinish()) {
                    finish()
                }
            }
        }
    }

    /**
     * Back is always consumed. When canFinish returns false the key is swallowed and the screen
     * stays, so the default back handling never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (canFinish()) {
                    finish()
                }
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * When the helper calls start, the screen closes with RESULT_CANCELED and no data. stop is
     * empty, so the editor stays open on that path.
     */
    fun showExitConfirmDialog() {
        DialogHelper.showConfirm(this,
                getString(R.string.cc_richtext_business_base_exit_alert_message),
                getString(R.string.cc_richtext_business_base_exit_alert_bt_exit),
                getString(R.string.cc_richtext_business_base_exit_alert_bt_continue),
                object : Startable {
                    override fun stop() {

                    }

                    override fun start() {
                        this@BaseRichTextEditorActivity.setResult(Activity.RESULT_CANCELED, null)
                        this@BaseRichTextEditorActivity.finish()
                    }
                })
    }

    /**
     * In EDIT_COMMENT, EDIT_TOPIC and CREATE_REPLY_SEEN, a formatting change marks the tracker
     * dirty, which hasChanges later reports, and enables send even if the text itself is
     * unchanged. Other categories ignore formatting changes.
     */
    override fun onEntryChanged(textFormat: ITextFormat) {
        when (intentOption?.intentCategory) {
            EDIT_COMMENT, EDIT_TOPIC, CREATE_REPLY_SEEN -> {
                editorChangeDetector?.markDirty()
                setRightActionEnabled(true)
            }
            else -> {
            }
        }
    }

    /**
     * Same as onEntryChanged but for popover selections, and only in EDIT_COMMENT and EDIT_TOPIC.
     */
    override fun onItemSelected(popoverItem: PopoverItem) {
        when (intentOption?.intentCategory) {
            EDIT_COMMENT, EDIT_TOPIC -> {
                editorChangeDetector?.markDirty()
                setRightActionEnabled(true)
            }
            else -> {
            }
        }
    }

    /**
     * Opens a bottom sheet with gallery, camera and cancel items, in that order; clicks go to a
     * BaseRichTextEditorActivityClosure built with this activity.
     */
    override fun onReset() {
        val dialogBuilder = BottomItemDialog.Builder()
        dialogBuilder
                .setContext(this)
                .setTitle(getString(R.string.cc_richtext_business_base_image_alert_title))
                .setItems(listOf(getString(R.string.cc_richtext_business_base_image_alert_item_gallery),
                        getString(R.string.cc_richtext_business_base_image_alert_item_camera),
                        getString(R.string.cc_richtext_business_base_image_alert_item_cancel)))
                .setLineHeight(8)
                .setLineColor(resources.getColor(R.color.cc_richtext_business_base_dialog_item_color))
                .setOnItemClickListener(BaseRichTextEditorActivityClosure(this))
        dialogBuilder.build().show()
    }

    override fun onDismiss() {
        // Switches the screen into recording. Only an explicit false from the release listener's
        // canStart aborts; with no listener the result is null and recording proceeds.
        val checked = AudioEngineManager.releaseListener?.canStart(this@BaseRichTextEditorActivity)
        if (checked != null && !checked) {
            Log.d("tag", "user action : onToolbarClickAudio ,but allowedRecord false, maybe is living ？")
            return
        }
        // The bottom bar becomes INVISIBLE rather than GONE, so it keeps its space while the
        // recorder panel shows. Close and send stay disabled until componentVisibilityChange
        // reports the panel hidden.
        bottomBarParentView.visibility = View.INVISIBLE
        recordComponentParentView.visibility = View.VISIBLE
        recordComponent.visibility = View.VISIBLE
        navigateBarCloseView.isEnabled = false
        setRightActionEnabled(false)
        hideKeyboard()
        // Each finished recording becomes an audio span. The duration is divided by 1000 in
        // integer math, so 4500 becomes 4.
        recordComponent.externalUploaderCallback = { output, duration ->
            Log.d("tag", "externalUploaderCallback: output: " + output + " , duration: " + duration)
            insertAudioSpan(output, duration / 1000)
        }
        // onEditorStateChanged(false) is delivered 200 ms later on the main thread, after the
        // keyboard has been asked to hide. The subscription is tied to this activity through
        // addDisposable.
        val disposable = Observable.just(1).delay(200, TimeUnit.MILLISECONDS)
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(object : Consumer<Int> {
                    override fun accept(t: Int) {
                        onTick(t)
                    }

                    fun onTick(integer: Int) {
                        onEditorStateChanged(false)
                    }
                })
        addDisposable(this@BaseRichTextEditorActivity, disposable)
    }

    /**
     * Hook for subclasses: called with false when the recorder takes over and with true when it
     * closes. It is empty here.
     */
    open fun onEditorStateChanged(isNormalState: Boolean) {}

    /**
     * Only images whose status_upload attribute equals UPLOAD_ERROR react to taps, restarting the
     * upload for the span with the same id. Any other tap does nothing.
     */
    override fun onImageTapped(attrs: AztecAttributes, width: Int, height: Int) {
        if (attrs.hasAttribute("status_upload")
                && attrs.getValue("status_upload") == MediaUploadStatus.UPLOAD_ERROR.name) {
            val mediaId = attrs.getValue("id")
            insertMediaAndSimulateUpload(mediaId, attrs)
        }
    }

    /**
     * Stops any playback of the deleted media's url. The image and audio spans are then recounted
     * 300 ms later through a Handler on the calling thread's looper, after this callback has
     * returned, so buttons freed by the deletion can be re-enabled.
     */
    override fun onMediaDeleted(attrs: AztecAttributes) {
        AudioEngineManager.finishPlay(this, attrs.getValue("url"))
        Handler().postDelayed({
            updateImageButtonState()
            updateAudioButtonState()
        }, 300)
    }

    override fun onImeBack() {
    }

    /**
     * Runs on edits seen by the tracker and recomputes the send button per category. The check
     * uses the raw editable text, which still holds the characters under media spans. An
     * image-only body therefore counts as non-empty here, even though getContentLength would give
     * 0.
     */
    override fun onChanged(views: List<TextChangeWatcher>) {
        when (intentOption?.intentCategory) {
            EDIT_COMMENT, CREATE_COMMENT -> {
                if (editor.visualEditor.editableText.toString().isEmpty()) {
                    setRightActionEnabled(false)
                } else {
                    setRightActionEnabled(true)
                }
            }
            CREATE_TOPIC, EDIT_TOPIC -> {
                if (editor.visualEditor.editableText.toString().isEmpty()) {
                    setRightActionEnabled(false)
                } else {
                    setRightActionEnabled(true)
                }
            }
            CREATE_ASSIGNMENT, EDIT_ASSIGNMENT -> {
                // Assignments also need a non-empty title.
                if (editor.visualEditor.editableText.toString().isEmpty()
                        || TextUtils.isEmpty(inputTitleEditor.text)) {
                    setRightActionEnabled(false)
                } else {
                    setRightActionEnabled(true)
                }
            }
            CREATE_ASSIGNMENT_COMMENT, EDIT_ASSIGNMENT_COMMENT,
            CREATE_NOTICE, EDIT_NOTICE, CREATE_NEWER_NOTICE, EDIT_NEWER_NOTICE, CREATE_NEWER_NOTICE_MSG, EDIT_NEWER_NOTICE_MSG -> {
                if (editor.visualEditor.editableText.toString().isEmpty()) {
                    setRightActionEnabled(false)
                } else {
                    setRightActionEnabled(true)
                }
            }
            // Group intros enable send on any change, even when the body is cleared. Categories
            // not listed leave the button as it is.
            EDIT_GROUP_INTRO, CREATE_GROUP_INTRO -> {
                setRightActionEnabled(true)
            }
            else -> {
            }
        }
    }

    /**
     * Focus moves from the body to edit_root_view before the input method is hidden, so no text
     * field keeps focus.
     */
    protected fun hideKeyboard() {
        editor.visualEditor.clearFocus()
        findViewById<View>(R.id.edit_root_view)?.requestFocus()
        val imm = editor.visualEditor.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editor.visualEditor.windowToken, 0)
    }

    /**
     * Focus is requested on the body first, and showSoftInput then targets that same view.
     */
    protected fun showKeyboard() {
        editor.visualEditor.requestFocus()
        val imm = editor.visualEditor.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editor.visualEditor, 0)
    }

    /**
     * Enabled and activated are set together, so the button's activated-state drawing matches
     * whether it accepts clicks.
     */
    fun setRightActionEnabled(enabled: Boolean) {
        navigateBarRightActionTextView.isEnabled = enabled
        navigateBarRightActionTextView.isActivated = enabled
    }

    /**
     * Inserts a picked image and starts its upload. An Enter key is sent first, so the image
     * starts on a new line. sort_index gets the current sortIndexPrefix only when isNeedSort is
     * true. With needRequestFocus, the cursor is placed one past the span 500 ms after insertion
     * (a span ending at 12 gives 13), and failures there are printed and ignored. The image limit
     * is rechecked last.
     */
    fun insertImageAndSimulateUpload(mediaInfoVO: MediaInfoVO, needRequestFocus: Boolean = true, isNeedSort: Boolean = true) {
        sendEnterKey()
        val attr = buildMediaAttributes(mediaInfoVO, false)
        val mediaId = attr.first
        val attributes = attr.second
        if (isNeedSort) {
            attributes.setAttribute("sort_index", sortIndexPrefix)
        }
        // 插入富文本
        editor.visualEditor.insertMediaSpan(mediaInfoVO.filePath, attributes) {
            insertMediaAndSimulateUpload(mediaId, it.attributes)
            if (needRequestFocus) {
                Handler().postDelayed({
                    try {
                        editor.visualEditor.requestFocus()
                        editor.visualEditor.setSelection(editor.visualEditor.editableText.getSpanEnd(it) + 1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 500)
            }
        }
        updateImageButtonState()
    }

    /**
     * A full down and up pair for Enter, dispatched to the visual editor as if typed, so the
     * editor's own newline handling applies.
     */
    private fun sendEnterKey() {
        editor.visualEditor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        editor.visualEditor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }

    /**
     * Disables the image button at maxImageCount spans: 9 images disable it, while 8 keep it
     * enabled. Both group-intro categories ignore the cap.
     */
    protected fun updateImageButtonState() {
        var disableButton = editor.visualEditor.text.getSpans(0, editor.visualEditor.text.length, ImageMediaSpan::class.java).size >= maxImageCount
        when (intentOption?.intentCategory) {
            CREATE_GROUP_INTRO -> {
                disableButton = false
            }
            EDIT_GROUP_INTRO -> {
                disableButton = false
            }
            else -> {

            }
        }
        editor.toolbar.setButtonsEnabled(!disableButton, IMAGE)
    }

    /**
     * Only the four notice categories listed apply the audio cap. The two MSG notice variants and
     * all other categories leave the audio button untouched here.
     */
    protected fun updateAudioButtonState() {
        if ((intentOption?.intentCategory == CREATE_NOTICE)
                || (intentOption?.intentCategory == CREATE_NEWER_NOTICE)
                || (intentOption?.intentCategory == EDIT_NOTICE)
                || (intentOption?.intentCategory == EDIT_NEWER_NOTICE)
        ) {
            val disableButton = editor.visualEditor.text.getSpans(0, editor.visualEditor.text.length, AztecAudioSpan::class.java).size >= maxAudioCount
            editor.toolbar.setButtonsEnabled(!disableButton, AUDIO)
        }
    }

    /**
     * Inserts a recorded clip as an audio span marked UPLOADING and registers it with the upload
     * tracker under a fresh id. Its attributes are then handed to AudioClickHandler.uploadAudio.
     * The Enter key is sent after insertion, the cursor is placed one past the span after 500 ms,
     * and the audio cap is rechecked last.
     */
    private fun insertAudioSpan(url: String, duration: Long) {
        val mediaId = editor.visualEditor.mediaUploadTracker.generateId()
        val attributes = AztecAttributes()
        attributes.setAttribute("src", url)
        attributes.setAttribute("id", mediaId)
        attributes.setAttribute("status_upload", MediaUploadStatus.UPLOADING.name)
        attributes.setAttribute("duration", duration.toString())
        editor.visualEditor.mediaUploadTracker.registerUpload(mediaId, url)
        val clickableSpan = editor.visualEditor.insertAudio(attributes)
        sendEnterKey()
        Handler().postDelayed({
            try {
                editor.visualEditor.requestFocus()
                editor.visualEditor.setSelection(editor.visualEditor.editableText.getSpanEnd(clickableSpan) + 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 500)
        mSimpleAudioTappedImpl.uploadAudio(attributes)
        updateAudioButtonState()
    }

    /**
     * 媒体文件上传
     */
    private fun insertMediaAndSimulateUpload(id: String, attrs: AztecAttributes) {
        // Starts, or restarts, the upload for the span whose id matches. The span's upload state
        // is cleared and the text redrawn first, so a failed image shows as pending again before
        // any progress arrives.
        val predicate = IdAttributeFilter(id)
        val mediaSpan = editor.visualEditor.findSpan(predicate)
        mediaSpan?.clearUploadState()
        editor.visualEditor.refreshText()

        // Progress and result callbacks push the id through the emitter held here. debounce(500
        // ms) collapses bursts into one refreshSpan on the main thread; RxJava's debounce also
        // emits a pending value when the source completes, and completion then triggers a full
        // refreshText. While the reference is empty, get() returns null and pushes are dropped.
        val refreshTextEmitter = AtomicReference<ObservableEmitter<String>?>(null)
        val refreshTextDisposable = Observable.create(ObjectRefSetter<String>(refreshTextEmitter))
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(object : Consumer<String> {
                    override fun accept(it: String) {
                        onRefreshText(it)
                    }

                    private fun onRefreshText(path: String) {
                        Log.d("RichTextEditor", "refreshText: " + path)
                        // Empty ids are skipped. The redraw uses the fixed predicate, not the
                        // pushed value.
                        if (TextUtils.isEmpty(path)) return
                        editor.visualEditor.refreshSpan(predicate)
                    }
                }, Consumer<Throwable> { it.printStackTrace() }, object : Action {
                    override fun run() {
                        editor.visualEditor.refreshText()
                    }
                })
        addDisposable(this, refreshTextDisposable)

        // The span's src attribute names the local file to upload. Each of the three callbacks
        // returns early once the activity is finishing.
        val localFile = attrs.getValue("src")
        // Progress is forwarded only when it has grown by at least 50 since the last forward, or
        // has reached 10000, which the code treats as done. With lastPercent at 0: 30 is dropped,
        // 60 is forwarded and becomes the new base, 100 is dropped, and 110 is forwarded.
        var lastPercent = 0
        ServiceLocator2.getInstance().get(MediaPickerApi::class.java)
                ?.uploadImage(localFile,
                        { progress ->
                            if (isFinishing) return@uploadImage
                            var shouldEmit = false
                            if (progress - lastPercent >= 50 || progress >= 10000) {
                                lastPercent = progress
                                shouldEmit = true
                            }
                            if (!shouldEmit) return@uploadImage

                            val span = editor.visualEditor.findSpan(predicate)
                            span?.setProgress(progress)

                            // At 10000 the span is marked finished. For a video, the video
                            // attribute is removed from attrs and a centred play icon is set as
                            // the span's overlay.
                            if (progress >= 10000) {
                                editor.visualEditor.finishUpload(predicate)
                                if (attrs.hasAttribute("video")) {
                                    attrs.removeAttribute(attrs.getIndex("video"))
                                    editor.visualEditor.setOverlay(predicate,
                                            0, ContextCompat.getDrawable(this, android.R.drawable.ic_media_play), Gravity.CENTER)
                                }
                            }
                            refreshTextEmitter.get()?.onNext(id)
                        },
                        {
                            // On success with a non-empty URL, the span's url is set, the id is
                            // pushed and the stream completes. An empty URL leaves the span
                            // untouched and the stream uncompleted.
                            if (isFinishing) return@uploadImage
                            if (!TextUtils.isEmpty(it.url)) {
                                editor.visualEditor.findSpan(predicate)?.setUrl(it.url)
                                refreshTextEmitter.get()?.onNext(id)
                                refreshTextEmitter.get()?.onComplete()
                            }
                        },
                        { errCode, message ->
                            if (isFinishing) return@uploadImage
                            // On error the span is marked failed, the id is pushed once more and
                            // the stream completes.
                            val span = editor.visualEditor.findSpan(predicate)
                            span?.setFailed()
                            refreshTextEmitter.get()?.onNext(id)
                            refreshTextEmitter.get()?.onComplete()
                        }
                )
    }

    /**
     * Builds upload attributes with a fresh tracker id. Width and height are set only when
     * positive, so a 0×600 image gets only a height; video adds video=true. The id is returned
     * alongside the attributes.
     */
    private fun buildMediaAttributes(vo: MediaInfoVO, isVideo: Boolean): Pair<String, AztecAttributes> {
        val attribute = AztecAttributes()
        val id = editor.visualEditor.mediaUploadTracker.generateId()
        attribute.setAttribute("src", vo.filePath)
        attribute.setAttribute("id", id)
        if (vo.width > 0) {
            attribute.setAttribute("width", vo.width.toString())
        }
        if (vo.height > 0) {
            attribute.setAttribute("height", vo.height.toString())
        }
        if (isVideo) {
            attribute.setAttribute("video", "true")
        }
        return Pair(id, attribute)
    }

    /**
     * 检查内容是否合理
     * 未上传完成的媒体不允许发送
     * 总长度是否超标
     */
    fun validateContent(): Boolean {
        // Checks run per category, and the first failure shows a toast and returns false. After
        // them, any media still uploading fails every category. A topic of 6 counted characters
        // with no media fails the minimum of 10 but passes it with an image. A notice needs a
        // title of at least 4 characters and a body of 15 to 500.
        when (intentOption?.intentCategory) {
            CREATE_REPLY_SEEN -> {
                if (getContentLength() > maxReplyLength) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_toast_max_length)
                    return false
                }
            }
            EDIT_COMMENT, CREATE_COMMENT -> {
                if (getContentLength() < minCommentLength) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_toast_min_length_comment)
                    return false
                }
                if (getContentLength() > maxCommentLength) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_toast_max_length)
                    return false
                }
            }
            CREATE_TOPIC, EDIT_TOPIC -> {
                if (getContentLength() < minTopicLength && !hasMediaSpans()) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_toast_min_length)
                    return false
                }
                if (getContentLength() > maxTopicLength) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_toast_max_length)
                    return false
                }
            }
            CREATE_ASSIGNMENT, EDIT_ASSIGNMENT -> {
                if (TextUtils.isEmpty(inputTitleEditor.text)) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_toast_title_empty)
                    return false
                }
                if (getContentLength() < minTopicLength && !hasMediaSpans()) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_toast_min_length)
                    return false
                }
                if (getContentLength() > maxTopicLength) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_toast_max_length)
                    return false
                }
            }
            CREATE_NOTICE, EDIT_NOTICE, CREATE_NEWER_NOTICE, EDIT_NEWER_NOTICE, CREATE_NEWER_NOTICE_MSG, EDIT_NEWER_NOTICE_MSG -> {
                if (TextUtils.isEmpty(inputTitleEditor.text)) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_toast_title_empty)
                    return false
                }
                if (inputTitleEditor.text.length < 4) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_title_toast_min_length)
                    return false
                }
                if (getContentLength() < minNoticeLength) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_notice_content_toast_min_length)
                    return false
                }
                if (getContentLength() > maxNoticeLength) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_toast_max_length)
                    return false
                }
            }
            CREATE_GROUP_INTRO, EDIT_GROUP_INTRO -> {
                if (getContentLength() > maxGroupIntroLength) {
                    ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_toast_max_length)
                    return false
                }
            }
            else -> {
            }
        }
        // Runs after the per-category checks, with a separate message for the two group-intro
        // categories.
        if (hasUncompletedMedia()) {
            ToastUtils.showLongRes(this, when (intentOption?.intentCategory) {
                CREATE_GROUP_INTRO, EDIT_GROUP_INTRO -> R.string.cc_richtext_business_base_toast_group_intro_has_uncomplete_media
                else -> R.string.cc_richtext_business_base_toast_has_uncomplete_media
            })
            return false
        }
        return true
    }

    /**
     * 获取输入框的有效字符长度（去掉图片等）
     */
    open fun getContentLength(): Int {
        // Counts text on a copy, leaving the editor untouched. Each media span's range is deleted,
        // with start and end read again on the shrinking copy. Newlines, U+200B and U+FEFF are
        // then removed and the rest is trimmed. "Hi\n" + image + " you " counts as "Hi you", which
        // is 6. Any exception yields 0.
        return try {
            var textContent = ""
            var editable = SpannableStringBuilder(Editable.Factory.getInstance().newEditable(editor.visualEditor.text))
            val list = editable.getSpans(0, editable.length, MediaSpan::class.java)
            for (span in list) {
                val start = editable.getSpanStart(span)
                val end = editable.getSpanEnd(span)
                editable = editable.delete(start, end)
            }
            textContent = editable.toString()
            textContent = textContent.replace("\n", "")
            textContent = textContent.replace("\\u200B".toRegex(), "").replace("\\uFEFF".toRegex(), "")
            textContent.trim().length
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 是否有未正常上传的媒体
     */
    fun hasUncompletedMedia(): Boolean {
        // True as soon as one media span carries a status_upload other than UPLOADED; spans
        // without that attribute count as complete. An exception yields false.
        try {
            val list = editor.visualEditor.text.getSpans(0, editor.visualEditor.text.length, MediaSpan::class.java)
            list.forEach {
                if (it.attributes.hasAttribute("status_upload")
                        && it.attributes.getValue("status_upload") != MediaUploadStatus.UPLOADED.name) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun hasImageSpans(): Boolean {
        val allSpans = editor.visualEditor.text.getSpans(0, editor.visualEditor.text.length, ImageMediaSpan::class.java)
        return allSpans.isNotEmpty()
    }

    /**
     * Any MediaSpan counts, audio spans included, so a single image or clip lets topics and
     * assignments skip the minimum text length in validateContent.
     */
    fun hasMediaSpans(): Boolean {
        val mediaSpans = editor.visualEditor.text.getSpans(0, editor.visualEditor.text.length, MediaSpan::class.java)
        return mediaSpans.isNotEmpty()
    }

    /**
     * 解析一个简单对象json
     */
    fun buildSimpleParentJson(): String {
        // Passes parseEditorContent's parts to the BriefVO constructor in this order: summary
        // text, images, audios, image count, audio count, then the flag. The result is serialized
        // with Gson.
        val parsedData = parseEditorContent()
        val data = Gson().toJson(BriefVO(parsedData.third, parsedData.first, parsedData.second,
                parsedData.fourth.second, parsedData.fourth.third, parsedData.fourth.first))
        Log.d("tag", "doCalculateSimpleParent data : " + data)
        return data
    }

    /**
     * Builds the summary from a copy of the body. It returns the capped image list, the audio
     * list, the summary text, and a Triple holding a flag, the count of qualifying images and the
     * count of audio spans.
     */
    fun parseEditorContent()
            : Four<List<BriefImageItemVO>, List<BriefAudioItemVO>, String, Triple<Boolean, Int, Int>> {
        val sb = Editable.Factory.getInstance().newEditable(editor.visualEditor.text)
        var editable = SpannableStringBuilder(sb)
        Log.d("tag", "parserVisualEditorContent origin : " + editable)
        // Each item is stored together with its start offset, so the lists can be ordered by
        // position afterwards.
        val list = editable.getSpans(0, editable.length, MediaSpan::class.java)
        // need sort
        val resultImageArr = mutableListOf<Pair<Int, BriefImageItemVO>>()
        val resultAudioArr = mutableListOf<Pair<Int, BriefAudioItemVO>>()

        var audioSpanCount = 0
        var imageSpanCount = 0

        list.forEach {
            try {
                val start = editable.getSpanStart(it)
                val end = editable.getSpanEnd(it)
                if (it is ImageMediaSpan) {
                    val minWidth: Int
                    val minHeight: Int
                    // Outside group intros, images smaller than 120 in either dimension are left
                    // out of both the list and the count, so a 300×100 image is dropped; group
                    // intros accept any size. Every image is still replaced in the text.
                    when (intentOption?.intentCategory) {
                        EDIT_GROUP_INTRO, CREATE_GROUP_INTRO -> {
                            minWidth = 0
                            minHeight = 0
                        }
                        else -> {
                            minWidth = minImageWidth
                            minHeight = minImageHeight
                        }
                    }
                    if (ImageSizeUtils.getWidth(it.attributes) >= minWidth
                            && ImageSizeUtils.getHeight(it.attributes) >= minHeight) {
                        val itemVO = BriefImageItemVO(it.attributes.getValue("src"),
                                ImageSizeUtils.getWidth(it.attributes),
                                ImageSizeUtils.getHeight(it.attributes))
                        resultImageArr.add(Pair(start, itemVO))
                        imageSpanCount++
                    }
                    // Images become placeholder text in the summary, or nothing in group intros.
                    // Each replacement shifts later offsets, and each span's start is read just
                    // before its own replacement.
                    val imageSpanString = when (intentOption?.intentCategory) {
                        EDIT_GROUP_INTRO -> ""
                        CREATE_GROUP_INTRO -> ""
                        else -> "[图片]"
                    }
                    editable = editable.replace(start, end, imageSpanString)
                } else if (it is AztecAudioSpan) {
                    // Every audio span is counted and replaced by its placeholder, but it enters
                    // the list only when its duration parses as a number.
                    audioSpanCount++
                    editable = editable.replace(start, end, "[音频]")
                    try {
                        val itemVO = BriefAudioItemVO(it.attributes.getValue("src"), it.attributes.getValue("duration").toLong(),
                                "audio/mp3")
                        resultAudioArr.add(Pair(start, itemVO))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val textContent = editable.toString()
        // Summary cap: 2000 for group intros, 500 for notices and 300 otherwise. Newlines become
        // spaces and the text is trimmed before cutting, so 450 characters of topic text keep
        // their first 300.
        val prefTextCount = when (intentOption?.intentCategory) {
            EDIT_GROUP_INTRO, CREATE_GROUP_INTRO -> groupSummaryLength
            CREATE_NOTICE, CREATE_NEWER_NOTICE, CREATE_NEWER_NOTICE_MSG, EDIT_NOTICE, EDIT_NEWER_NOTICE, EDIT_NEWER_NOTICE_MSG -> maxNoticeLength
            else -> summaryLength
        }
        val prefText = textContent.replace("\n", " ").trim().let {
            if (it.length > prefTextCount) it.substring(0, prefTextCount)
            else it.substring(0, it.length)
        }
        Log.d("tag", "parserVisualEditorContent prefText : " + prefText)
        if (resultImageArr.size > 1) {
            resultImageArr.sortWith(PairFirstComparator())
        }
        if (resultAudioArr.size > 1) {
            resultAudioArr.sortWith(PairFirstComparator4())
        }
        // After sorting, only the first 3 images are kept, or the first 10 for group intros; 5
        // qualifying topic images keep the first 3. Audios are not capped.
        val imageSpanCountLimit = when (intentOption?.intentCategory) {
            EDIT_GROUP_INTRO, CREATE_GROUP_INTRO -> groupImageCountLimit
            else -> imageCountLimit
        }
        // The flag is true whenever any media span exists; with none, isSummaryStale decides from
        // the text.
        return Four(resultImageArr.map { it.second }.subList(0, if (resultImageArr.size > imageSpanCountLimit) imageSpanCountLimit else resultImageArr.size),
                resultAudioArr.map { it.second },
                prefText,
                Triple(if (list.isEmpty()) isSummaryStale(textContent) else true, imageSpanCount, audioSpanCount)
        )
    }

    /**
     * Returns false for empty text. Returns true when the text exceeds summaryLength (300),
     * differs from the editor's current text, or the body carries a SpecialMarkSpan. A
     * 200-character plain body that equals the editor text and has no marks gives false.
     */
    private fun isSummaryStale(summary: String): Boolean {
        if (TextUtils.isEmpty(summary)) {
            return false
        }
        if (summary.length > summaryLength) {
            return true
        }
        if (!TextUtils.equals(summary, editor.visualEditor.text)) {
            return true
        }
        val sb = Editable.Factory.getInstance().newEditable(editor.visualEditor.text)
        val editable = SpannableStringBuilder(sb)
        val specialMarkSpans = editable.getSpans(0, editable.length, SpecialMarkSpan::class.java)
        if (specialMarkSpans.isNotEmpty()) {
            return true
        }
        return false
    }

    /**
     * Ignored once the activity is finishing. Otherwise the loading dialog closes, a
     * category-specific success toast appears (none for unlisted categories), and the screen
     * returns RESULT_OK through tellParentEditorResult.
     */
    fun onSaveSuccess() {
        if (isFinishing) return
        dismissLoadingDialog()
        when (intentOption?.intentCategory) {
            EDIT_COMMENT -> ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_server_action_success_edit_comment)
            CREATE_TOPIC -> ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_server_action_success_add_topic)
            CREATE_ASSIGNMENT -> ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_server_action_success_add_assignment)
            EDIT_TOPIC -> ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_server_action_success_edit_topic)
            EDIT_ASSIGNMENT -> ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_server_action_success_edit_assignment)
            CREATE_NOTICE, CREATE_NEWER_NOTICE, CREATE_NEWER_NOTICE_MSG -> ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_server_action_success_add_notice)
            EDIT_NOTICE, EDIT_NEWER_NOTICE, EDIT_NEWER_NOTICE_MSG -> ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_server_action_success_edit_notice)
            else -> {
            }
        }
        tellParentEditorResult()
    }

    /**
     * Only closes the loading dialog; the editor stays open with its content.
     */
    fun onSaveFailed(code: Int, message: String?) {
        if (isFinishing) return
        dismissLoadingDialog()
    }

    /**
     * The first call creates and shows the dialog; later calls dismiss and then show the same
     * instance again.
     */
    fun showLoading() {
        when (loadingDialog) {
            null -> loadingDialog = showLoadingDialog(this)
            else -> {
                loadingDialog?.dismiss()
                loadingDialog?.show()
            }
        }
    }

    /**
     * Returns early only when a dialog exists and is not showing. With no dialog, the safe-call
     * dismiss does nothing.
     */
    fun dismissLoadingDialog() {
        when (loadingDialog?.isShowing) {
            false -> return
            else -> {}
        }
        loadingDialog?.dismiss()
    }

    /**
     * Back presses and outside taps cannot dismiss the dialog, so only dismissLoadingDialog closes
     * it. The message view is shown only for a non-empty msg, and the default leaves it hidden.
     * The dialog is already showing when it is returned.
     */
    private fun showLoadingDialog(context: Context, msg: String? = ""): Dialog {
        val loadingDialog = context.let {
            val der = Dialog(it, R.style.cc_richtext_business_base_loading_dialog_style)
            der.setContentView(R.layout.cc_richtext_business_base_editor_dialog_loading)
            der.setCanceledOnTouchOutside(false)
            der.setCancelable(false)
            val window = der.window!!
            window.setBackgroundDrawableResource(android.R.color.transparent)
            if (msg?.isNotEmpty() == true) {
                der.findViewById<TextView>(R.id.textView)?.apply {
                    visibility = View.VISIBLE
                    text = msg
                }
            }
            der.show()
            der
        }
        return loadingDialog
    }
//endregion

    //region media_selector
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the picker result for the request code from IntentExtras.getResultCodeThird;
        // other codes and non-OK results are ignored.
        if (requestCode == IntentExtras.getResultCodeThird()) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    try {
                        ServiceLocator2.getInstance().get(MediaPickerApi::class.java)
                                ?.getTakenPhoto(this@BaseRichTextEditorActivity, data)
                                ?.also {
                                    // The photo gets a fresh sortIndexPrefix, the current
                                    // millisecond time plus an underscore, which later insertions
                                    // with isNeedSort read. This insertion passes isNeedSort =
                                    // false, so it carries no sort_index itself. Exceptions are
                                    // printed and dropped.
                                    sortIndexPrefix = System.currentTimeMillis().toString() + "_"
                                    insertImageAndSimulateUpload(it, isNeedSort = false)
                                }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
//endregion

    //region configuration
    var sortIndexPrefix = ""
//endregion

    override fun onDestroy() {
        super.onDestroy()
        // Cached content and output for this option are dropped when the screen is destroyed, and
        // the crash callback is detached.
        RichTextDataCache.removeCachedData(intentOption)
        callbackRegistry.reset()
    }

    override fun onCrash(thread: Thread?, ex: Throwable?) {
        // A businessId of 0 skips crash handling. Otherwise the editor state is saved on the
        // crashing thread, and a new thread that prepares a Looper writes the cached content as
        // JSON to the crash log under the business id.
        if (intentOption?.businessId == 0L) {
            return
        }
        saveEditorContent()
        thread {
            Looper.prepare()
            CrashLogUtils.writeLog(
                    applicationContext, intentOption?.businessId.toString(),
                    JsonUtils2.toJsonString(RichTextDataCache.getContent(intentOption)))
            Looper.loop()
        }
    }
}
