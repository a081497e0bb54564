/*
 * Builds the header shown above search results: a history list, recommended groups, recommended
 * users and public accounts, each drawn by an adapter that reads a mutable list owned by this
 * view. updateSearchResults is the only way data comes in. It resets the group and user lists when
 * the keyword changes, stores the keyword, then refills each section and shows or hides it. Clicks
 * open screens through navigators fetched from ServiceLocator2, or start follow and unfollow
 * requests whose callbacks change the user list in place. Clicks and item binds also send
 * analytics events tagged with the stored keyword, the source label from setFrom and a shared
 * search request id.
 */
package com.quavivik.ralnotor.search.ui

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.Toast

import com.quavivik.ralnotor.business.person.`object`.PersonFollowResVo
import com.quavivik.ralnotor.business.tgroup.`object`.UserFollowRelationNotify
import com.quavivik.ralnotor.common.rxjava.exception.RxException
import com.quavivik.ralnotor.model.business.MessageVo
import com.quavivik.ralnotor.model.business.SearchHistoryVo
import com.quavivik.ralnotor.model.search.AutoCompleteData
import com.quavivik.ralnotor.model.search.GroupPropertyVo
import com.quavivik.ralnotor.model.search.PublicAccountVo
import com.quavivik.ralnotor.model.search.UserInfoVo
import com.quavivik.ralnotor.search.R
import com.quavivik.ralnotor.search.SearchRequestIdVo
import com.quavivik.ralnotor.widget.BottomItemDialog

import kotlin.jvm.JvmOverloads

import app.proto.BiEventBuilder
import app.proto.BoxNavigator
import app.proto.CallbackWrapper
import app.proto.FastClickChecker
import io.reactivex.functions.Consumer
import app.proto.GroupScreenNavigator
import app.proto.DeviceInfo5
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import app.proto.GroupInviteNavigator
import app.proto.GroupRecommendAdapter
import app.proto.LiveRouter
import app.proto.ProxyFactory
import app.proto.PublicAccountAdapter
import app.proto.AccountDataManager
import app.proto.UserManager
import app.proto.RequestUtils
import app.proto.ResultCallback
import app.proto.SearchHistoryAdapter
import app.proto.SearchRequestHolder
import app.proto.ServiceLocator2
import app.proto.ToastUtils
import app.proto.UserSearchAdapter
import io.reactivex.Observable

class SearchHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var rootView: View

    private var userRecommendView: View? = null
    private var groupRecommendView: View? = null
    private var userRecyclerView: RecyclerView? = null
    private var groupRecyclerView: RecyclerView? = null
    private var publicAccountListView: ListView? = null
    private var historyListView: HJListView? = null

    private var userAdapter: UserSearchAdapter? = null
    private var groupAdapter: GroupRecommendAdapter? = null
    private var historyAdapter: SearchHistoryAdapter? = null
    private var publicAccountAdapter: PublicAccountAdapter? = null

    /**
     * Holds the group-status subscription made by openGroup, so release can cancel any that is
     * still running; clear() also lets the container accept new subscriptions afterwards.
     */
    private val disposables = CompositeDisposable()

    /**
     * These four lists are handed to the adapters by reference in initView, so they are only
     * cleared and refilled, never replaced; each refill is followed by a notify call.
     */
    private val userList = ArrayList<UserInfoVo>()
    private val groupList = ArrayList<GroupPropertyVo>()
    private val historyList = ArrayList<SearchHistoryVo>()
    private val publicAccountList = ArrayList<PublicAccountVo>()

    /**
     * Starts as "" and is only ever given non-null keywords, which is why the click and bind
     * handlers can use searchKey!! without a null check.
     */
    private var searchKey: String? = ""

    /**
     * Chooses the fromSource label sent with every analytics event; setFrom sets it, and it stays
     * 0 until then.
     */
    private var source: Int = 0
    /**
     * Receives the index and stored content of a tapped history entry, so the host can run that
     * search again.
     */
    var mOnSearchListener: ((Int, String) -> Unit)? = null

    init {
        // attachToRoot is true, so the layout becomes a child of this FrameLayout, and rootView is
        // this view itself rather than the layout's own root.
        rootView = LayoutInflater.from(context).inflate(R.layout.cc_search_header, this, true)
        initView(rootView)
    }

    /**
     * Wires each section's view, adapter and listeners once; the listeners read the shared lists
     * and searchKey when they fire, not when they are set.
     */
    private fun initView(view: View) {
        historyAdapter = SearchHistoryAdapter(context, historyList)
        historyListView = view.findViewById(R.id.lv_history)
        historyListView?.apply {
            setAdapter(historyAdapter)
            // Positions outside 0 until size are ignored; for example, with 3 entries a position
            // of 3 or -1 does nothing.
            setOnItemClickListener { _, _, position, _ ->
                if (position < 0 || position >= historyList.size)
                    return@setOnItemClickListener
                mOnSearchListener?.invoke(position, historyList[position].content)
            }
        }

        groupRecommendView = view.findViewById(R.id.rl_group_recommend)
        groupRecyclerView = view.findViewById(R.id.rv_group_list)
        // Both recycler views use a vertical LinearLayoutManager, so recommended items stack in
        // one column.
        groupRecyclerView!!.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        groupAdapter = GroupRecommendAdapter(groupList)
        // A group tap does two independent things: it starts the asynchronous status check in
        // openGroup, and it reports the click at once with the group's dataSource.
        groupAdapter?.clickListener = { data ->
            openGroup(data.groupId)
            reportGroupClickEvent(searchKey!!, data.groupId, data.dataSource)
        }
        // Fires whenever the adapter binds a group, so a show event can be sent again for the same
        // group if its row is rebound.
        groupAdapter?.bindCallback = { data ->
            reportGroupShow(searchKey!!, data.groupId, data.dataSource)
        }
        groupRecyclerView!!.adapter = groupAdapter

        userRecommendView = view.findViewById(R.id.rl_user_recommend)
        userRecyclerView = view.findViewById(R.id.rv_user_list)
        userRecyclerView!!.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        userAdapter = UserSearchAdapter(userList)
        // The adapter gives both the row position and the item; onRelationClick passes the
        // position on so the follow or unfollow result can refresh just that row.
        userAdapter?.setOnRelationClickListener { position, item -> onRelationClick(item.userId, item.relationStatus, position) }
        userAdapter?.setOnUserClickListener { item ->
            if (!DeviceInfo5.hasAnyNetworkConnection(context)) {
                ToastUtils.createToast(context, context.resources.getString(R.string.cc_search_load_net_error), Toast.LENGTH_SHORT).show()
                return@setOnUserClickListener
            }
            if (FastClickChecker.isFastClick())
                return@setOnUserClickListener

            // The navigator may be absent from ServiceLocator2, in which case no page opens, but
            // the click is still reported.
            val router: BoxNavigator? = ServiceLocator2.getInstance().getService(BoxNavigator::class.java)
            router?.openHomepage(context, item.userId.toLong(), 23, false)
            reportPeopleClickEvent(searchKey!!, item.userId, item.dataSource)
        }
        userAdapter?.setOnUserShowListener { item ->
            reportPeopleShow(searchKey!!, item.userId, item.dataSource)
        }
        userRecyclerView!!.adapter = userAdapter

        publicAccountListView = view.findViewById(R.id.lv_public_account)
        publicAccountAdapter = PublicAccountAdapter(context, publicAccountList)
        publicAccountListView!!.adapter = publicAccountAdapter
        // Uses the same bounds check as the history list, then opens a chat for the account with
        // fixed domain and category values from MessageVo.
        publicAccountListView!!.setOnItemClickListener { _, _, position, _ ->
            if (position < 0 || position >= publicAccountList.size)
                return@setOnItemClickListener
            val router = ServiceLocator2.getInstance().getService(GroupScreenNavigator::class.java)
            router?.openUserChat(context, publicAccountList[position].accountId, MessageVo.DOMAIN.Study.getValue(), MessageVo.CATEGORY.Study.getValue())
            reportNotifyClick(searchKey!!)
        }
    }

    /**
     * The value is only read when an event is sent, so calling this at any time affects later
     * events only.
     */
    fun setFrom(from: Int) {
        source = from
    }

    /**
     * Cancels any group-status subscriptions still pending, so their handlers cannot show toasts
     * or open screens later.
     */
    fun release() {
        disposables.clear()
        historyListView?.setOnItemClickListener(null)
        groupRecommendView?.setOnClickListener(null)
        userRecommendView?.setOnClickListener(null)
    }

    /**
     * rootView is this view, so GONE hides the whole header and takes it out of layout.
     */
    fun setVisible(visible: Boolean) {
        rootView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Clearing on a keyword change matters because updateGroups and updateUsers return early when
     * results are null. Going from "a" to "ab" with null results leaves both sections empty and
     * hidden, while a repeat of "a" with null results keeps the old rows.
     */
    fun updateSearchResults(keyword: String, results: AutoCompleteData?, history: List<SearchHistoryVo>) {
        if (searchKey != keyword) {
            groupList.clear()
            userList.clear()
            groupAdapter?.notifyDataSetChanged()
            userAdapter?.notifyDataSetChanged()
            groupRecommendView?.visibility = View.GONE
            userRecommendView?.visibility = View.GONE
        }
        // Set before the section updates, so handlers that fire afterwards report the new keyword.
        searchKey = keyword

        // The order of the section updates matters little, since each one touches only its own
        // list and view.
        updateGroups(keyword, results)
        updateUsers(keyword, results)
        updateHistory(history)
        updatePublicAccounts(results)
    }

    /**
     * History is always replaced, even with an empty list; its visibility is never changed here.
     */
    private fun updateHistory(history: List<SearchHistoryVo>) {
        historyList.clear()
        historyList.addAll(history)
        historyAdapter?.notifyDataSetChanged()
    }

    private fun updatePublicAccounts(autoCompleteData: AutoCompleteData?) {
        // On null or empty data the section is hidden but its list is not cleared, so old rows
        // come back only after the next refill.
        if (autoCompleteData == null || autoCompleteData.publicAccounts == null || autoCompleteData!!.publicAccounts!!.size <= 0) {
            publicAccountListView?.visibility = View.GONE
            return
        }

        publicAccountList.clear()
        publicAccountList.addAll(autoCompleteData!!.publicAccounts!!)
        publicAccountAdapter?.notifyDataSetChanged()
        publicAccountListView?.visibility = View.VISIBLE
    }

    private fun updateGroups(keyword: String, event: AutoCompleteData?) {
        if (event == null) return

        // A non-empty group list replaces the rows and the highlight keyword; an empty or null
        // list only hides the section and leaves the old rows in the adapter.
        if (event.groups != null && event.groups!!.size > 0) {
            groupList.clear()
            groupList.addAll(event.groups!!)
            groupAdapter?.keyword = keyword
            groupAdapter?.notifyDataSetChanged()
            groupRecommendView!!.visibility = View.VISIBLE
        } else {
            groupRecommendView!!.visibility = View.GONE
        }
    }

    /**
     * Follows the same rules as updateGroups, but for users and their keyword highlight.
     */
    private fun updateUsers(keyword: String, event: AutoCompleteData?) {
        if (event == null) return

        if (event.users != null && event.users!!.size > 0) {
            userList.clear()
            userList.addAll(event.users!!)
            userAdapter?.setKeyword(keyword)
            userAdapter?.notifyDataSetChanged()
            userRecommendView!!.visibility = View.VISIBLE
        } else {
            userRecommendView!!.visibility = View.GONE
        }
    }

    /**
     * True when either recommendation section is showing; public accounts and history are not
     * counted.
     */
    val isRecommendVisible: Boolean
        get() = userRecommendView!!.visibility == View.VISIBLE || groupRecommendView!!.visibility == View.VISIBLE

    /**
     * Without a login token, the tap only opens login. Any relation value other than 1 or 3
     * follows right away and reports the click, but no click event is sent on the unfollow path.
     */
    private fun onRelationClick(userId: Int, relation: Int, position: Int) {
        val manager = UserManager.getInstance()
        if (!manager.hasLoginToken()) {
            openLogin()
        } else if (relation == 1 || relation == 3) {
            // Relation states 1 and 3 ask for unfollow confirmation
            showUnfollowDialog(userId, position)
        } else {
            followUser(userId, position)
            reportFollowClick(searchKey!!, userId)
        }
    }

    /**
     * Only item 0 of the confirmation array starts the unfollow; any other choice just closes the
     * dialog.
     */
    private fun showUnfollowDialog(userId: Int, position: Int) {
        val builder = BottomItemDialog.Builder()
        builder.setContext(context)
                .setTitle(context.resources.getString(R.string.cc_search_unfollow_tip))
                .setItems(resources.getStringArray(R.array.cc_search_unfollow_confirm))
                .setLineHeight(5).setOnItemClickListener { which -> if (which == 0) unfollowUser(userId, position) }
        val dialog = builder.build()
        dialog.show()
    }

    private fun followUser(userId: Int, position: Int) {
        val manager = UserManager.getInstance()
        // Falls back to "" without a token, though onRelationClick only reaches here when a token
        // exists.
        val userToken = if (manager.hasLoginToken())
            AccountDataManager.getInstance().getUserToken()
        else
            ""
        // The callback is wrapped by CallbackWrapper before the proxy call; its onSuccess hands
        // the result to onFollowResult.
        ProxyFactory.getInstance().getUserRelationProxy().follow(userToken, userId, CallbackWrapper.wrap(object : ResultCallback<PersonFollowResVo?> {
            override fun onSuccess(result: PersonFollowResVo?) {
                onFollowResult(result, userId, position)
            }

            // Shows the server's reason when it is non-empty, or else the generic follow-failure
            // string.
            override fun onFailure(code: Int?, reason: String?) {
                if (!TextUtils.isEmpty(reason))
                    ToastUtils.createToast(context, reason, Toast.LENGTH_SHORT).show()
                else
                    ToastUtils.createToast(context, context.resources.getString(R.string.cc_search_follow_fail), Toast.LENGTH_SHORT).show()
            }
        }))
    }

    /**
     * A null result counts as failure. Otherwise the first user with a matching id takes the new
     * relation state, the tapped row is redrawn with payload true, and the change is broadcast
     * through the notify proxy.
     */
    private fun onFollowResult(result: PersonFollowResVo?, userId: Int, position: Int) {
        if (result != null) {
            for (item in userList) {
                if (item.userId == userId) {
                    item.relationStatus = result.relationState
                    break
                }
            }
            userAdapter?.notifyItemChanged(position, true)

            val notify = UserFollowRelationNotify()
            notify.setUserId(userId)
            notify.setRelationState(result.relationState)
            ProxyFactory.getInstance().getNotifyProxy().postUserFollowRelation(notify)
        } else {
            ToastUtils.createToast(context, context.resources.getString(R.string.cc_search_follow_fail), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Mirrors followUser, but any failure shows the fixed unfollow-failure string and ignores the
     * server's reason.
     */
    private fun unfollowUser(userId: Int, position: Int) {
        val manager = UserManager.getInstance()
        val userToken = if (manager.hasLoginToken())
            AccountDataManager.getInstance().getUserToken()
        else
            ""

        ProxyFactory.getInstance().getUserRelationProxy().unfollow(userToken, userId, CallbackWrapper.wrap(object : ResultCallback<Int?> {
            override fun onSuccess(result: Int?) {
                onUnfollowResult(result, userId, position)
            }

            override fun onFailure(code: Int?, reason: String?) {
                ToastUtils.createToast(context, context.resources.getString(R.string.cc_search_unfollow_fail), Toast.LENGTH_SHORT).show()
            }
        }))
    }

    private fun onUnfollowResult(result: Int?, userId: Int, position: Int) {
        // Only a non-null, non-negative relation state counts as success; for example, -1 takes
        // the failure toast path.
        if (result != null && result >= 0) {
            for (item in userList) {
                if (item.userId == userId) {
                    item.relationStatus = result
                    break
                }
            }
            userAdapter?.notifyItemChanged(position, true)

            val notify = UserFollowRelationNotify()
            notify.setUserId(userId)
            // The null check above has already passed, so this cast cannot fail.
            notify.setRelationState(result as Int)
            ProxyFactory.getInstance().getNotifyProxy().postUserFollowRelation(notify)
        } else {
            ToastUtils.createToast(context, context.resources.getString(R.string.cc_search_unfollow_fail), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * StatusObservable emits the group's status and the two Consumers take it; the disposable is
     * kept so release can cancel it.
     */
    private fun openGroup(groupId: Int) {
        val res: Disposable = Observable.create(StatusObservable(groupId)).subscribe(
                Consumer<Int> { status -> handleGroupStatus(status, groupId) },
                Consumer<Throwable> { throwable -> handleGroupError(throwable) })

        disposables.add(res)
    }

    /**
     * Status 2 shows a toast, status 18 opens the invite navigator, and any other value opens the
     * group screen.
     */
    private fun handleGroupStatus(status: Int?, groupId: Int) {
        if (status == 2) {
            ToastUtils.createToast(context, context.getString(R.string.cc_search_group_not_exist), Toast.LENGTH_SHORT).show()
        } else if (status == 18) {
            val router = ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
            router?.openGroupInvite(context, groupId)
        } else {
            val router: GroupScreenNavigator? = ServiceLocator2.getInstance().getService(GroupScreenNavigator::class.java)
            router?.openGroupComponent(context, groupId.toLong())
        }
    }

    private fun handleGroupError(throwable: Throwable) {
        // Errors that are not an RxException are dropped without any message.
        if (throwable is RxException) {
            val exception = throwable
            // Three result codes have their own toasts, and every other code falls back to one
            // generic string.
            when (exception.result) {
                -20001 -> ToastUtils.createToast(context, context.getString(R.string.logic_network_error), Toast.LENGTH_SHORT).show()
                -10002 -> ToastUtils.createToast(context, context.getString(R.string.cc_search_action_fail_tip), Toast.LENGTH_SHORT).show()
                -200 -> ToastUtils.createToast(context, context.getString(R.string.cc_search_error_try_later), Toast.LENGTH_SHORT).show()
                else -> ToastUtils.createToast(context, context.getString(R.string.cc_search_scheme_error_right_testing), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openLogin() {
        UserManager.getInstance().login(context, false, null)
    }

    /**
     * Values 0 and 2 to 5 map to fixed labels; 1 or any other value gives an empty string.
     */
    private val fromSource: String
        get() = when (source) {
            0 -> "find"
            2 -> "RalnoTor"
            3 -> "add_cc"
            4 -> "contact"
            5 -> "add_contact"
            else -> ""
        }

    /**
     * The id lives in the shared SearchRequestHolder, not in this view. The first event creates it
     * from a fresh UUID and the current searchKey, and later events reuse it even after the
     * keyword changes, because this view never resets it.
     */
    private val searchRequestId: String
        get() {
            var requestIdVo = SearchRequestHolder.getInstance().requestId
            if (requestIdVo == null) {
                val requestId = RequestUtils.generateUuid()
                requestIdVo = SearchRequestIdVo()
                requestIdVo.searchKey = searchKey
                requestIdVo.searchRequestId = requestId
                SearchRequestHolder.getInstance().requestId = requestIdVo
            }
            return requestIdVo.searchRequestId
        }

    /**
     * All report methods build one event through BiEventBuilder and send it with commit(); each
     * uses the same from and SrequestId values.
     */
    private fun reportGroupClickEvent(search: String, groupId: Int, source: Int) {
        BiEventBuilder.getInstance().begin(context, "search_recommend_group_click")
                .addParam("keyword", search)
                .addParam("groupid", groupId)
                .addParam("from", fromSource)
                .addParam("SrequestId", searchRequestId)
                .addParam("datasource", source)
                .commit()
    }

    /**
     * Same fields as the group click event, with peopleid in place of groupid.
     */
    private fun reportPeopleClickEvent(search: String, peopleId: Int, source: Int) {
        BiEventBuilder.getInstance().begin(context, "search_recommend_people_click")
                .addParam("keyword", search)
                .addParam("peopleid", peopleId)
                .addParam("from", fromSource)
                .addParam("SrequestId", searchRequestId)
                .addParam("datasource", source)
                .commit()
    }

    /**
     * Sent only on the direct follow path and carries the fixed status "recommendpage".
     */
    private fun reportFollowClick(search: String, peopleId: Int) {
        BiEventBuilder.getInstance().begin(context, "search_followpeople_click")
                .addParam("keyword", search)
                .addParam("peopleid", peopleId)
                .addParam("status", "recommendpage")
                .addParam("from", fromSource)
                .addParam("SrequestId", searchRequestId)
                .commit()
    }

    /**
     * Triggered from the group adapter's bind callback rather than from a tap.
     */
    private fun reportGroupShow(search: String, groupId: Int, source: Int) {
        BiEventBuilder.getInstance().begin(context, "search_recommend_group_show")
                .addParam("keyword", search)
                .addParam("groupid", groupId)
                .addParam("from", fromSource)
                .addParam("SrequestId", searchRequestId)
                .addParam("datasource", source)
                .commit()
    }

    /**
     * Triggered from the user adapter's show listener; the user id is sent both as peopleid and as
     * index.
     */
    private fun reportPeopleShow(search: String, peopleId: Int, source: Int) {
        BiEventBuilder.getInstance().begin(context, "search_recommend_people_show")
                .addParam("keyword", search)
                .addParam("peopleid", peopleId)
                .addParam("index", peopleId)
                .addParam("from", fromSource)
                .addParam("SrequestId", searchRequestId)
                .addParam("datasource", source)
                .commit()
    }

    /**
     * Triggered when a public account is tapped; it carries no account id, only the keyword and
     * shared fields.
     */
    private fun reportNotifyClick(search: String) {
        BiEventBuilder.getInstance().begin(context, "search_recommend_tongzhijun_click")
                .addParam("keyword", search)
                .addParam("from", fromSource)
                .addParam("SrequestId", searchRequestId)
                .commit()
    }
}
