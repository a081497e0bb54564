/*
 * Rich-text editor screen for creating or editing a comment, with a separate assignment-comment
 * flavour, built on BaseRichTextEditorActivity. initSubclassViews sets titles and hints from the
 * intent category. It then either fetches the existing comment from the server or shows content at
 * once through applyPosterOnlyVisibility, which builds the one settings popover item, refills
 * cached HTML and attaches the text watcher. The top-bar right action sends create categories to
 * submitNewComment and edit categories to sendEnterKey. Both turn the popover item's state into a
 * visibility code through saveEditorContent and report through onSaveSuccess or onSaveFailed.
 */
package com.quavivik.ralnotor.comment.ui

import app.proto.ServiceLocator2
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorCommentViewStatus
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption.RichTextEditorIntentCategory
import com.quavivik.ralnotor.comment.R
import com.quavivik.ralnotor.comment.remote.model.CommentEditResult
import com.quavivik.ralnotor.comment.remote.model.LongResult
import com.quavivik.ralnotor.richtext.business.base.ui.BaseRichTextEditorActivity
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO
import com.quavivik.ralnotor.richtexteditor.data.RichTextToolbarButton

import app.proto.BiEventBuilder
import app.proto.CommentApi2
import app.proto.ForegroundChecker
import app.proto.NoticeNavigator
import app.proto.PopoverItem
import app.proto.ResultCallback9
import app.proto.noNetworkCode
import app.proto.timeoutCode
import app.proto.RichTextDataCache
import app.proto.ServiceLocator

/** HttpApi reports an unreachable network as -1. */
private const val ERROR_CODE_CONNECT_FAILED = -1

class CommentActivity : BaseRichTextEditorActivity() {
    /**
     * Sent to the comment API as the assignment type. It is 1 by default, and initSubclassViews
     * sets it to 2 for assignment categories. Nothing in this class sets 3, which submitNewComment
     * reports as "pager".
     */
    var assignmentType = 1

    /*
     * 初始化style
     */
    override fun initSubclassViews() {
        // Categories outside the four comment ones keep the base screen's titles. `return@let`
        // exits only the inner lambda, so the loading logic below still runs for them.
        intentOption?.let { option ->
            option.intentCategory?.let {
                when (it) {
                    RichTextEditorIntentCategory.CREATE_ASSIGNMENT_COMMENT,
                    RichTextEditorIntentCategory.EDIT_ASSIGNMENT_COMMENT -> {
                        assignmentType = 2
                        navigateBarTitleTextView.text = getString(R.string.cc_comment_editor_navigate_bar_title_assignment_comment)
                        navigateBarRightActionTextView.text = getString(R.string.cc_comment_editor_navigate_bar_right_action_assignment_comment)
                        inputTitleEditor.visibility = View.GONE
                        inputTitleEditorLine.visibility = View.GONE
                        editor.visualEditor.hint = getString(R.string.cc_comment_editor_body_hint_assignment_comment)
                    }
                    RichTextEditorIntentCategory.CREATE_COMMENT,
                    RichTextEditorIntentCategory.EDIT_COMMENT -> {
                        // Business type "2" gets the send-style title, button and hint. Other
                        // business types keep the plain comment title and the base hint.
                        if ("2" == intentOption?.businessType) {
                            navigateBarTitleTextView.text = getString(R.string.cc_comment_editor_title_text)
                            navigateBarRightActionTextView.text = getString(R.string.cc_comment_editor_send_text)
                            editor.visualEditor.hint = getString(R.string.cc_comment_editor_hint_text)
                        } else {
                            navigateBarTitleTextView.text = getString(R.string.cc_comment_editor_navigate_bar_title_comment)
                            navigateBarRightActionTextView.text = getString(R.string.cc_comment_editor_navigate_bar_right_action_comment)
                        }
                        inputTitleEditor.visibility = View.GONE
                        inputTitleEditorLine.visibility = View.GONE
                    }
                    else -> return@let
                }
            }
        }

        // An edit that needs server data shows the loader and fetches. In that branch
        // applyPosterOnlyVisibility runs later from loadEditContent's success callback, after the
        // cache is filled. The retry listener refetches after onError has shown the error state.
        if (intentOption?.intentCategory == RichTextEditorIntentCategory.EDIT_ASSIGNMENT_COMMENT
                || intentOption?.intentCategory == RichTextEditorIntentCategory.EDIT_COMMENT) {
            if (intentOption != null && intentOption!!.isNeedFetchDataByEditor()) {
                loadingStatusLayout.showLoading()
                loadEditContent()
                loadingStatusLayout.setOnRetryListener { loadEditContent() }
            } else {
                applyPosterOnlyVisibility(
                        intentOption?.commentViewStatus == RichTextEditorCommentViewStatus.SEEN_ONLY_ARTICLE_POSTER)
                loadingStatusLayout.showContent()
            }
        } else {
            //添加输入监听
            initTextWatcher()
            applyPosterOnlyVisibility(
                    intentOption?.commentViewStatus == RichTextEditorCommentViewStatus.SEEN_ONLY_ARTICLE_POSTER)
            loadingStatusLayout.showContent()
        }

        // For business type "2", the IMAGE and AUDIO toolbar buttons are passed to
        // setButtonsHidden with false.
        if (intentOption?.businessType == "2") {
            editor.toolbar.setButtonsHidden(false, RichTextToolbarButton.IMAGE, RichTextToolbarButton.AUDIO)
        }
    }

    /**
     * Marks the reply-only-author item as checked or not and gives it the teacher-only label for
     * assignment categories. It then installs a new list holding only that item, which replaces
     * any popover items the toolbar had before.
     */
    fun applyPosterOnlyVisibility(isTrue: Boolean) {
        val settingMenu = editor.toolbar.mPopoverSettings.replyOnlyTopicAuthorItem
        settingMenu.setChecked(isTrue)
        when (intentOption?.intentCategory) {
            RichTextEditorIntentCategory.CREATE_ASSIGNMENT_COMMENT, RichTextEditorIntentCategory.EDIT_ASSIGNMENT_COMMENT -> settingMenu.titleResId =
                    R.string.cc_comment_setting_item_only_teacher
            else -> settingMenu.titleResId =
                    R.string.richtexteditor_popover_settings_item_reply_only_topic_author
        }
        val popoverItems = arrayListOf<PopoverItem>(settingMenu)
        editor.toolbar.mSettingsPopoverItems = popoverItems

        // The editor is refilled for every EDIT_COMMENT, even with no cache, when an empty string
        // is set. Other categories are refilled only when cached body HTML exists.
        val content = RichTextDataCache.getContent(intentOption)
        if (intentOption?.intentCategory == RichTextEditorIntentCategory.EDIT_COMMENT
                || !TextUtils.isEmpty(content?.bodyHtml)) {
            //回填 内容
            val simpleBody = content?.bodyHtml?.trim() ?: ""
            editor.visualEditor.setHtml(simpleBody)
        }
        // The undo/redo refresh and the watcher come after the refill, so the refilled HTML is
        // already in place when the watcher is attached.
        editor.toolbar.refreshUndoRedo()
        //添加输入监听
        initTextWatcher()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Only the top-bar right action is handled. Create categories post a new comment, and
            // edit categories save the existing one through sendEnterKey. Other categories do
            // nothing.
            R.id.topbar_right_action_view -> when (intentOption?.intentCategory) {
                RichTextEditorIntentCategory.CREATE_COMMENT,
                RichTextEditorIntentCategory.CREATE_ASSIGNMENT_COMMENT -> submitNewComment()
                RichTextEditorIntentCategory.EDIT_COMMENT,
                RichTextEditorIntentCategory.EDIT_ASSIGNMENT_COMMENT -> sendEnterKey()
                else -> {
                }
            }
            else -> {
            }
        }
    }

    /**
     * Create categories never close directly: tellParentEditorResult(false) handles leaving. Edits close
     * at once when nothing changed.
     */
    override fun canFinish(): Boolean {
        when (intentOption?.intentCategory) {
            RichTextEditorIntentCategory.CREATE_ASSIGNMENT_COMMENT,
            RichTextEditorIntentCategory.CREATE_COMMENT -> {
                tellParentEditorResult(false)
                return false
            }
            RichTextEditorIntentCategory.EDIT_ASSIGNMENT_COMMENT,
            RichTextEditorIntentCategory.EDIT_COMMENT -> if (editorChangeDetector == null || !editorChangeDetector!!.hasChanges()) {
                return true
            }
            else -> {
            }
        }

        // Reached for edits with changes and for categories other than the four comment ones. The
        // screen closes at once only when both the title and the body are empty; otherwise the
        // exit dialog is shown and closing is refused.
        val inputTitle = inputTitleEditor.text

        if (inputTitle.isEmpty() && editor.visualEditor.isEmptyContent) {
            return true
        }

        showExitConfirmDialog()
        return false
    }

    /**
     * Counts the characters of the visual editor's text as the content length the base class asks
     * for.
     */
    public override fun getContentLength(): Int {
        val bodyHtml = editor.visualEditor.text
        return bodyHtml.length
    }

    /**
     * Validates, reads the parsed editor content, logs a thread_addcomment_submit BI event, shows
     * the loader and posts the comment. It stops quietly when validation fails or there is no
     * intent option.
     */
    private fun submitNewComment() {
        if (!validateContent()) {
            return
        }

        val option = intentOption ?: return

        val commentInputMsg = parseEditorContent()
        val settingMenu = editor.toolbar.mPopoverSettings.replyOnlyTopicAuthorItem
        // The reply-only-author flag counts only while that item is still in the popover list. A
        // missing item is treated as unchecked.
        val menu = editor.toolbar.mSettingsPopoverItems.find { it == settingMenu }
        val noteOnlyMaster = menu?.isChecked() ?: false

        val commentContentVO = Gson().toJson(BriefVO(commentInputMsg.third, commentInputMsg.first,
                commentInputMsg.second, commentInputMsg.fourth.second, commentInputMsg.fourth.third,
                commentInputMsg.fourth.first))

        val noticeSourceName = ServiceLocator2.getInstance().getService(NoticeNavigator::class.java).getNoticeSourceName()

        // submit_source falls back to "space" when the notice source name is empty. type is
        // "assignment" only for CREATE_ASSIGNMENT_COMMENT and is empty otherwise. The fourth
        // element of the parsed content supplies the image and audio counts.
        val biEvent = BiEventBuilder.getInstance().begin(this, "thread_addcomment_submit")
                .addParam("iscontest", if (noteOnlyMaster) "true" else "false")
                .addParam("threadid", option.commentParentTopicId.toString())
                .addParam("image_num", commentInputMsg.fourth.second)
                .addParam("audio_num", commentInputMsg.fourth.third)
                .addParam("submit_source",
                        if (TextUtils.isEmpty(noticeSourceName)) "space" else noticeSourceName)
                .addParam("type",
                        if (option.intentCategory == RichTextEditorIntentCategory.CREATE_ASSIGNMENT_COMMENT) "assignment" else "")
        // Assignment parameters are added only for types 2 and 3. With the 2 set by
        // initSubclassViews, assignment_type is "custom".
        if (assignmentType == 3 || assignmentType == 2) {
            biEvent.addParam("assignmentid", option.commentParentTopicId.toString())
                    .addParam("assignment_type", if (assignmentType == 3) "pager" else "custom")
        }
        biEvent.commit()

        showLoading()

        // Empty <p></p> paragraphs are rewritten as <p><br></p> before sending. The visibility
        // code from saveEditorContent goes right after the assignment type.
        CommentApi2.addComment(option.businessType,
                editor.visualEditor.getHtml(false).replace(Regex("<p></p>"), "<p><br></p>"),
                option.commentParentTopicId,
                buildSimpleParentJson(), assignmentType, saveEditorContent(),
                object : ResultCallback9<LongResult>() {
                    override fun onSuccess(result: LongResult) {
                        // The new comment's server id is stored in contentId before the loading
                        // dialog closes and onSaveSuccess runs.
                        contentId = result.data.id

                        dismissLoadingDialog()
                        onSaveSuccess()
                    }

                    override fun onError(code: Int, errorDesc: String?): Boolean {
                        onSaveFailed(code, errorDesc)

                        return false
                    }
                })
    }

    /**
     * Saves an existing comment with the same validation, HTML rewrite and visibility code as
     * submitNewComment, but logs no BI event. The server's CommentEditResult is kept in
     * editActionServerResult before onSaveSuccess runs.
     */
    private fun sendEnterKey() {
        if (!validateContent()) {
            return
        }

        val option = intentOption ?: return

        showLoading()

        CommentApi2.editComment(option.commentId, option.businessType,
                editor.visualEditor.getHtml(false).replace(Regex("<p></p>"), "<p><br></p>"),
                option.commentParentTopicId,
                buildSimpleParentJson(),
                assignmentType, saveEditorContent(),
                object : ResultCallback9<CommentEditResult>() {
                    override fun onSuccess(result: CommentEditResult) {
                        editActionServerResult = result
                        onSaveSuccess()
                    }

                    override fun onError(code: Int, errorDesc: String?): Boolean {
                        onSaveFailed(code, errorDesc)

                        return false
                    }
                })
    }

    /**
     * Fetches the existing comment and caches it in RichTextDataCache under the intent option.
     * applyPosterOnlyVisibility then reads it back to fill the editor. The cache write must come
     * first, or the refill would not see the fetched body.
     */
    private fun loadEditContent() {
        val option = intentOption ?: return

        CommentApi2.getCommentInfo(option.businessType,
                option.commentId, option.commentParentTopicId,
                object : ResultCallback9<CommentEditResult>() {
                    override fun onSuccess(result: CommentEditResult) {
                        // Results that arrive after the screen has started finishing are dropped.
                        if (isFinishing) {
                            return
                        }

                        val newContent = RichTextEditorContent(option.topicId, null,
                                result.data?.content, result.data?.simpleContent, null, null)

                        RichTextDataCache.cacheContent(option, newContent)

                        // Maps the server viewStatus codes 0, 1 and 2 to PUBLIC,
                        // SEEN_ONLY_ARTICLE_POSTER and SEEN_AFTER_REPLY_ARTICLE. Null or unknown
                        // codes fall back to PUBLIC. Only SEEN_ONLY_ARTICLE_POSTER leaves the
                        // popover item checked.
                        val status = when(result.data?.viewStatus) {
                            0 -> RichTextEditorCommentViewStatus.PUBLIC
                            1 -> RichTextEditorCommentViewStatus.SEEN_ONLY_ARTICLE_POSTER
                            2 -> RichTextEditorCommentViewStatus.SEEN_AFTER_REPLY_ARTICLE
                            else -> RichTextEditorCommentViewStatus.PUBLIC
                        }
                        applyPosterOnlyVisibility(status === RichTextEditorCommentViewStatus.SEEN_ONLY_ARTICLE_POSTER)

                        loadingStatusLayout.showContent()
                    }

                    override fun onError(code: Int, errorDesc: String?): Boolean {
                        if (isFinishing) {
                            return false
                        }

                        //无网络错误码
                        if (code == noNetworkCode
                                || code == timeoutCode
                                || code == ERROR_CODE_CONNECT_FAILED
                                || code == 0) {
                            // No network, a timeout, a failed connection (-1) and code 0 all show
                            // a fixed network tip. Any other code shows the server's description,
                            // which may be null.
                            loadingStatusLayout.setErrorText(resources.getString(R.string.cc_comment_toast_network_error_tip))
                        } else {
                            loadingStatusLayout.setErrorText(errorDesc)
                        }

                        // The error state stays until the retry listener set in initSubclassViews
                        // calls loadEditContent again.
                        loadingStatusLayout.showError()
                        return true
                    }
                })
    }

    /**
     * Turns the reply-only-author switch into the view-status code sent to the API. When checked,
     * it gives 1 for all four comment categories. When unchecked, it gives 2 for assignment
     * comments and 0 for ordinary comments. Any other category sends 0. For example, an unchecked
     * EDIT_ASSIGNMENT_COMMENT sends 2.
     */
    private fun saveEditorContent(): Int {
        val settingMenu = editor.toolbar.mPopoverSettings.replyOnlyTopicAuthorItem
        val menu = editor.toolbar.mSettingsPopoverItems.find { it == settingMenu }
        val noteOnlyMaster = menu?.isChecked() ?: false
        return when (intentOption?.intentCategory) {
            RichTextEditorIntentCategory.EDIT_ASSIGNMENT_COMMENT -> if (noteOnlyMaster) 1 else 2
            RichTextEditorIntentCategory.EDIT_COMMENT -> if (noteOnlyMaster) 1 else 0
            RichTextEditorIntentCategory.CREATE_ASSIGNMENT_COMMENT -> if (noteOnlyMaster) 1 else 2
            RichTextEditorIntentCategory.CREATE_COMMENT -> if (noteOnlyMaster) 1 else 0
            else -> 0
        }
    }

    /**
     * If this activity is no longer on top when it stops, a leave message goes to the audio engine
     * log. A stop while it is still on top logs nothing.
     */
    override fun onStop() {
        super.onStop()
        if (!ForegroundChecker.getInstance(this).isTopActivity(CommentActivity::class.java.name)) {
            AudioEngineManager.logMessage(this, "foreground onStop(leave): $this")
        }
    }
}
