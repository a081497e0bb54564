/*
 * Sets up the shared rich text editor for writing a group intro. It allows body-only editing with
 * image and text-style tools, gives new intros a default template, caps the image count on
 * confirm, and asks before leaving with unsaved work. The companion's start caches the initial
 * content under a fresh option before launching, and showLastEditorContent reads it back from
 * RichTextDataCache with that same option. Change tracking starts only after the editor reports
 * that the HTML has been displayed, so loading the cached content does not count as an edit.
 */
package com.quavivik.ralnotor.group.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.support.v4.app.Fragment
import android.util.Log
import android.view.View
import app.proto.ActivityNavigator
import app.proto.IntentExtras
import app.proto.RichTextDataCache
import app.proto.ToastUtils
import app.proto.addDisposable
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorContent
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.richtext.business.base.ui.BaseRichTextEditorActivity
import com.quavivik.ralnotor.richtexteditor.data.RichTextToolbarButton
import java.io.Serializable

class GroupIntroRichEditActivity : BaseRichTextEditorActivity() {

    override fun initSubclassViews() {
        navigateBarTitleTextView.text = getString(R.string.cc_group_summary)
        navigateBarRightActionTextView.text = getString(R.string.cc_group_dialog_btn_ok)
        inputTitleEditor.visibility = View.GONE
        inputTitleEditorLine.visibility = View.GONE
        editor.visualEditor.hint = getString(R.string.cc_group_intro_edit_hint_text, 5000)
        editor.visualEditor.ignoredTags = listOf("a", "audio")
        // Loads the cached or default HTML and arms the text watcher for when display completes.
        showLastEditorContent()
        loadingStatusLayout.showContent()
        // Only the first two buttons are kept: image and text style.
        editor.toolbar.rebuildButtons(RichTextToolbarButton.IMAGE, RichTextToolbarButton.TEXT_STYLE)
        setRightActionEnabled(true)
    }

    /**
     * Returning true lets the screen close; returning false means the exit confirmation has been
     * scheduled instead.
     */
    override fun canFinish(): Boolean {
        val intentCategory = intentOption?.intentCategory
        // Group intros without changes may be left right away
        when (intentCategory) {
            RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_GROUP_INTRO, RichTextEditorIntentOption.RichTextEditorIntentCategory.EDIT_GROUP_INTRO -> {
                var notAllowBack = editorChangeDetector?.hasChanges() ?: false
                if (!notAllowBack) {
                    return true
                }
            }
            else -> {
            }
        }
        // Beyond the intro shortcut, an empty editor always blocks exit, and otherwise only
        // unsaved changes do. For example, an intro with changes reaches this point and is blocked
        // whether or not it is empty. A null change detector counts as no changes.
        val notAllowBack = if (!editor.visualEditor.isEmptyContent) editorChangeDetector?.hasChanges() ?: false
        else true

        Log.e("TAG", "notAllowBack: $notAllowBack")
        if (notAllowBack) {
            // Posting defers the dialog until the current back handling has returned.
            Handler().post { showExitConfirmDialog() }
            return false
        }
        else return true
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only the top-bar confirm button is handled here, after the base class has processed the
        // click.
        if (v?.id == R.id.topbar_right_action_view) {
            val content = parseEditorContent()
            // The parsed content's fourth.second is read as the image count. Up to 20 images go on
            // to validation; 21 or more show the limit toast and return nothing to the caller.
            val imageCount = content.fourth.second
            if (imageCount <= 20) {
                if (!validateContent()) {
                    return
                }
                // The result is reported back only after validateContent passes.
                tellParentEditorResult(true)
            }
            else {
                ToastUtils.showShort(this, getString(R.string.cc_group_intro_image_max_text, 20))
            }
        }
    }

    private fun showLastEditorContent() {
        // The watcher is installed only when display finishes with status 0, and the completion
        // event is turned off after the first callback whatever the status.
        editor.visualEditor.observeDisplayHtmlCompleted { status: Int ->
            if (status == 0) {
                initTextWatcher()
            }
            editor.visualEditor.enableDisplayHtmlCompletedEvent = false
        }?.let { addDisposable(this, it) }
        // Reads what start cached for this exact option; missing content gives an empty body.
        val content = RichTextDataCache.getContent(intentOption)
        var bodyHtml: String = content?.bodyHtml ?: ""
        when (intentOption?.intentCategory) {
            // A new intro starts from the default template text
            RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_GROUP_INTRO -> if (bodyHtml.isEmpty()) {
                bodyHtml = getString(R.string.cc_group_intro_edit_default_text, getString(R.string.cc_group_intro_edit_default_hint))
            }
            else -> {
            }
        }
        editor.visualEditor.setHtml(bodyHtml)
        editor.refresh()
    }

    companion object {

        /**
         * The option's unique id is the current time in milliseconds, so each launch caches its
         * content under a new key before the activity starts.
         */
        fun start(context: Context, businessId: Long, content: RichTextEditorContent?, optionCategory: RichTextEditorIntentOption.RichTextEditorIntentCategory, fragment: Fragment? = null) {
            val option = RichTextEditorIntentOption.RichTextEditorIntentOptionBuilder().setIntentCategory(optionCategory).setBusinessId(businessId).setUniqueDataId(System.currentTimeMillis().toString()).build()
            RichTextDataCache.cacheContent(option, content)
            launch(context, option, fragment)
        }

        private fun launch(context: Context, option: RichTextEditorIntentOption, fragment: Fragment? = null) {
            // Every caller uses the same request code, and the result goes back to whichever
            // fragment or activity started the screen.
            val requestCode = IntentExtras.getResultCodeSecond()
            val intent = Intent(context, GroupIntroRichEditActivity::class.java)
            intent.putExtra(IntentExtras.getIntentOptionKey(), option as Serializable)
            // A fragment takes precedence, and the open transition is applied to its host activity
            // only when the fragment is attached.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode)
                val activity = fragment.activity
                if (activity != null) {
                    ActivityNavigator.applyOpenTransition(activity)
                }
            }
            else if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
                ActivityNavigator.applyOpenTransition(context)
            }
            else {
                // A context that is not an activity cannot receive a result, so the screen starts
                // in a new task without a request code or transition.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

}
