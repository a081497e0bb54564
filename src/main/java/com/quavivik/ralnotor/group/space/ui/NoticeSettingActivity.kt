/*
 * Lets the user switch a notice on or off and edit its title and link, starting from values passed
 * in the launching intent. initViews copies those values into both the initial and the current
 * fields. After that, the text watchers and the select toggle change only the current fields, and
 * each change calls refreshConfirmEnabled to recompute whether the action text is enabled. Back,
 * from the button or the key, compares current values with initial ones and either finishes at
 * once or asks through a dialog. submitResult returns a Triple of selected, title and link, with
 * title and link blanked when the notice is off.
 */
package com.quavivik.ralnotor.group.space.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.uikit.AbstractActivity
import app.proto.ActivityNavigator
import app.proto.AlertDialog2
import app.proto.CjkWeightedLengthFilter
import app.proto.IntentExtras
import app.proto.ScreenUtils
import app.proto.StatusBarUtil

class NoticeSettingActivity : AbstractActivity(), View.OnClickListener {

    private lateinit var imageBack: ImageView
    private lateinit var textAction: TextView
    private lateinit var imageSelect: ImageView
    private lateinit var linearContainer: LinearLayout
    private lateinit var editTitle: EditText
    private lateinit var editLink: EditText
    /**
     * This filter array is applied only to the title field, so the link field has no length
     * filter.
     */
    private val inputFilters: Array<InputFilter> = arrayOf(CjkWeightedLengthFilter(12))
    /**
     * The initial fields keep the launch values. They are compared with the current fields to
     * detect unsaved edits and to decide whether confirm is enabled.
     */
    private var initialSelected = false
    private var initialTitle = ""
    private var initialLink = ""
    private var selected = false
    private var title = ""
    private var link = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_space_notice_setting_activity)
        initViews()
    }

    private fun initViews() {
        imageBack = findViewById(R.id.image_back)!!
        textAction = findViewById(R.id.text_action)!!
        imageSelect = findViewById(R.id.image_select)!!
        linearContainer = findViewById(R.id.ll_notice_setting_open_container)!!
        editTitle = findViewById(R.id.edit_title_input)!!
        editLink = findViewById(R.id.edit_link_input)!!

        // The resource default is used when the intent has no title. The block below also replaces
        // an empty passed title with it, so initialTitle is never empty.
        title = getString(R.string.cc_group_space_zone_notice_setting_activity_link_title_go)
        initialSelected = intent.extras?.getBoolean("notice_select") ?: false
        initialTitle = intent.extras?.getString("notice_title") ?: title
        initialLink = intent.extras?.getString("notice_link") ?: ""

        if (!TextUtils.isEmpty(initialTitle)) {
            title = initialTitle
        } else {
            initialTitle = title
        }
        // The text is set before the watchers are attached, so these calls do not trigger
        // refreshConfirmEnabled; the later updateLinkSection call runs it once instead.
        editTitle.setText(initialTitle)
        link = initialLink
        editLink.setText(initialLink)
        selected = initialSelected
        imageSelect.isSelected = initialSelected
        // This also shows or hides the link section and the keyboard to match the launch
        // selection.
        updateLinkSection()

        imageBack.setOnClickListener(this)
        textAction.setOnClickListener(this)
        imageSelect.setOnClickListener(this)

        // The filter is attached after the initial title is set, so only later edits to the title
        // pass through it.
        editTitle.filters = inputFilters
        editTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                title = editable?.toString() ?: ""
                refreshConfirmEnabled()
            }
        })
        editLink.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                link = editable?.toString() ?: ""
                refreshConfirmEnabled()
            }
        })

        if (ScreenUtils.isEnabled()) {
            StatusBarUtil.applyTopPadding(findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0))
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.image_back -> {
                handleBack()
            }
            R.id.text_action -> {
                submitResult()
            }
            R.id.image_select -> {
                // The view state is flipped first, and updateLinkSection then copies it into
                // selected.
                imageSelect.isSelected = !imageSelect.isSelected
                updateLinkSection()
            }
        }
    }

    /**
     * The hardware back key goes through the same unsaved-edit check as the back image. Returning
     * true consumes the key, so the default back handling does not also run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun handleBack() {
        // For example, if the notice starts off and the user switches it on and then off again
        // without editing, all three values match their initial ones and the screen closes without
        // a dialog.
        if ((selected == initialSelected)
                && TextUtils.equals(title, initialTitle)
                && TextUtils.equals(link, initialLink)) {
            finish()
            ActivityNavigator.afterFinish(this)
        } else {
            showExitDialog()
        }
    }

    private fun showExitDialog() {
        val u = AlertDialog2.AlertBuilder()
        u.setMessage(getString(R.string.cc_group_space_notice_exit_alert_message))
                .setSureText(getString(R.string.cc_group_space_notice_exit_alert_bt_exit))
                .setCancelText(getString(R.string.cc_group_space_notice_exit_alert_bt_continue))
                .setListener(object : AlertDialog2.AlertListener {
                    // The "exit" button saves and returns the current values when confirm would
                    // accept them; otherwise it leaves without a result.
                    override fun onSureClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        if (textAction.isEnabled) {
                            submitResult()
                        } else {
                            finish()
                            ActivityNavigator.afterFinish(this@NoticeSettingActivity)
                        }
                    }

                    // This button closes the screen without setting a result, and unlike the other
                    // exits it does not call ActivityNavigator.afterFinish.
                    override fun onCancelClick(dialog: DialogInterface) {
                        dialog.dismiss()
                        finish()
                    }
                })
        u.create(this).show()
    }

    /**
     * With selected false the result is Triple(false, "", "") whatever was typed; with selected
     * true and title "Go" and link "x" it is Triple(true, "Go", "x").
     */
    private fun submitResult() {
        val result = Triple(
                selected,
                if (selected) title else "",
                if (selected) link else ""
        )
        val intent = Intent()
        intent.putExtra(IntentExtras.getResultDataKey(), result)
        setResult(Activity.RESULT_OK, intent)
        finish()
        ActivityNavigator.afterFinish(this)
    }

    /**
     * The selected field is re-read from the view here, so the toggle and any programmatic
     * isSelected change must be followed by this call.
     */
    private fun updateLinkSection() {
        selected = imageSelect.isSelected
        if (selected) {
            showKeyboard()
            linearContainer.visibility = View.VISIBLE
        } else {
            hideKeyboard()
            linearContainer.visibility = View.GONE
            editLink.clearFocus()
            editTitle.clearFocus()
        }
        refreshConfirmEnabled()
    }

    private fun showKeyboard() {
        // The link field is focused before showSoftInput because the input method attaches to the
        // focused view.
        editLink.requestFocus()
        val service = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        service.showSoftInput(editLink, 0)
    }

    private fun hideKeyboard() {
        val service = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
        service.hideSoftInputFromWindow(editLink.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // Confirm is enabled when the notice was switched off, or when a non-empty title and link differ from the initial ones
    private fun refreshConfirmEnabled() {
        // For example, starting selected and switching off enables confirm. Starting unselected,
        // switching on with the default title and an empty link keeps it disabled until a link is
        // typed. Reopening with unchanged title and link while selected also keeps it disabled.
        textAction.isEnabled = (!selected && initialSelected) ||
                (selected
                        && !TextUtils.isEmpty(title)
                        && !TextUtils.isEmpty(link)
                        && (!TextUtils.equals(title, initialTitle) || !TextUtils.equals(link, initialLink)))
    }
}
