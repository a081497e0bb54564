/*
 * Loads the user's groups in the background and filters them locally as the host passes in search
 * text, showing matches in a list under an empty-state header. loadGroupsAsync turns each group
 * into a BuddyVo with a searchable pinyin string, sorts the list and posts it to
 * SearchMessageHandler. The handler copies the list into allBuddies, sets searchPending and
 * filters for any keyword typed meanwhile. Until then, onSearchTextChanged only toggles the
 * progress bar. Tapping a result checks the group's status, then opens the group or the invite
 * screen, or shows a toast.
 */
package com.quavivik.ralnotor.search.ui

import app.proto.ServiceLocator2
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import com.quavivik.ralnotor.model.business.BuddyVo
import com.quavivik.ralnotor.search.R
import com.quavivik.ralnotor.uikit.AbstractFragment
import app.proto.BiEventBuilder
import app.proto.AnalyticsTracker
import app.proto.BuddyAdapter
import app.proto.UserManager
import app.proto.CallbackWrapper
import app.proto.GroupScreenNavigator
import app.proto.ExecutorManager
import app.proto.GroupInviteNavigator
import app.proto.PinyinComparator
import app.proto.PinyinUtils
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.SearchTextListener
import app.proto.ServiceLocator
import app.proto.ToastUtils
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * 公司群搜索
 */
class CompanyLocalSearchFragment : AbstractFragment(), View.OnClickListener, View.OnTouchListener {
    /**
     * Host listener, used only to hide the keyboard; cleared in onDestroyView so a destroyed view
     * cannot reach it.
     */
    private var callback: SearchTextListener? = null
    /**
     * Overwritten from the "from" argument in readArguments; getPositionName maps it to the
     * analytics "position" value.
     */
    private var fromType = 2
    private var listView: ListView? = null
    private var headerView: View? = null
    private var headerLayout: RelativeLayout? = null
    private var contentLayout: RelativeLayout? = null
    private var progressBar: ProgressBar? = null

    /**
     * Stays false until the handler has received the group list; while false, text changes cannot
     * filter because allBuddies is not filled yet.
     */
    internal var searchPending = false

    private var pinyinComparator: PinyinComparator? = null
    private lateinit var mAdapter: BuddyAdapter
    /**
     * The only message code the handler acts on; it carries the group list, or no object when
     * there are no groups.
     */
    internal val filterMessage = 0x02

    /**
     * Last text from onSearchTextChanged; it drives filtering, the empty-state header and the
     * keyword sent with analytics events.
     */
    private var keyword = ""

    // 分隔符
    val separator = ","

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so loadGroups,
     * running on an executor thread, hands its results to that thread.
     */
    private val handler = SearchMessageHandler()
    /**
     * Full sorted group list; filtering reads it and never changes it.
     */
    private val allBuddies: MutableList<BuddyVo> = ArrayList()
    /**
     * The adapter holds this same list instance, so it is changed only in place (clear/addAll),
     * followed by notifyDataSetChanged.
     */
    internal val filteredBuddies: MutableList<BuddyVo> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.cc_search_fragment_company_local_search, container, false)
        headerView = inflater.inflate(R.layout.cc_search_for_class_header, null)
        headerLayout = headerView?.findViewById(R.id.rl_search_header)
        listView = v?.findViewById(R.id.local_search_listView)
        contentLayout = v?.findViewById(R.id.rl_content)
        progressBar = v?.findViewById(R.id.local_search_progress)
        // The header takes list position 0, which the click handler and trackSearchResultClick
        // depend on.
        listView?.addHeaderView(headerView)
        contentLayout?.setOnClickListener(this)
        mAdapter = BuddyAdapter(context!!, filteredBuddies)
        listView?.adapter = mAdapter
        listView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position 0 is the header view
                if (position != 0 && filteredBuddies.size > 0 && filteredBuddies.size > position - 1) {
                    val friendVo = filteredBuddies[position - 1]
                    joinGroup(friendVo.buddyId)
                    // The list position is sent as the result's rank, so the first result reports
                    // 1.
                    trackSearchResultClick(friendVo.buddyId, position, "group")
                }
            }
        }
        listView?.setOnTouchListener(this)
        // Arguments are read before the search-bar event so that event carries the requested
        // position.
        readArguments()
        trackSearchBarClick()
        loadGroupsAsync()
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callback = null
    }

    fun setCallback(callback: SearchTextListener?) {
        this.callback = callback
    }

    fun setFromType(fromType: Int) {
        this.fromType = fromType
    }

    fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    fun onSearchTextChanged(s: Editable) {
        keyword = s.toString()
        if (!searchPending) {
            if (!TextUtils.isEmpty(keyword)) {
                progressBar?.visibility = View.VISIBLE
            } else {
                progressBar?.visibility = View.GONE
            }
        } else {
            progressBar?.visibility = View.GONE
            if (!TextUtils.isEmpty(keyword)) {
                // Groups are loaded, so filtering runs at once; clearing the text empties the
                // results instead of showing every group.
                filterBuddies()
            } else {
                filteredBuddies.clear()
                refreshList()
            }
        }
    }

    /**
     * Hides the keyboard only when a non-empty keyword matched nothing.
     */
    fun notifyIfNoResults() {
        if (!TextUtils.isEmpty(keyword) && filteredBuddies.size < 1) {
            notifyCallback()
        }
    }

    private fun notifyCallback() {
        if (callback != null) {
            callback!!.hideKeyboard()
        }
    }

    private fun readArguments() {
        // Falls back to 2 when the fragment has no arguments or no "from" entry.
        fromType = arguments?.getInt("from", 2) ?: 2
    }

    private fun loadGroupsAsync() {
        ExecutorManager.getInstance().executeCommon(object : Runnable {
            override fun run() {
                // An exception here is printed and swallowed; no message is posted, so
                // searchPending stays false and the progress bar keeps showing for a non-empty
                // keyword.
                try {
                    loadGroups()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    internal fun loadGroups() {
        val processor = ProxyFactory.getInstance()
        val talks = processor.groupProxy.groups
        if (talks != null && talks.size > 0) {
            val results: MutableList<BuddyVo> = ArrayList()
            for (groupVo in talks) {
                val friendVo = BuddyVo()
                friendVo.buddyId = groupVo.groupId.toInt()
                friendVo.nickName = groupVo.groupName
                friendVo.avatar = groupVo.groupAvatar
                friendVo.isCharge = groupVo.isCharge
                // The search string joins pinyin, name and id with the separator, so for a group
                // named N with id 12 and pinyin P it is "P,N,12", and a keyword can match any of
                // the three.
                if (!TextUtils.isEmpty(groupVo.groupName)) {
                    val pinyin = PinyinUtils.toPinyin(groupVo.groupName)
                    friendVo.pinyin = StringBuffer(pinyin)
                        .append(separator)
                        .append(friendVo.nickName)
                        .append(separator)
                        .append(groupVo.groupId)
                        .toString()
                } else {
                    // An empty string can only match an empty keyword, and filterBuddies skips
                    // blank keywords, so an unnamed group never matches through pinyin.
                    friendVo.pinyin = ""
                }
                results.add(friendVo)
            }
            sortBuddies(results)
            // Hands the sorted list to the handler's thread; allBuddies is only changed there.
            handler.obtainMessage(filterMessage, results).sendToTarget()
            return
        }
        // With no groups the message has no object, so allBuddies keeps its contents, but the
        // fragment still leaves the loading state.
        handler.sendEmptyMessage(filterMessage)
    }

    private fun sortBuddies(companys: List<BuddyVo>) {
        // Created on first use and reused for later sorts.
        if (pinyinComparator == null) {
            pinyinComparator = PinyinComparator()
        }
        // If sorting throws, the error is printed and the list is posted in its current order.
        try {
            Collections.sort(companys, pinyinComparator)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private inner class SearchMessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == filterMessage) {
                (msg.obj as? List<*>)?.let { list ->
                    allBuddies.clear()
                    // filterIsInstance drops any element that is not a BuddyVo.
                    allBuddies.addAll(list.filterIsInstance<BuddyVo>())
                }
                // Set after allBuddies is filled, so later text changes filter directly against
                // the loaded list.
                searchPending = true
                refreshIfSearching()
            }
        }
    }

    /**
     * Applies a keyword typed while loading; with an empty keyword it only hides the progress bar
     * and leaves the list as it was.
     */
    internal fun refreshIfSearching() {
        if (searchPending) {
            progressBar?.visibility = View.GONE
            if (!TextUtils.isEmpty(keyword)) {
                filterBuddies()
            }
        }
    }

    /**
     * Builds a fresh match list and then swaps it into filteredBuddies, so the adapter never sees
     * a partly built list.
     */
    private fun filterBuddies() {
        val filtered: MutableList<BuddyVo> = ArrayList()
        val len: Int = allBuddies.size
        for (i in 0 until len) {
            val buddyVo = allBuddies[i]

            // A keyword equal to the separator adds nothing, since every named group's search
            // string contains it; for the keyword " 12 " the trimmed, lowercased "12" matches ids
            // 12 and 112 alike.
            if (separator != keyword) {
                if (!TextUtils.isEmpty(keyword.trim())) {
                    if (buddyVo.pinyin != null && buddyVo.pinyin.contains(keyword.lowercase().trim())
                        || buddyVo.remarkPinyin != null && buddyVo.remarkPinyin.contains(keyword.lowercase().trim())
                    ) {
                        filtered.add(buddyVo)
                    }
                }
            }
        }
        filteredBuddies.clear()
        filteredBuddies.addAll(filtered)
        refreshList()
    }

    private fun refreshList() {
        mAdapter.notifyDataSetChanged()
        // The header acts as a no-results view: it is visible only when a non-empty keyword has no
        // matches.
        if (!TextUtils.isEmpty(keyword) && filteredBuddies.size < 1) {
            headerLayout?.visibility = View.VISIBLE
        } else {
            headerLayout?.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_content -> run { notifyCallback() }
        }
    }

    /**
     * Hides the keyboard as a touch starts; returning false lets the list still scroll and handle
     * item clicks.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> notifyCallback()
        }
        return false
    }

    /**
     * Values of fromType not listed here give an empty position string.
     */
    private fun getPositionName(): String {
        return when (fromType) {
            2 -> {
                "RalnoTor"
            }

            4 -> {
                "contact"
            }

            0 -> {
                "find"
            }

            3 -> {
                "add_cc"
            }

            5 -> {
                "add_contact"
            }

            7 -> {
                "fans"
            }

            else -> {
                ""
            }
        }
    }

    /**
     * 加入群 , 先检查状态
     *
     * @param groupId
     */
    internal fun joinGroup(groupId: Int) {
        val callback = object : ResultCallback<Int> {
            override fun onSuccess(status: Int?) {
                // Status 2 shows a toast, 18 opens the invite screen, and any other status,
                // including null, enters the group.
                when (status) {
                    2 -> {
                        // 群不存在
                        ToastUtils.createToast(
                            context,
                            getString(R.string.cc_search_group_not_exist),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    18 -> {
                        // 打开邀请页面
                        val activity = activity ?: return
                        // Activity.isDestroyed exists only from API 17, so older devices are
                        // checked with isFinishing alone.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (activity.isDestroyed) {
                                return
                            }
                        }
                        if (activity.isFinishing) {
                            return
                        }
                        val groupInviteNavigator = ServiceLocator2.getInstance().getService(
                            GroupInviteNavigator::class.java
                        )
                        groupInviteNavigator?.openGroupInvite(activity, groupId)
                    }

                    else -> {
                        enterGroup(groupId.toLong())
                    }
                }
            }

            override fun onFailure(code: Int?, error: String?) {
                // Each known failure code has its own message; any other code, including null,
                // falls back to a generic one.
                when (code) {
                    -20001 -> ToastUtils.createToast(
                        getHostContext(),
                        getHostContext().getString(R.string.logic_network_error),
                        Toast.LENGTH_SHORT
                    ).show()

                    -200 -> ToastUtils.createToast(
                        getHostContext(),
                        getHostContext().getString(R.string.cc_search_error_try_later),
                        Toast.LENGTH_SHORT
                    ).show()

                    -10002 -> ToastUtils.createToast(
                        getHostContext(),
                        getHostContext().getString(R.string.cc_search_action_fail_tip),
                        Toast.LENGTH_SHORT
                    ).show()

                    else -> ToastUtils.createToast(
                        getHostContext(),
                        getHostContext().getString(R.string.cc_search_scheme_error_right_testing),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        val katteProcessor = ProxyFactory.getInstance()
        // The status arrives asynchronously in the callback above, which decides what the tap
        // leads to.
        katteProcessor.getGroupProxy().checkGroupStatus(groupId, CallbackWrapper.wrap(callback))
    }

    /**
     * 进入群
     */
    internal fun enterGroup(groupId: Long) {
        // Opens nothing once the activity is gone or finishing, so a late status reply cannot
        // navigate from a dead screen.
        val activity = getActivity() ?: return
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed) {
                return
            }
        }
        if (activity.isFinishing) {
            return
        }

        // Hides the keyboard before leaving this screen for the group.
        notifyCallback()

        val contentService =
            ServiceLocator2.getInstance().getService(GroupScreenNavigator::class.java)
        contentService?.openGroupAuto(getActivity(), groupId)
    }

    private fun trackSearchBoxEnter() {
        val params = HashMap<String, Any?>()
        val user = UserManager.getInstance()
        params["userid"] = user.currentUid
        // An empty keyword is sent as an empty string.
        params["keyword"] = if (TextUtils.isEmpty(keyword)) "" else keyword
        params["position"] = getPositionName()
        params["type"] = "local"
        params["source"] = "android"
        AnalyticsTracker.onEvent(getContext(), "searchbutton_enter", params)
    }

    private fun trackSearchClick() {
        BiEventBuilder.getInstance()
            .begin(getContext(), "search_click")
            .addParam("searchcontent", if (TextUtils.isEmpty(keyword)) "" else keyword)
            .addParam("invitationcode", "failure")
            .commit()
    }

    /**
     * Sent once each time the view is created, after readArguments has set fromType.
     */
    private fun trackSearchBarClick() {
        val params = HashMap<String, Any?>()
        params["position"] = getPositionName()
        params["userid"] = UserManager.getInstance().currentUid
        params["type"] = "offline"
        params["source"] = "android"
        AnalyticsTracker.onEvent(getContext(), "searchbar_click", params)
    }

    /**
     * sort is the list position, classification the result kind; the click listener passes
     * "group".
     */
    internal fun trackSearchResultClick(contentId: Int, sort: Int, classification: String) {
        val params = HashMap<String, Any?>()
        params["position"] = getPositionName()
        params["userid"] = UserManager.getInstance().currentUid
        params["keyword"] = if (TextUtils.isEmpty(keyword)) "" else keyword
        params["contentid"] = contentId
        params["sort"] = sort
        params["type"] = "offline"
        params["classification"] = classification
        params["source"] = "android"
        AnalyticsTracker.onEvent(getContext(), "searchresult_click", params)
    }
}
