/*
 * Runs the editor screen for creating and editing group-space topics and assignments.
 * initSubclassViews sets up the bar, toolbar popover items and status fields for the intent
 * category, then hands off to setupArticleContent. That fills the editor from a local crash draft,
 * from RichTextDataCache, or from ArticleApi. RichTextDataCache, keyed by intentOption, is the
 * shared store that fillEditorFromDraft and updateBottomBar read from, so content must be cached
 * before either runs. The right action either posts topics straight to ArticleApi or caches
 * assignment output and moves on to AssignmentSettingActivity, while onActivityResult merges part
 * content and permission choices returned by other screens.
 */
package com.quavivik.ralnotor.group.space.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.proto.ArticleApi
import app.proto.BiEventBuilder
import app.proto.ConcurrentPublisher
import app.proto.CrashLogUtils
import app.proto.ForegroundChecker
import app.proto.ForwardService
import app.proto.IntentExtras
import app.proto.IntentResultKeys
import app.proto.JsonUtils3
import app.proto.NoticeNavigator
import app.proto.PopoverItem
import app.proto.ResultCallback9
import app.proto.RichTextDataCache
import app.proto.ServiceLocator2
import app.proto.ZoneUiNotifier
import com.google.gson.Gson
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorArticleReplyStatus
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorArticleViewStatus
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputAssignmentExtendData
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputData
import com.quavivik.ralnotor.comment.remote.model.LongResult
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.ArticleEditResult
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO
import com.quavivik.ralnotor.richtext.business.base.ui.BaseRichTextEditorActivity
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO
import kotlin.concurrent.thread

/**
 * Open so subclasses can reuse the protected submit and fill helpers; the editor views,
 * intentOption, editorContent and editorChangeDetector it uses all come from
 * BaseRichTextEditorActivity.
 */
open class TopicActivity : BaseRichTextEditorActivity() {

  /**
   * Stays 1 for topic categories; the two assignment branches of initSubclassViews set it to 2,
   * the same two values isSupportedType accepts from the server.
   */
  var articleType = 1
  /**
   * Begins as PUBLIC; the create branches may switch it to PRIVATE_ONLY_MEMBERS, and
   * fillEditorFromDraft and the permission result overwrite it later.
   */
  var viewStatus: RichTextEditorArticleViewStatus = RichTextEditorArticleViewStatus.PUBLIC
  var replyViewStatus: RichTextEditorArticleReplyStatus = RichTextEditorArticleReplyStatus.MEMBERS
  /**
   * Both lists stay empty until businessInfoType is first assigned, because a Kotlin property
   * initializer does not run the custom setter.
   */
  var availableViewStatuses: List<RichTextEditorArticleViewStatus> = ArrayList()
  var availableReplyStatuses: List<RichTextEditorArticleReplyStatus> = ArrayList()

  /**
   * Every assignment goes through the setter, so availableViewStatuses and availableReplyStatuses
   * always match the latest value, even when the same value is assigned again.
   */
  var businessInfoType = IntentResultKeys.getDefaultStatus()
    set(value) {
      field = value
      refreshStatusOptions()
    }

  /**
   * zoneNotifyListener is a property initialized during construction, so it already exists when
   * onCreate registers it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Listen for zone notifications.
    ZoneUiNotifier.getInstance().subscribeType8(zoneNotifyListener)
  }

  /**
   * Each branch sets categories, labels and status fields first; setupArticleContent runs last
   * because a restored draft or server copy may overwrite viewStatus and replyViewStatus set here.
   */
  override fun initSubclassViews() {
    when (intentOption?.getIntentCategory()) {
      RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_TOPIC -> {
        navigateBarTitleTextView.text = getString(R.string
            .cc_group_space_editor_navigate_bar_title_topic)
        navigateBarRightActionTextView.text = getString(R.string
            .cc_group_space_editor_navigate_bar_right_action_topic)
        // A new topic starts with the sync-to-chat option checked and offers three popover items.
        editor.toolbar.mPopoverSettings.syncChatItem.setChecked(true)
        editor.toolbar.mSettingsPopoverItems = mutableListOf<PopoverItem>(editor.toolbar
            .mPopoverSettings.replySeenItem, editor.toolbar
            .mPopoverSettings.topicPermissionsItem, editor.toolbar
            .mPopoverSettings.syncChatItem)
        // Assigning here runs the setter, so the permission option lists are ready before the
        // create-topic flow can open the permissions screen.
        businessInfoType = intentOption?.getBusinessInfoType() ?: IntentResultKeys.getDefaultStatus()
        // Example: a business info type equal to getDefaultStatus keeps PUBLIC; any other value
        // starts the topic visible only to members.
        if (businessInfoType != IntentResultKeys.getDefaultStatus()) {
          viewStatus = RichTextEditorArticleViewStatus.PRIVATE_ONLY_MEMBERS
        }
        // The title only becomes focusable in touch mode after the first touch.
        inputTitleEditor.isFocusableInTouchMode = false
        // Returning false leaves the touch to the EditText's own handling, which can now take
        // focus because the flag was set first.
        inputTitleEditor.setOnTouchListener(object : View.OnTouchListener {
          override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            inputTitleEditor.isFocusableInTouchMode = true
            return false
          }
        })
        // Focus goes to the body so the title is not focused when the screen opens.
        editor.visualEditor.requestFocus()
      }
      RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_TOPIC -> {
        navigateBarTitleTextView.text = getString(R.string
            .cc_group_space_editor_navigate_bar_title_topic)
        navigateBarRightActionTextView.text = getString(R.string
            .cc_group_space_editor_navigate_bar_right_action_topic)
        // Only the permissions item is set here; fillEditorFromDraft later sets the list to
        // reply-seen plus permissions for every category except EDIT_ASSIGNMENT.
        editor.toolbar.mSettingsPopoverItems = mutableListOf<PopoverItem>(editor.toolbar
            .mPopoverSettings.topicPermissionsItem)
      }
      RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_ASSIGNMENT -> {
        articleType = 2
        navigateBarTitleTextView.text = getString(R.string
            .cc_group_space_editor_navigate_bar_title_assignment)
        navigateBarRightActionTextView.text = getString(R.string
            .cc_group_space_editor_navigate_bar_right_action_next_assignment)
        inputTitleEditor.hint = getString(R.string
            .cc_group_space_editor_title_hint_assignment)
        editor.visualEditor.hint = getString(R.string
            .cc_group_space_editor_body_hint_assignment)
        // Assignments show no settings popover, so their popover list is never rebuilt in this
        // method.
        editor.toolbar.hideSettingsButton()
        businessInfoType = intentOption?.getBusinessInfoType() ?: IntentResultKeys.getDefaultStatus()
        if (businessInfoType != IntentResultKeys.getDefaultStatus()) {
          viewStatus = RichTextEditorArticleViewStatus.PRIVATE_ONLY_MEMBERS
        }
        inputTitleEditor.requestFocus()
        // Unlike topics, assignments start with focus on the title.
        editor.visualEditor.clearFocus()
        // Called without syncing, so for a new assignment the bottom bar shows the add-answer
        // prompt until part content exists.
        updateBottomBar()
      }
      RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_ASSIGNMENT -> {
        articleType = 2
        navigateBarTitleTextView.text = getString(R.string
            .cc_group_space_editor_navigate_bar_title_assignment)
        navigateBarRightActionTextView.text = getString(R.string
            .cc_group_space_editor_navigate_bar_right_action_next_assignment)
        // The submit action starts enabled for edited assignments, before any change is made.
        setRightActionEnabled(true)
        editor.toolbar.hideSettingsButton()
        inputTitleEditor.hint = getString(R.string
            .cc_group_space_editor_title_hint_assignment)
        editor.visualEditor.hint = getString(R.string
            .cc_group_space_editor_body_hint_assignment)
      }
      else -> {}
    }

    // Runs for every category, including ones matched by none of the branches above.
    setupArticleContent()
  }

  /**
   * Chooses one of three sources: a crash draft for create flows, the server when the intent asks
   * for a fetch, or whatever RichTextDataCache already holds for intentOption.
   */
  private fun setupArticleContent() {
    // New articles restore a local crash draft; edited articles load from the intent or the server.
    if (intentOption?.getIntentCategory() != RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_TOPIC && intentOption?.getIntentCategory() != RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_ASSIGNMENT) {
      // The draft file is named after businessId; a null businessId gives the name "0".
      val crashDraftFileName = (intentOption?.businessId ?: 0L).toString()
      if (CrashLogUtils.hasLog(this, crashDraftFileName)) {
        // The draft is read and parsed on a worker thread, so loading stays visible until a posted
        // runnable shows content.
        loadingStatusLayout.showLoading()

        thread {
          // If the activity is finishing at this point, the early return below also skips
          // deleteLog, so the draft file stays on disk.
          val draftContent = CrashLogUtils.readLog(this@TopicActivity, crashDraftFileName)

          // Stop if the activity is finishing.
          if (isFinishing) {
            return@thread
          }
          if (TextUtils.isEmpty(draftContent)) {
            // No draft exists.
            postToMainThread(Runnable {
              if (isFinishing) {
                return@Runnable
              }
              loadingStatusLayout.showContent()
              initTextWatcher()
            })
          } else {
            // Has draft content, parse the json string to an editor content VO.
            val content = JsonUtils3.fromJsonClass(draftContent, RichTextEditorContent::class.java)
            postToMainThread(Runnable {
              if (isFinishing) {
                return@Runnable
              }
              // A draft that cannot be parsed is treated the same as an empty one: the editor
              // opens blank.
              if (content == null) {
                // Cannot parse draft content.
                loadingStatusLayout.showContent()
                initTextWatcher()
              } else {
                // fillEditorFromDraft reads only from the cache, so the parsed draft has to be
                // stored first; it also calls initTextWatcher itself.
                RichTextDataCache.cacheContent(intentOption, content)
                fillEditorFromDraft()
                loadingStatusLayout.showContent()
              }
            })
          }
          // Clear draft immediately after reading it.
          CrashLogUtils.deleteLog(this@TopicActivity, crashDraftFileName)
        }
        // Returns so the synchronous showContent and initTextWatcher below do not run while the
        // worker is still loading.
        return
      }
      loadingStatusLayout.showContent()
      initTextWatcher()
      return
    }
    // Edit flows with nothing usable in the intent load from the server; retry runs the same
    // request again, and loading stays up until a callback ends it.
    if (intentOption?.isNeedFetchDataByEditor() == true) {
      loadingStatusLayout.showLoading()
      loadArticleFromServer()
      loadingStatusLayout.setOnRetryListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
          loadArticleFromServer()
        }
      })
    } else {
      // Set before filling so the permission option lists match the intent's business type when
      // the editor shows the cached content.
      businessInfoType = intentOption?.getBusinessInfoType() ?: IntentResultKeys.getDefaultStatus()
      fillEditorFromDraft()
      loadingStatusLayout.showContent()
    }
  }

  /**
   * Maps each known business info type to the view and reply options offered in the permissions
   * screen. Example: getThirdStatus offers PUBLIC or PRIVATE_ONLY_AUTHOR for viewing and drops
   * MEMBERS from the reply options. A value that matches none of the four leaves both lists
   * unchanged.
   */
  private fun refreshStatusOptions() {
    if (businessInfoType == IntentResultKeys.getDefaultStatus()) {
      availableViewStatuses = listOf(RichTextEditorArticleViewStatus.PUBLIC)
      availableReplyStatuses = listOf(RichTextEditorArticleReplyStatus.PUBLIC, RichTextEditorArticleReplyStatus.MEMBERS, RichTextEditorArticleReplyStatus.UNAVAILABLE)
    } else if (businessInfoType == IntentResultKeys.getFirstStatus()) {
      availableViewStatuses = listOf(RichTextEditorArticleViewStatus.PUBLIC, RichTextEditorArticleViewStatus.PRIVATE_ONLY_MEMBERS)
      availableReplyStatuses = listOf(RichTextEditorArticleReplyStatus.PUBLIC, RichTextEditorArticleReplyStatus.MEMBERS, RichTextEditorArticleReplyStatus.UNAVAILABLE)
    } else if (businessInfoType == IntentResultKeys.getSecondStatus()) {
      availableViewStatuses = listOf(RichTextEditorArticleViewStatus.PUBLIC, RichTextEditorArticleViewStatus.PRIVATE_ONLY_MEMBERS)
      availableReplyStatuses = listOf(RichTextEditorArticleReplyStatus.PUBLIC, RichTextEditorArticleReplyStatus.MEMBERS, RichTextEditorArticleReplyStatus.UNAVAILABLE)
    } else if (businessInfoType == IntentResultKeys.getThirdStatus()) {
      availableViewStatuses = listOf(RichTextEditorArticleViewStatus.PUBLIC, RichTextEditorArticleViewStatus.PRIVATE_ONLY_AUTHOR)
      availableReplyStatuses = listOf(RichTextEditorArticleReplyStatus.PUBLIC, RichTextEditorArticleReplyStatus.UNAVAILABLE)
    }
  }

  /**
   * Lets the crash-draft worker thread touch views; each call creates a Handler on the main
   * Looper, and the runnable runs after the messages already queued there.
   */
  private fun postToMainThread(runnable: Runnable) {
    Handler(Looper.getMainLooper()).post(Runnable {
      runnable.run()
    })
  }

  /**
   * Fills the editor with the cached content.
   */
  protected fun fillEditorFromDraft() {
    // With no cached content, the editor shows an empty title and body with PUBLIC viewing and
    // PUBLIC replies. This default reply status differs from the field's initial MEMBERS.
    val content: RichTextEditorContent? = RichTextDataCache.getContent(intentOption)
    viewStatus = content?.viewStatus
        ?: RichTextEditorArticleViewStatus.PUBLIC
    replyViewStatus = content?.replyViewStatus ?: RichTextEditorArticleReplyStatus.PUBLIC
    inputTitleEditor.setText(content?.title ?: "")
    // The body HTML is trimmed before it is loaded, so leading and trailing whitespace is not
    // restored.
    editor.visualEditor.setHtml(content?.bodyHtml?.trim()?.toString() ?: "")
    editor.refresh()
    // Settings popover.
    if (intentOption?.getIntentCategory() != RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_ASSIGNMENT) {
      // The reply-seen item is checked exactly when the cached content has part HTML.
      editor.toolbar.mPopoverSettings.replySeenItem.setChecked(!TextUtils.isEmpty(content?.partContentHtml))
      editor.toolbar.mSettingsPopoverItems = mutableListOf<PopoverItem>(editor.toolbar
          .mPopoverSettings.replySeenItem, editor.toolbar
          .mPopoverSettings.topicPermissionsItem)
    }
    // Passing true syncs the reply-seen checkbox from the cache again; the text watcher is
    // attached only after title and body are filled.
    updateBottomBar(true)
    initTextWatcher()
  }

  /**
   * syncIsChecked true first sets the reply-seen item from cached part HTML. If that item is not
   * in the popover list, as for assignments, the add-content flag reads false.
   */
  protected fun updateBottomBar(syncIsChecked: Boolean = false) {
    val content = RichTextDataCache.getContent(intentOption)
    if (syncIsChecked) {
      editor.toolbar.mSettingsPopoverItems.firstOrNull { it == editor.toolbar.mPopoverSettings.replySeenItem }?.setChecked(!TextUtils.isEmpty(content?.partContentHtml))
    }
    val isAddContentChecked = editor.toolbar.mSettingsPopoverItems.firstOrNull { it == editor.toolbar.mPopoverSettings.replySeenItem }?.isChecked()
        ?: false
    // Example: a partSimpleContent of "  " counts as present, but it trims to empty, so the
    // default text is shown.
    val hasPartContent = !TextUtils.isEmpty(content?.partSimpleContent)
    val partContentSimpleString = content?.partSimpleContent?.trim()?.toString()
    if (intentOption?.getIntentCategory() == RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_ASSIGNMENT || intentOption?.getIntentCategory() == RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_ASSIGNMENT) {
      // Assignments always show the bottom bar.
      bottomBarReplyEditTip.visibility = View.VISIBLE
      // Assignments use the add-answer prompt as their fallback text; topics use the general
      // bottom-bar text below.
      bottomBarReplyContentTextView.text = if (hasPartContent && !TextUtils.isEmpty(partContentSimpleString)) partContentSimpleString else getString(R.string.cc_richtext_business_base_bottom_bar_add_answer)
    } else {
      // Update bottom bar display by add-answer option.
      bottomBarReplyEditTip.visibility = if (isAddContentChecked) View.VISIBLE else View.GONE
      if (hasPartContent && !TextUtils.isEmpty(partContentSimpleString)) {
        // Show the part content's simple text.
        bottomBarReplyContentTextView.text = partContentSimpleString
      } else {
        // Show default description string.
        bottomBarReplyContentTextView.text = getString(R.string.cc_richtext_business_base_bottom_bar)
      }
    }
  }

  override fun onDestroy() {
    // Passes the same listener instance that onCreate registered.
    super.onDestroy()
    // Remove ZoneUiNotifier observer.
    ZoneUiNotifier.getInstance().subscribeDefaultType8(zoneNotifyListener)
  }

  /** Closes the editor when a zone notification arrives. */
  private val zoneNotifyListener: ConcurrentPublisher.MessageObserver<ZoneNotifyVO> = object : ConcurrentPublisher.MessageObserver<ZoneNotifyVO> {
    // Any non-null message closes the editor, whatever its fields hold; a null message is ignored.
    override fun onMessage(vo: ZoneNotifyVO?) {
      if (vo != null) {
        finish()
      }
    }
  }

  /**
   * Handles the two settings items that need more than a checkbox toggle; any other item has no
   * effect here.
   */
  override fun onItemSelected(popoverItem: PopoverItem) {
    if (popoverItem == editor.toolbar.mPopoverSettings.replySeenItem) {
      // Called without syncing, so the bottom bar follows the checkbox state the user just set
      // rather than the cached part content.
      updateBottomBar()
      if (editor.toolbar.mPopoverSettings.replySeenItem.isChecked()) {
        // Opens the part-content screen only when the item was just checked; if no NoticeNavigator
        // is registered, the safe call does nothing.
        ServiceLocator2.getInstance().get(NoticeNavigator::class.java)?.showNoticeMessage(this, uniqueDataId)
      }
    } else if (popoverItem == editor.toolbar.mPopoverSettings.topicPermissionsItem) {
      // Hands the current options and choices to the permissions screen; the chosen statuses come
      // back as enum names, which onActivityResult parses.
      ServiceLocator2.getInstance().get(ForwardService::class.java)?.openPermissionsSetting(this@TopicActivity, availableViewStatuses, viewStatus, availableReplyStatuses, replyViewStatus)
    }
  }

  /**
   * The right action is the submit button; each category goes to its own submit method, and other
   * categories do nothing.
   */
  override fun onClick(v: View?) {
    super.onClick(v)
    val id = v?.id
    when (id) {
      R.id.topbar_right_action_view -> {
        when (intentOption?.getIntentCategory()) {
          RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_TOPIC -> {
            submitTopic()
          }
          RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_ASSIGNMENT -> {
            submitAssignment()
          }
          RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_TOPIC -> {
            updateTopic()
          }
          RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_ASSIGNMENT -> {
            submitEditedAssignment()
          }
          else -> {}
        }
      }
      R.id.bottom_bar_reply_edit -> {
        // The bottom-bar tip opens the same part-content screen as checking the reply-seen item.
        ServiceLocator2.getInstance().get(NoticeNavigator::class.java)?.showNoticeMessage(this, uniqueDataId)
      }
    }
  }

  /**
   * Returns true to let the activity close now, or false after posting the exit confirmation
   * dialog.
   */
  override fun canFinish(): Boolean {
    when (intentOption?.getIntentCategory()) {
      RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_TOPIC,
      RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_ASSIGNMENT -> {
        // Editing without changes, quit without alert dialog.
        if (editorChangeDetector == null || editorChangeDetector?.hasChanges() == false) {
          return true
        }
      }
      else -> {}
    }
    // Example: in a create flow with an empty title, an empty body and no recorded changes, this
    // is false and the screen closes without a dialog; any title text, body content or change
    // blocks the exit.
    var notAllowBack = !(inputTitleEditor.text?.length == 0 && editor.visualEditor.isEmptyContent) || editorChangeDetector?.hasChanges() == true
    Log.e("TAG", "notAllowBack: $notAllowBack")
    if (notAllowBack) {
      // Posted so the dialog is shown after canFinish has returned false to its caller.
      Handler().post(Runnable { showExitConfirmDialog() })
    }
    return !notAllowBack
  }

  /**
   * Assignments are not sent from this screen: content and output go into RichTextDataCache, and
   * AssignmentSettingActivity continues with uniqueDataId.
   */
  protected fun submitAssignment() {
    if (!validateContent()) {
      return
    }
    val intentOption = intentOption ?: return
    val cachedContent = RichTextDataCache.getContent(intentOption)
    // Check is part content has been set.
    val isCheckedReplyEntry = if (!TextUtils.isEmpty(editorContent?.partContentHtml)) "1" else "0"
    // Every "<p></p>" becomes "<p><br></p>", so an empty paragraph carries a line break instead of
    // being empty; the same replacement is used for every body sent or cached here.
    val editContent = RichTextEditorContent(contentId, inputTitleEditor.text.toString(), editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>"), buildSimpleParentJson(), cachedContent?.partContentHtml, cachedContent?.partSimpleContent)
    RichTextDataCache.cacheContent(intentOption, editContent)
    // cacheOutput runs after cacheContent, so the output for uniqueDataId is built from the
    // content just stored.
    RichTextDataCache.cacheOutput(intentOption)
    // Associated extend data and wrap it to output.
    val outputVo: RichTextOutputData? = RichTextDataCache.getOutput(uniqueDataId)
    // If no output exists for uniqueDataId, no extend data is attached, but navigation still
    // happens.
    if (outputVo != null) {
      outputVo.extendData = buildAssignmentExtendData(
          topicId = intentOption.topicId,
          isCheckedReplyEntry = isCheckedReplyEntry,
          uniqueDataId = intentOption.uniqueDataId,
          businessId = intentOption.businessId,
          businessType = intentOption.businessType,
          content = editor.visualEditor.getHtml(false)
              .replace("<p></p>".toRegex(), "<p><br></p>"),
          partAnswerHtml = cachedContent?.partContentHtml,
          simpleContent = buildSimpleParentJson(),
          title = inputTitleEditor.text.toString(),
          articleType = articleType,
          availableViewStatus = availableViewStatuses,
          currentViewStatus = viewStatus,
          availableReplyViewStatus = availableReplyStatuses,
          currentReplyViewStatus = replyViewStatus,
          sourceId = cachedContent?.sourceId,
          sourceInfo = cachedContent?.sourceInfo,
          publishStatus = cachedContent?.publishStatus,
          sourceType = cachedContent?.sourceType
      )
    }
    // false marks a new assignment; submitEditedAssignment passes true.
    AssignmentSettingActivity.start(this, intentOption.uniqueDataId, false)
  }

  protected fun submitEditedAssignment() {
    if (!validateContent()) {
      return
    }
    val intentOption = intentOption ?: return
    val hasEditorContent = editorContent != null
    val cachedContent = RichTextDataCache.getContent(intentOption)
    // Check is part content has been set.
    val isCheckedReplyEntry = if (!TextUtils.isEmpty(cachedContent?.partContentHtml) && hasEditorContent) {
      "1"
    } else if (TextUtils.isEmpty(cachedContent?.partContentHtml)) {
      "0"
    } else {
      null
    }
    val editContent = RichTextEditorContent(contentId, inputTitleEditor.text.toString(), editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>"), buildSimpleParentJson(), cachedContent?.partContentHtml, cachedContent?.partSimpleContent)
    RichTextDataCache.cacheContent(intentOption, editContent)
    RichTextDataCache.cacheOutput(intentOption)
    // Associated extend data and wrap it to output.
    val outputVo: RichTextOutputData? = RichTextDataCache.getOutput(uniqueDataId)
    if (outputVo != null) {
      outputVo.extendData = buildAssignmentExtendData(
          topicId = intentOption.topicId,
          isCheckedReplyEntry = isCheckedReplyEntry,
          uniqueDataId = intentOption.uniqueDataId,
          businessId = intentOption.businessId,
          businessType = intentOption.businessType,
          content = editor.visualEditor.getHtml(false)
              .replace("<p></p>".toRegex(), "<p><br></p>"),
          partAnswerHtml = cachedContent?.partContentHtml,
          simpleContent = buildSimpleParentJson(),
          title = inputTitleEditor.text.toString(),
          articleType = articleType,
          availableViewStatus = availableViewStatuses,
          currentViewStatus = viewStatus,
          availableReplyViewStatus = availableReplyStatuses,
          currentReplyViewStatus = replyViewStatus,
          sourceId = cachedContent?.sourceId,
          sourceInfo = cachedContent?.sourceInfo,
          publishStatus = cachedContent?.publishStatus,
          sourceType = cachedContent?.sourceType
      )
    }
    // Same flow as submitAssignment, but the next screen is told this is an edit.
    AssignmentSettingActivity.start(this, intentOption.uniqueDataId, true)
  }

  /**
   * Wraps the given values positionally into RichTextOutputAssignmentExtendData; several
   * parameters share types (String?, Int?), so reordering them here would not be caught by the
   * compiler.
   */
  fun buildAssignmentExtendData(
      topicId: Long,
      isCheckedReplyEntry: String?,
      uniqueDataId: String,
      businessId: Long,
      businessType: String,
      content: String,
      partAnswerHtml: String?,
      simpleContent: String,
      title: String,
      articleType: Int,
      availableViewStatus: List<RichTextEditorArticleViewStatus>,
      currentViewStatus: RichTextEditorArticleViewStatus,
      availableReplyViewStatus: List<RichTextEditorArticleReplyStatus>,
      currentReplyViewStatus: RichTextEditorArticleReplyStatus,
      sourceId: Long?,
      sourceInfo: String?,
      publishStatus: Int?,
      sourceType: Int?
  ): RichTextOutputAssignmentExtendData {
    return RichTextOutputAssignmentExtendData(
        topicId,
        isCheckedReplyEntry,
        businessId, businessType, content, partAnswerHtml, simpleContent, title, articleType, availableViewStatus, currentViewStatus, availableReplyViewStatus, currentReplyViewStatus, sourceId, sourceInfo, publishStatus, sourceType)
  }

  /**
   * Sends a new topic: reads both popover checkboxes, records an analytics event, then calls
   * ArticleApi.addArticle with loading shown.
   */
  protected fun submitTopic() {
    if (!validateContent()) {
      return
    }
    val intentOption = intentOption ?: return
    // A popover item missing from the list counts as unchecked, for both the reply-seen and
    // sync-chat flags.
    val checkType1 = editor.toolbar.mSettingsPopoverItems.firstOrNull { it == editor.toolbar.mPopoverSettings.replySeenItem }?.isChecked() ?: false
    val checkType2 = editor.toolbar.mSettingsPopoverItems.firstOrNull { it == editor.toolbar.mPopoverSettings.syncChatItem }?.isChecked() ?: false
    val partData = parseEditorContent()
    Gson().toJson(BriefVO(
        partData.third,
        partData.first,
        partData.second,
        partData.fourth.second,
        partData.fourth.third,
        partData.fourth.first
    ))
    // The counts come from the fourth element of parseEditorContent's result: its second value is
    // the image count and its third the audio count. When reached from onClick, the category is
    // CREATE_TOPIC, so "type" is sent as an empty string.
    BiEventBuilder.getInstance().begin(this, "add_thread_submit").
        addParam("is_replyview", if (checkType1) "true" else "false").
        addParam("is_synchat", if (!checkType2) "false" else "true").
        addParam("groupid", intentOption.businessId).
        addParam("image_num", partData.fourth.second).
        addParam("audio_num", partData.fourth.third).
        addParam("type", if (intentOption.intentCategory == RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_ASSIGNMENT) "assignment" else "").
        commit()
    // Example: reply-seen checked with part HTML in editorContent gives "1"; checked with none, or
    // unchecked, gives "0".
    val partInfo = if (checkType1) {
      if (!TextUtils.isEmpty(editorContent?.partContentHtml)) "1" else "0"
    } else {
      "0"
    }
    showLoading()
    ArticleApi.addArticle(intentOption.businessId, intentOption.businessType, inputTitleEditor.text.toString(), editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>"), editorContent?.partContentHtml, replyViewStatus.value, buildSimpleParentJson(), articleType, partInfo, viewStatus.value, editor.toolbar.mSettingsPopoverItems.firstOrNull { it == editor.toolbar.mPopoverSettings.syncChatItem }?.isChecked()
        ?: false, object : ResultCallback9<LongResult>() {
      override fun onSuccess(result: LongResult) {
        // The new article id is stored in contentId before onSaveSuccess runs.
        contentId = result.data.id
        onSaveSuccess()
      }

      override fun onError(code: Int, msg: String?): Boolean {
        onSaveFailed(code, msg)
        return false
      }
    })
  }

  /**
   * Sends edits of an existing topic, identified by topicId, using the cached part HTML rather
   * than editorContent's.
   */
  protected fun updateTopic() {
    if (!validateContent()) {
      return
    }
    val intentOption = intentOption ?: return
    val hasEditorContent = editorContent != null
    val cachedContent = RichTextDataCache.getContent(intentOption)
    val isPartContentChecked = editor.toolbar.mSettingsPopoverItems.firstOrNull { it == editor.toolbar.mPopoverSettings.replySeenItem }?.isChecked() ?: false
    // Check is part content has been added(simple text && images).
    val partInfo = if (!isPartContentChecked || TextUtils.isEmpty(cachedContent?.partContentHtml)) {
      "0"
    } else if (hasEditorContent) {
      "1"
    } else {
      null
    }
    showLoading()
    ArticleApi.editArticle(intentOption.topicId, intentOption.businessType, inputTitleEditor.text.toString(), editor.visualEditor.getHtml(false).replace("<p></p>".toRegex(), "<p><br></p>"), cachedContent?.partContentHtml, replyViewStatus.value, viewStatus.value, buildSimpleParentJson(), articleType, partInfo, object : ResultCallback9<ArticleEditResult>() {
      override fun onSuccess(result: ArticleEditResult) {
        // The server's edit result is stored before onSaveSuccess so it can be used there.
        editActionServerResult = result
        onSaveSuccess()
      }

      override fun onError(code: Int, msg: String?): Boolean {
        onSaveFailed(code, msg)
        return false
      }
    })
  }

  /**
   * With a null intentOption nothing is requested and loading stays visible.
   */
  private fun loadArticleFromServer() {
    intentOption?.let { intentOption ->
      ArticleApi.getArticleInfo(
          intentOption.businessType,
          intentOption.topicId,
          object : ResultCallback9<ArticleEditResult>() {
            override fun onSuccess(result: ArticleEditResult) {
              // Late callbacks after the activity starts finishing leave the UI untouched.
              if (isFinishing) return
              if (result.data == null) {
                loadingStatusLayout.showError()
              } else if (!isSupportedType(result.data.type)) {
                // Unsupported article types disable submit and show a dedicated error image and
                // text, with the retry view hidden, since reloading returns the same type.
                setRightActionEnabled(false)
                loadingStatusLayout.setErrorText(resources.getString(R.string.cc_group_space_post_error_version_no_support))
                loadingStatusLayout.setErrorImage(resources.getDrawable(R.drawable.cc_pubres_vacant_11))
                loadingStatusLayout.setErrorViewVisible(R.id.promoter_apply_net_retry_tv, View.GONE)
                loadingStatusLayout.showError()
              } else {
                // The partSimpleContent slot is left null; sourceInfo is stored as its Gson JSON
                // text.
                val editContent = RichTextEditorContent(
                    intentOption.topicId,
                    result.data?.title,
                    result.data.content,
                    result.data.simpleContent,
                    result.data.partContent,
                    null,

                    viewStatus = RichTextEditorArticleViewStatus.getViewStatus(result.data.viewStatus),
                    replyViewStatus = RichTextEditorArticleReplyStatus.getReplyStatus(result.data.replyStatus),
                    sourceId = result.data.sourceId,
                    sourceInfo = Gson().toJson(result.data.sourceInfo),
                    publishStatus = result.data.publishStatus,
                    sourceType = result.data.sourceType
                )
                // Set before filling so the permission option lists match the loaded article.
                businessInfoType = result.data.businessInfoType
                RichTextDataCache.cacheContent(intentOption, editContent)
                fillEditorFromDraft()
                loadingStatusLayout.showContent()
              }
            }

            override fun onError(code: Int, msg: String?): Boolean {
              if (isFinishing) {
                return false
              }
              setRightActionEnabled(false)
              // Example: code 500 shows the server's message; -1, 408, 503 or 0 shows the generic
              // network tip. Submit stays disabled either way.
              if (code != NETWORK_ERROR_CODE && code != TIMEOUT_ERROR_CODE && code != CONNECT_ERROR_CODE && code != 0) {
                loadingStatusLayout.setErrorText(msg)
              } else {
                loadingStatusLayout.setErrorText(resources.getString(R.string.cc_comment_toast_network_error_tip))
              }
              loadingStatusLayout.showError()
              return true
            }
          })
    }
  }

  /**
   * Handles two results: the part-content screen, which merges part HTML into editorContent, and
   * the permissions screen, which updates both statuses.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == IntentExtras.getResultCodeSecond()) {
      if (data?.getBooleanExtra(IntentExtras.getContentChangeKey(), false) == true) {
        // Cache addition content to RichTextDataCache.
        val draftContent = RichTextDataCache.getContent(intentOption)
        editorChangeDetector?.markDirty()
        // Without an editorContent, a copy of the cached content is used, or an empty one;
        // otherwise only the two part fields are copied over.
        if (editorContent == null) {
          // Create new edit VO.
          editorContent = if (draftContent == null) {
            RichTextEditorContent(0L, "", "", null, null, null)
          } else {
            draftContent.copy()
          }
        } else {
          // Set addition content to existed content.
          editorContent?.partContentHtml = draftContent?.partContentHtml
          editorContent?.partSimpleContent = draftContent?.partSimpleContent
        }
        // Both branches above leave editorContent non-null, and it is cached so later fills and
        // submits see the merged part content.
        RichTextDataCache.cacheContent(intentOption, editorContent!!)
        // Enable right action (Submit button).
        setRightActionEnabled(true)
      }
      // Runs whether or not content changed; posting through the view runs it after the view's
      // queued work.
      bottomBarReplyContentTextView.post(Runnable { updateBottomBar() })
    } else if (requestCode == IntentResultKeys.getRequestCode()) {
      // A missing extra falls back to PUBLIC; valueOf throws IllegalArgumentException for a name
      // that is not an enum constant.
      val firstStatus = data?.getStringExtra(IntentResultKeys.getViewStatusKey()) ?: RichTextEditorArticleViewStatus.PUBLIC.name
      val newViewStatus = RichTextEditorArticleViewStatus.valueOf(firstStatus)
      // Example: PUBLIC changed to PRIVATE_ONLY_MEMBERS marks the editor dirty and enables submit;
      // returning the same value only reassigns it.
      if (newViewStatus != viewStatus) {
        editorChangeDetector?.markDirty()
        setRightActionEnabled(true)
      }
      viewStatus = newViewStatus

      val replyStatus = data?.getStringExtra(IntentResultKeys.getReplyStatusKey()) ?: RichTextEditorArticleReplyStatus.PUBLIC.name
      val newReplyStatus = RichTextEditorArticleReplyStatus.valueOf(replyStatus)
      if (newReplyStatus != replyViewStatus) {
        editorChangeDetector?.markDirty()
        setRightActionEnabled(true)
      }
      replyViewStatus = newReplyStatus
    }
  }

  override fun onStop() {
    super.onStop()
    // Logs only when TopicActivity is no longer the top activity, meaning the stop came from
    // leaving the screen rather than from another TopicActivity.
    if (!ForegroundChecker.getInstanceFrom(this).isTopActivity(TopicActivity::class.java.name)) {
      AudioEngineManager.logMessage(this, "foreground onStop(leave): $this")
    }
  }

  /**
   * Check type, only topic and assignment types are supported.
   */
  private fun isSupportedType(type: Int): Boolean {
    // Matches the articleType values 1 and 2 this class sends.
    return type == 1 || type == 2
  }

  companion object {
    // The transport failures HttpApi reports (no network: -1; a timed-out or refused request: its
    // HTTP status), shown with the generic network tip.
    private const val NETWORK_ERROR_CODE = -1
    private const val TIMEOUT_ERROR_CODE = 408
    private const val CONNECT_ERROR_CODE = 503
  }
}
