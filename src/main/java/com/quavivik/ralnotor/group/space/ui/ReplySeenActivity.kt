/*
 * Rich-text editor for reply content, built on BaseRichTextEditorActivity. initSubclassViews hides
 * the title editor, loads the cached HTML for intentOption into the visual editor, and records in
 * hasContent whether that HTML was non-empty. canFinish then branches on hasContent. For an
 * existing reply, changes prompt a save dialog and empty plain text goes to
 * tellParentEditorResult(false). A new reply closes freely when unchanged or empty. The right
 * action starts disabled for existing content, and any text change enables it.
 */
package com.quavivik.ralnotor.group.space.ui

import android.app.Activity
import android.text.TextUtils
import android.view.View
import app.proto.DialogHelper
import app.proto.ForegroundChecker
import app.proto.RichTextDataCache
import app.proto.Startable
import app.proto.TextChangeWatcher
import app.proto.ToastUtils
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.richtext.business.base.ui.BaseRichTextEditorActivity

/**
 * Function: 编辑回复内容
 */
class ReplySeenActivity : BaseRichTextEditorActivity() {

    /**
     * Set only in initSubclassViews when the cached HTML is non-empty; this class never resets it.
     */
    var hasContent: Boolean = false


    override fun initSubclassViews() {
        navigateBarTitleTextView.text = getString(R.string.cc_group_space_editor_navigate_bar_title_topic_child)
        navigateBarRightActionTextView.text = getString(R.string.cc_group_space_editor_navigate_bar_right_action_topic_child)
        inputTitleEditor.visibility = View.GONE
        inputTitleEditorLine.visibility = View.GONE

        editor.visualEditor.setText("")

        val content = RichTextDataCache.getContent(intentOption)

        // Null content or null HTML loads an empty string; surrounding whitespace is trimmed
        // first.
        editor.visualEditor.setHtml(content?.partContentHtml?.trim() ?: "")

        editor.refresh()

        // Existing content starts with the right action disabled since nothing has changed yet; a
        // new reply has it enabled at once.
        if (!TextUtils.isEmpty(content?.partContentHtml)) {
            this.hasContent = true
            setRightActionEnabled(false)
        } else {
            setRightActionEnabled(true)
        }

        initTextWatcher()

        loadingStatusLayout.showContent()
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            // Same outcome as the save path in canFinish and in the dialog's stop().
            R.id.topbar_right_action_view -> {
                tellParentEditorResult(false)
            }
        }
    }


    /**
     * 返回是否可以直接关闭页面；有未完成的媒体或有改动时不关闭，有改动时显示“是否保存？”弹窗，选择保存则调用finishWithResult()方法
     */
    override fun canFinish(): Boolean {
        // Uncompleted media blocks leaving whether or not the reply has content.
        if (hasUncompletedMedia()) {
            ToastUtils.showLongRes(this, R.string.cc_richtext_business_base_toast_has_uncomplete_media)
            return false
        }

        if (hasContent) {
            // The == true check treats a null detector as no changes.
            if (editorChangeDetector?.hasChanges() == true) {
                showSaveDialog()
                return false
            }

            val content = RichTextDataCache.getContent(intentOption)
            // Unchanged existing content whose cached plain text is empty is not closed directly
            // but handed to tellParentEditorResult(false).
            if (TextUtils.isEmpty(content?.partSimpleContent)) {
                tellParentEditorResult(false)
                return false
            }
            return true
        } else {
            // The != true check lets a null detector or no changes close at once.
            if (editorChangeDetector?.hasChanges() != true) {
                return true
            }
            val editableLength = inputTitleEditor.text.length
            // The title editor is hidden, but both it and the body must be empty to close without
            // asking.
            if (editableLength == 0 && editor.visualEditor.isEmptyContent) {
                return true
            }

            showSaveDialog()
            return false
        }
    }

    fun showSaveDialog() {
        // start() discards the edit, setting RESULT_CANCELED and finishing; stop() passes the edit
        // on through tellParentEditorResult(false).
        DialogHelper.showConfirmDialog(this, getString(R.string.cc_richtext_business_base_save_alert_message), getString(R.string.cc_richtext_business_base_save_alert_bt_exit), getString(R.string.cc_richtext_business_base_save_alert_bt_save), object : Startable {
            override fun start() {
                setResult(Activity.RESULT_CANCELED, null)
                finish()
            }

            override fun stop() {
                tellParentEditorResult(false)
            }
        })
    }


    override fun onChanged(editorViews: List<TextChangeWatcher>) {
        super.onChanged(editorViews)
        // Any text change re-enables the right action, undoing the disabled start used for
        // existing content.
        setRightActionEnabled(true)
    }

    override fun onStop() {
        super.onStop()
        // Logs to the audio engine only when this class is no longer the top activity as it stops.
        if (!ForegroundChecker.getInstance(this).isTopActivity(ReplySeenActivity::class.java.name)) {
            AudioEngineManager.logMessage(this, "foreground onStop(leave): $this")
        }
    }
}
