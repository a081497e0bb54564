/*
 * Lets the user pick an assignment from one of two AssignmentLibraryImportFragment instances: a
 * draft list and a search list, each in its own container. Typing in the search box switches to
 * search mode and sends the keyword to the search fragment. The clear button switches back to
 * draft mode and ends the search. Both fragments report selections to selectorChangeListener,
 * which enables the next-step button, and report scrolling to scrollStateListener, which hides the
 * keyboard. draftMode decides which fragment's selection is passed to AssignmentSettingActivity.
 */
package com.quavivik.ralnotor.group.space.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO
import com.quavivik.ralnotor.uikit.AbstractActivity

import app.proto.BiEventBuilder
import app.proto.FastClickChecker
import app.proto.ConcurrentPublisher
import app.proto.KeyboardUtil
import app.proto.Logger
import app.proto.ZoneUiNotifier

/**
 * 作业库
 */
class AssignmentLibraryImportActivity : AbstractActivity(), View.OnClickListener {
    private lateinit var searchEditText: EditText
    private lateinit var cancelView: View
    private lateinit var searchRootContainer: View
    private lateinit var nextStepView: TextView
    /**
     * Read from the "business" intent extra (default 0) and passed on unchanged when creating the
     * assignment.
     */
    private var businessId: Long = 0
    private lateinit var draftFragment: AssignmentLibraryImportFragment
    private lateinit var searchFragment: AssignmentLibraryImportFragment
    /**
     * Starts true, so the next step reads the draft fragment until typing switches to search mode.
     */
    private var draftMode: Boolean = true
    /**
     * While true, the text watcher returns early. It is set by the clear button and reset when the
     * search box gains focus.
     */
    private var searchActive: Boolean = false
    private lateinit var draftRootContainer: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_space_activity_assignment_library_import)
        businessId = intent.getLongExtra("business", 0)
        draftRootContainer = findViewById<View>(R.id.assignment_container_draft)!!
        searchRootContainer = findViewById<View>(R.id.assignment_container_search)!!
        nextStepView = findViewById<TextView>(R.id.text_assignment_next_step)!!
        nextStepView.setOnClickListener(this)
        // The false and true arguments choose the draft and search instances. Each is placed in
        // its own container with a separate transaction.
        draftFragment = AssignmentLibraryImportFragment.newInstance(false)
        draftFragment.itemSelectedListener = selectorChangeListener
        draftFragment.scrollStateListener = scrollStateListener
        supportFragmentManager.beginTransaction().replace(R.id.assignment_container_draft, draftFragment, "draft").commitAllowingStateLoss()
        searchFragment = AssignmentLibraryImportFragment.newInstance(true)
        searchFragment.itemSelectedListener = selectorChangeListener
        searchFragment.scrollStateListener = scrollStateListener
        supportFragmentManager.beginTransaction().replace(R.id.assignment_container_search, searchFragment, "search").commitAllowingStateLoss()
        searchEditText = findViewById<EditText>(R.id.search_edit)!!
        cancelView = findViewById<View>(R.id.input_clear_text)!!
        findViewById<View>(R.id.image_assignment_back)?.setOnClickListener(this)
        findViewById<View>(R.id.input_clear_text)?.setOnClickListener(this)
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The clear button is hidden only for non-null empty text. A null Editable leaves
                // it visible.
                cancelView.visibility = if (s != null && s.isEmpty()) View.GONE else View.VISIBLE
                // Otherwise, every text change runs showSearchMode again and starts a new search.
                if (searchActive) {
                    return
                }
                //切换成搜索模式
                showSearchMode()
                //根据关键字搜索
                searchFragment.searchKeyword(s?.toString() ?: "")
            }

        })
        // The second parameter is the focus flag. Gaining focus lets typing enter search mode
        // again and logs a search_assignment event.
        searchEditText.setOnFocusChangeListener { _, id ->
            if (id) {
                searchActive = false
                BiEventBuilder.getInstance().begin(this, "search_assignment").commit()
            }

        }
        ZoneUiNotifier.getInstance().subscribeType8(zoneNotifyListener)
        // The button stays disabled until one of the fragments reports a selection.
        setNextStepEnabled(false)
    }


    override fun onClick(v: View?) {
        // A fast repeated click is ignored for all three buttons.
        if (FastClickChecker.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.image_assignment_back -> {
                finish()
            }
            R.id.input_clear_text -> {
                // Must be set before setText(""). Otherwise the watcher that setText triggers
                // would switch straight back to search mode.
                searchActive = true
                searchEditText.setText("")
                searchEditText.clearFocus()
                KeyboardUtil.hideSoftInput(searchEditText)
                showDraftMode()
            }
            R.id.text_assignment_next_step -> {
                // Uses the selection of whichever fragment is currently shown. If nothing is
                // selected, the click is only logged.
                val result = if (draftMode) {
                    draftFragment.getSelectedItem()
                } else {
                    searchFragment.getSelectedItem()
                }
                if (result != null) {
                    AssignmentSettingActivity.startForCreate(this, result.id, businessId, result.type)
                } else {
                    Logger.d("nothing selector")
                }
            }
        }
    }

    /**
     * A null id gives "null" and disables the button. An id of 42 gives "42" and enables it.
     */
    private val selectorChangeListener: ((Long?) -> Unit) = {
        setNextStepEnabled(!TextUtils.isEmpty(it?.toString()))
    }

    /**
     * true means the list was scrolled.
     */
    private val scrollStateListener: (Boolean) -> Unit = {
        //如果滑动了，则把键盘屏蔽掉
        if (it) {
            searchEditText.clearFocus()
            KeyboardUtil.hideSoftInput(searchEditText)
        }
    }

    private fun setNextStepEnabled(enabled: Boolean) {
        nextStepView.isEnabled = enabled
        nextStepView.isActivated = enabled
    }

    private fun showDraftMode() {
        draftMode = true
        draftRootContainer.visibility = View.VISIBLE
        searchRootContainer.visibility = View.GONE
        searchFragment.endSearch()
        // Re-checks the button against the fragment now shown, so a selection in the other mode
        // does not keep it enabled.
        selectorChangeListener(draftFragment.getSelectedId())
    }

    private fun showSearchMode() {
        draftMode = false
        draftRootContainer.visibility = View.GONE
        searchRootContainer.visibility = View.VISIBLE
        selectorChangeListener(searchFragment.getSelectedId())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the subscribeType8 call in onCreate, using the same listener object.
        ZoneUiNotifier.getInstance().subscribeDefaultType8(zoneNotifyListener)

    }

    /**
     * A non-null notification whose makeType is 1000 closes this screen. Other notifications are
     * ignored.
     */
    private val zoneNotifyListener: ConcurrentPublisher.MessageObserver<ZoneNotifyVO?> = ConcurrentPublisher.MessageObserver { zoneNotifyVO ->
        if (zoneNotifyVO != null && zoneNotifyVO.makeType == 1000) {
            finish()
        }
    }
}
