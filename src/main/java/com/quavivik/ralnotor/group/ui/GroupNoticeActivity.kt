/*
 * Shows a paged list of group notices and lets the user open, accept or follow them, and keeps
 * rows in step with notices pushed from an observable. onCreate builds the views and sends the
 * first page request. Later pages come from the load-more footer, with lastOperationId as the
 * cursor and initialId marking the first request. Server results are copied into TGroupNoticeVo
 * items in noticeList, which the adapter shares, so every list change is followed by an adapter
 * notify call. Row clicks come back through GroupNoticeAdapter.OperateListener with the row index
 * read from the view tag.
 */
package com.quavivik.ralnotor.group.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.ralnotor.module.group.GroupOperationInfo
import com.ralnotor.module.group.OperationInfoObserver
import com.ralnotor.module.group.OperationInfoReadObserver
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupInviteProccessResVo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupNoticeVo
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import app.proto.UserManager
import app.proto.ActivityNavigator
import app.proto.AsyncTaskRunner
import app.proto.BiEventBuilder
import app.proto.BoxNavigator
import app.proto.CallbackWrapper
import app.proto.GroupScreenNavigator
import app.proto.DeviceInfo5
import app.proto.GroupInviteNavigator
import app.proto.GroupNoticeAdapter
import app.proto.GroupServiceImpl
import app.proto.JsonUtils2
import app.proto.Logger4
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.ServiceLocator2
import app.proto.TGroupNoticeObservable
import app.proto.ToastUtils
import java.util.ArrayList
import java.util.Observable
import java.util.Observer

/**
 * 群通知消息界面
 */
internal class GroupNoticeActivity : AbstractActivity(), GroupNoticeAdapter.OperateListener, Observer {
    /**群消息适配器*/
    private var adapter : GroupNoticeAdapter? = null

    /**
     * Switches between loading, content, empty and error views; its retry listener repeats the
     * page request from the current cursor.
     */
    private lateinit var loadingStatusLayout : LoadingStatusLayout
    /**上下拉刷新控件*/
    private lateinit var refreshLayout : PullRefreshLayout
    /**消息列表*/
    private lateinit var recyclerView : RecyclerView
    /**回退按钮*/
    private lateinit var backImageView : ImageView
    /**初始的 operationId，用于判断是否为第一次请求*/
    private var initialId : Long = 0L
    /**当前操作信息时的 operationId*/
    private var lastOperationId : Long = 0L
    /**群通知列表*/
    private val noticeList : MutableList<TGroupNoticeVo> = ArrayList()
    /**分页信息，每次请求数据的个数*/
    private var pageSize : Int = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_activity_notice)
        initViews()
        // Registers for pushed notice updates; onDestroy removes the same registration, so the two
        // calls must stay paired.
        addNoticeObserver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this removal the observable would keep a reference to the destroyed activity and
        // keep calling update on it.
        removeNoticeObserver()
    }

    /**
     * 添加观察者方法
     */
    private fun addNoticeObserver() {
        // Registers on the videoUsableState observable of the group UI proxy; update then acts
        // only when the notifying object is a TGroupNoticeObservable.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().videoUsableState.addObserver(this)
    }

    /**
     * 移除观察者方法
     */
    private fun removeNoticeObserver() {
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().videoUsableState.deleteObserver(this)
    }

    /**
     * 初始化方法
     */
    private fun initViews() {
        val context = this
        // The adapter receives noticeList itself, and the field is a val, so later changes to
        // noticeList show once the adapter is notified.
        adapter = GroupNoticeAdapter(context, noticeList)
        // Makes this activity receive row, request and invite clicks from the adapter.
        adapter?.listener = this

        // The !! calls turn a view id missing from the layout into an immediate crash during
        // onCreate.
        loadingStatusLayout = findViewById<LoadingStatusLayout>(R.id.notice_status_view_layout)!!
        refreshLayout = findViewById<PullRefreshLayout>(R.id.notice_pull_refresh_layout)!!
        recyclerView = findViewById<RecyclerView>(R.id.notice_recycler_view)!!
        backImageView = findViewById<ImageView>(R.id.image_notice_back)!!
        refreshLayout.setRefreshEnable(false)
        refreshLayout.setFooterView(LoadMoreFooter(context))
        refreshLayout.setLoadMoreEnable(true)
        refreshLayout.setAutoLoadingEnable(true)
        refreshLayout.setFooterShowGravity(6)
        // Pull-to-refresh is disabled above, so new pages arrive through the auto-loading footer.
        // This listener therefore sends every page request from onLoadMore.
        refreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                requestNoticeList()
            }

            override fun onLoadMore() {
                requestNoticeList()
            }
        })

        backImageView.setOnClickListener { _ ->
            finish()
            ActivityNavigator.close(this)
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Retry shows the loading view again and reissues the request with the current
        // lastOperationId, which is still initialId when the first page failed.
        loadingStatusLayout.setOnRetryListener { _ ->
            showLoading()
            requestNoticeList()
        }

        // The loading view is shown before the first request, so the status layout covers the list
        // until handleNoticeResult or handleLoadFailed picks a view.
        showLoading()
        requestNoticeList()
    }

    /**
     * 请求邀请或者操作信息接口
     */
    private fun requestNoticeList() {
        // Asks for pageSize entries after lastOperationId. With the starting value 0 this is the
        // first page, and later calls pass the operationId of the last real item loaded.
        GroupServiceImpl.getGroupOperation().requestInfo(lastOperationId, pageSize, object : OperationInfoObserver() {
            override fun onInfo(code: Int, infoList: ArrayList<GroupOperationInfo>?) {
                // A code of 0 counts as success and any other code goes to onFailure. A null list
                // with code 0 reaches onSuccess and is handled like an empty page.
                if (code == 0) onSuccess(infoList) else onFailure(code, null)
            }

            fun onCancel() {
                if (!isFinishing) {
                    handleLoadFailed()
                }
            }

            fun onFailure(code: Int, err: String?) {
                if (!isFinishing) {
                    handleLoadFailed()
                }
            }

            fun onSuccess(value: ArrayList<GroupOperationInfo>?) {
                // The callback may arrive after the user has left; the isFinishing check stops it
                // from changing views of an activity that is closing.
                if (!isFinishing) {
                    val list = convertToNoticeList(value)
                    handleNoticeResult(list)
                }
            }
        })
    }

    /**
     * 创建指定操作类型的 vo
     */
    private fun createOperateTypeVo(operateType : Int) : TGroupNoticeVo {
        // Builds an item holding only an operateType; handleNoticeResult appends one with -1 as
        // the last row once paging ends.
        val operateTypeVo = TGroupNoticeVo()
        operateTypeVo.operateType = operateType
        return operateTypeVo
    }

    /**
     * 加载失败时处理
     */
    private fun handleLoadFailed() {
        // While lastOperationId still equals initialId no page has been shown, so a failure
        // replaces the screen with the error view. After that only the footer reports the failure,
        // and the loaded rows stay.
        if (lastOperationId == initialId) {
            showError()
        } else {
            finishLoadMore(false)
        }
    }

    /**
     * 将返回数据转成实体列表
     *
     * @param list 返回的数据
     *
     * @return  返回 TGroupNoticeVo 列表
     */
    private fun convertToNoticeList(list : ArrayList<GroupOperationInfo>?) : List<TGroupNoticeVo>? {
        // A null response maps to null rather than an empty list; handleNoticeResult treats both
        // the same way.
        if (list == null) { return null }

        val tempList : MutableList<TGroupNoticeVo> = ArrayList()

        // Each GroupOperationInfo becomes a new TGroupNoticeVo in the same order, so the last
        // element sent by the server ends up last and becomes the next cursor.
        list.forEach {
            val noticeVo = TGroupNoticeVo()
            noticeVo.operationId = it.operationId
            noticeVo.operatorId = it.operatorId
            noticeVo.operatorName = it.operatorName
            noticeVo.operatorAccount = it.operatorAccount
            noticeVo.groupId = it.groupId
            noticeVo.groupName = it.groupName
            noticeVo.responderId = it.responderId
            noticeVo.responderName = it.responderName
            noticeVo.responderAccount = it.responderAccount
            noticeVo.operateState = it.operateState
            // For example, an operateTime of 12 becomes 12000.
            noticeVo.operateTime = it.operateTime * 1000 //接口返回的是秒，这里转成ms
            noticeVo.operateType = it.operateType
            noticeVo.remark = it.remark
            noticeVo.groupAvatar = it.groupAvatar
            noticeVo.groupOpenType = it.groupOpenType

            tempList.add(noticeVo)
        }

        return tempList
    }

    /**
     * 发送已读回执
     * @param list 已处理的通知列表
     */
    private fun requestReadState(list : List<TGroupNoticeVo>?) {
        // The receipt carries the operationId of the first item of the page, or 0 when the page is
        // null or empty, so a receipt is still sent for an empty first page.
        var maxId = 0L
        if (list != null && list.isNotEmpty()) {
            maxId = list[0].operationId
        }
        // Every outcome of the receipt request is ignored; a failure leaves the list and status
        // views unchanged.
        GroupServiceImpl.getGroupOperation().requestInfoRead(maxId, object : OperationInfoReadObserver() {
            override fun onInfoRead(code: Int) {
                if (code == 0) onSuccess(true) else onFailure(code, null)
            }

            fun onCancel() {}

            fun onFailure(code: Int, err: String?) {
            }

            fun onSuccess(value: Boolean?) {
            }
        })
    }

    /**
     * 信息获取后的处理方法
     *
     * @param list 群操作信息列表
     */
    private fun handleNoticeResult(list : List<TGroupNoticeVo>?) {
        //第一次询问
        if (lastOperationId == initialId) {
            // Clearing first means a repeated first-page result, such as one after a retry,
            // replaces rows instead of appending to them.
            noticeList.clear()
            if (list != null && list.isNotEmpty()) {
                showContent()
                noticeList.addAll(list)
                adapter?.notifyDataSetChanged()
                // The last item of the page becomes the cursor. With pageSize 20, a full page of
                // 20 sets the cursor to the 20th item's id and leaves load-more on. A page of 7
                // sets the cursor, turns load-more off and appends the end-marker row at position
                // 7.
                lastOperationId = noticeList[noticeList.size - 1].operationId
                //如果返回的数据数量小于pageSize，说明没有更多数据，则可以把加载更多控件隐藏并且显示最后一条提示
                if (list.size < pageSize) {
                    setLoadMoreEnabled(false)
                    noticeList.add(createOperateTypeVo(-1))
                    adapter?.notifyItemInserted(noticeList.size - 1)
                }
            } else {
                // An empty first page leaves lastOperationId at initialId, so a later failure
                // still counts as a first-request failure and shows the error view.
                showEmpty()
            }
            // Only the first page triggers a read receipt; later pages never call
            // requestReadState.
            requestReadState(list)
        } else {
            // The footer is told the load finished before any rows are added, for both non-empty
            // and empty pages.
            finishLoadMore(true)
            if (list != null && list.isNotEmpty()) {
                showContent()
                val initialSize = noticeList.size
                noticeList.addAll(list)
                // The new items are signalled with a range insert starting at the old size. For
                // example, with 20 items already shown and 15 new ones, positions 20 to 34 are
                // inserted.
                adapter?.notifyItemRangeInserted(initialSize, list.size)
                // The cursor moves only when the page added rows. The end marker is appended after
                // this step, so it never becomes the cursor.
                lastOperationId = noticeList[noticeList.size - 1].operationId
                //如果返回的数据数量小于pageSize，说明没有更多数据，添加最后一条提示且不再显示
                if (list.size < pageSize) {
                    setLoadMoreEnabled(false)
                    noticeList.add(createOperateTypeVo(-1))
                    adapter?.notifyItemInserted(noticeList.size - 1)
                }
            } else {
                // An empty later page ends paging: load-more is switched off and the end marker is
                // appended at the old size, for example position 20 after 20 rows.
                setLoadMoreEnabled(false)
                noticeList.add(createOperateTypeVo(-1))
                adapter?.notifyItemInserted(noticeList.size - 1)
            }
        }
    }


    /**
     * 展示Loading状态视图
     */
    private fun showLoading() {
        loadingStatusLayout.showLoading()
    }

    /**
     * 展示内容状态视图
     */
    private fun showContent() {
        loadingStatusLayout.showContent()
    }

    /**
     * 展示空页面状态视图
     */
    private fun showEmpty() {
        loadingStatusLayout.showEmpty()
    }

    /**
     * 展示错误页面状态视图
     */
    private fun showError() {
        loadingStatusLayout.showError()
    }


    /**
     * 结束加载更多
     *
     * @param isLoadEnable 是否完成这次加载更多操作
     */
    private fun finishLoadMore(isLoadEnable : Boolean) {
        // Called with false after a failed later page and with true after any later page result.
        refreshLayout.finishLoadMore(isLoadEnable)
    }

    /**
     * 结束刷新
     *
     * @param isRefreshEnable 是否结束刷新操作
     */
    private fun finishRefresh(isRefreshEnable : Boolean) {
        refreshLayout.finishRefresh(isRefreshEnable)
    }

    /**
     * 设置刷新是否可用
     *
     * @param enable 是否可用
     */
    private fun setRefreshEnabled(enable : Boolean) {
        refreshLayout.setRefreshEnable(enable)
    }

    /**
     * 设置加载更多是否可用
     *
     * @param enable 是否可用
     */
    private fun setLoadMoreEnabled(enable : Boolean) {
        refreshLayout.setLoadMoreEnable(enable)
    }

    /**
     * 根据id查找到通知消息在列表中的位置
     *
     * @param operationId 操作id
     */
    private fun findPositionById(operationId : Long?) : Int {
        // Scans noticeList in order, including the end marker. The first row whose operationId
        // matches wins, and a null id or no match gives -1.
        var position = 0
        noticeList.forEach {
            val id = it.operationId
            if (operationId != null && (id == operationId)) {
                return position
            }
            position++
        }

        return -1
    }

    /**
     * 更新列表中通知的操作状态
     *
     * @param notificationVo 群通知消息vo (its operation id, and who handled it)
     * @param operateState 操作状态
     */
    private fun updateOperateState(notificationVo : TGroupNoticeVo, operateState : Int) {
        val position = findPositionById(notificationVo.operationId)
        if (position >= 0) {
            // Only the state and responder fields are copied. Other fields of the pushed notice,
            // such as remark or operateTime, keep their loaded values, and notifyItemChanged
            // redraws just that row.
            noticeList[position].operateState = operateState
            noticeList[position].responderId = notificationVo.responderId
            noticeList[position].responderName = notificationVo.responderName
            noticeList[position].responderAccount = notificationVo.responderAccount
            adapter?.notifyItemChanged(position)
        }
    }

    /**
     * 处理收到群通知消息
     *
     * @param notificationVo 群通知消息vo
     */
    private fun handleNoticeUpdate(notificationVo : TGroupNoticeVo) {
        val operateType = notificationVo.operateType

        // Only operateType 1 and 3 rows are updated, the same two types onItemClick treats
        // specially; other types are logged and dropped.
        if ((operateType != 1) && (operateType != 3)) {
            Logger4.i("GroupNoticeActivity", "operateType: " + notificationVo.operateType + " need not process!")
            return
        }

        val operateState = notificationVo.operateState

        // States 1 and 2 are written through unchanged; any other state, including 0, leaves the
        // row as it is.
        when (operateState) {
            1 -> updateOperateState(notificationVo, 1)
            2 -> updateOperateState(notificationVo, 2)
            else -> Logger4.i("GroupNoticeActivity", "operateState: " + notificationVo.operateState + " need not process!")
        }
    }

    /**
     * 观察者消息更新时的操作
     *
     * @param observable 被观察者对象
     * @param data 数据对象
     */
    override fun update(observable: Observable?, data: Any?) {
        // The as? cast yields null for any data that is not a TGroupNoticeVo, and such data is
        // ignored.
        if (observable is TGroupNoticeObservable) {
            val notificationVo = data as? TGroupNoticeVo

            if (notificationVo != null) {
                // Handling is posted through AsyncTaskRunner, so the list and adapter change in
                // the posted task rather than inside the observer's notify call.
                AsyncTaskRunner.post { handleNoticeUpdate(notificationVo) }
            }
        }
    }

    /**
     * 列表点击回调
     *
     * @param view 被点击的列表项
     */
    override fun onItemClick(view : View) {
        // A missing or non-Int tag gives -1, and then only the log line runs.
        val position = getPositionFromTag(view)
        if ((position >= 0) && (position <= (noticeList.size - 1))) {
            val operationVo = noticeList[position]
            val groupId = operationVo.groupId
            when (operationVo.operateType) {
                1 ->
                    //处理群申请消息被点击的操作
                    if (operationVo.operatorId.toInt() == UserManager.getInstance().currentUid) {
                        enterGroup(groupId)
                    } else {
                        //将TGroupNoticeVo对象转为json字符串
                        val jsonString = JsonUtils2.toJson(operationVo)
                        if (jsonString != null) {
                            //打开群请求详情界面
                            val service = ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
                            service?.openGroupRequest(this, jsonString)

                            // The event is sent once the detail screen was requested, even if the
                            // navigator lookup returned null.
                            BiEventBuilder.getInstance().begin(applicationContext, "group_notice_detail_show")
                                    .addParam("userid", UserManager.getInstance().currentUid)
                                    .addParam("source", "android")
                                    .commit()
                        } else {
                            Logger4.i("GroupNoticeActivity", "operateType: " + operationVo.operateType + ", jsonString is null")
                        }
                    }
                3 ->
                    //处理邀请消息被点击的操作
                    if (operationVo.operatorId.toInt() == UserManager.getInstance().currentUid) {
                        val boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator::class.java)
                        // When the current user is the operator of an invite row, the responder's
                        // homepage opens instead of the invite detail screen.
                        boxNavigator.openHomepage(this, operationVo.responderId, -1)
                    } else {
                        //将TGroupNoticeVo对象转为json字符串
                        val jsonString = JsonUtils2.toJson(operationVo)
                        if (jsonString != null) {
                            //打开邀请请求详情界面
                            val service = ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
                            service?.openGroupInvite(this, jsonString)

                            BiEventBuilder.getInstance().begin(applicationContext, "invite_notice_detail_show")
                                    .addParam("userid", UserManager.getInstance().currentUid)
                                    .addParam("source", "android")
                                    .commit()
                        } else {
                            Logger4.i("GroupNoticeActivity", "operateType: " + operationVo.operateType + ", jsonString is null")
                        }
                    }
                else -> enterGroup(groupId)
            }
        } else {
            Logger4.i("GroupNoticeActivity", "position: $position")
        }
    }

    /**
     * 同意群申请后的界面操作
     */
    private fun handleAgreeResult(notificationVo : TGroupNoticeVo, result : Int?, position : Int) {
        // Result codes map to toasts: 0 shows nothing, and a null result falls to the generic
        // failure message. The row itself is not changed here.
        when (result) {
            0 -> {
                //成功时不做提示
            }
            14 ->
                //群请求状态已变更
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_already_handle_group_request)
            8 ->
                //群人数已达上限
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_reach_limit)
            2 ->
                //找不到群聊
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_not_exist)
            3 ->
                //没有管理员权限
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_no_manager_power)
            else ->
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_action_fail)
        }
    }

    /**
     * 同意按钮点击回调
     * @param view 按钮
     */
    override fun onRequestOperateClick(view : View) {
        // Without a network connection the request is never sent and only a warning toast shows.
        if (!DeviceInfo5.hasAnyNetworkConnection(applicationContext)) {
            ToastUtils.showShortRes(applicationContext, R.string.cc_group_network_warning)
            return
        }
        
        val position = getPositionFromTag(view)
        if (position < 0 || position > noticeList.size - 1) {
            Logger4.i("GroupNoticeActivity", "position: " + position)
            return
        }
        
        val item = noticeList[position]
        // Only rows with operateState 0 can be accepted; rows in any other state just log their
        // state.
        if (item.operateState != 0) {
            Logger4.i("GroupNoticeActivity", "status: " + item.operateState)
            return
        }

        val proxyFactory = ProxyFactory.getInstance()
        // Group and operator ids are narrowed from Long to Int for the proxy call. This method
        // leaves noticeList unchanged on success, so the row's state changes only through
        // updateOperateState or a reload.
        proxyFactory.groupNoticeProxy.respondGroupNotice(item.groupId.toInt(), item.operatorId.toInt(), 1, 0, "", CallbackWrapper.wrap(object : ResultCallback<Int> {
            override fun onSuccess(data: Int?) {
                val result = data
                onAgreeResult(result)
            }

            fun onAgreeResult(result: Int?) {
                if (isFinishing) {
                    return
                }
                handleAgreeResult(item, result, position)
            }

            override fun onFailure(errorCode: Int?, errorMsg: String?) {
                if (isFinishing) {
                    return
                }

                ToastUtils.showShortRes(applicationContext, R.string.cc_group_action_fail)
            }
        }))

        // The agree event is recorded as soon as the request is sent, before any result, so it
        // counts attempts rather than successes.
        BiEventBuilder.getInstance().begin(applicationContext, "group_notice_list_agree")
                .addParam("userid", UserManager.getInstance().currentUid)
                .addParam("source", "android")
                .commit()
    }

    /**
     * 群邀请处理完成时的操作
     */
    private fun handleInviteResult(notificationVo : TGroupNoticeVo, result : Int, position : Int) {
        // Code 16 opens the add-group confirmation for the row's group instead of showing a toast.
        // 0 shows nothing, and codes not listed get the generic failure toast.
        when (result) {
            0 -> {
                //成功时不做提示
            }
            14 ->
                //群请求状态已变更
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_already_handle_group_request)
            8 ->
                //群人数已达上限
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_reach_limit)
            2 ->
                //找不到群聊
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_not_exist)
            16 ->
                //打开群详情
                GroupScreenNavigator::class.java
                        .let { ServiceLocator2.getInstance().getService<GroupScreenNavigator>(it) }
                        ?.openAddGroupConfirm(this, notificationVo.groupId)
            9 ->
                //接受入群失败
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_accept_group_fail)
            else ->
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_action_fail)
        }
    }

    /**
     * 从view中的tag中获取坐标
     */
    private fun getPositionFromTag(v : View) : Int {
        // Any tag that is not an Int, including a null tag, yields -1, which every caller treats
        // as out of range.
        return v.tag as? Int ?: -1
    }

    /**
     * 群邀请点击回调
     * @param view 按钮
     */
    override fun onInviteOperateClick(view : View) {
        if (!DeviceInfo5.hasAnyNetworkConnection(applicationContext)) {
            ToastUtils.showShortRes(applicationContext, R.string.cc_group_network_warning)
            return
        }
        val position = getPositionFromTag(view)
        if (position < 0 || position > noticeList.size - 1) {
            Logger4.i("GroupNoticeActivity", "position: " + position)
            return
        }
        val item = noticeList[position]
        val groupId = item.groupId
        // State 0 sends the accept request, state 1 opens the group, and any other state only
        // logs.
        if (item.operateState == 0) {
            val proxyFactory = ProxyFactory.getInstance()
            proxyFactory.groupNoticeProxy.inviteOperate(groupId.toInt(), item.operatorId.toInt(), 1, 0, "", CallbackWrapper.wrap(object : ResultCallback<TGroupInviteProccessResVo> {
                override fun onSuccess(data: TGroupInviteProccessResVo?) {
                    val res = data
                    onInviteResult(res)
                }

                fun onInviteResult(`val`: TGroupInviteProccessResVo?) {
                    if (isFinishing) {
                        return
                    }

                    // A null response maps to -1, which handleInviteResult reports with the
                    // generic failure toast.
                    val ret = `val`?.ret ?: -1

                    handleInviteResult(item, ret, position)
                }

                override fun onFailure(errorCode: Int?, errorMsg: String?) {
                    if (isFinishing) {
                        return
                    }

                    ToastUtils.showShortRes(applicationContext, R.string.cc_group_action_fail)
                }
            }))

            BiEventBuilder.getInstance().begin(applicationContext, "invite_notice_list_agree")
                    .addParam("userid", UserManager.getInstance().currentUid)
                    .addParam("source", "android")
                    .commit()
        } else if (item.operateState == 1) {
            // If checkJoined returns true, the group component opens directly; otherwise the group
            // intro opens through enterGroup. The invite_notice_list_group event is recorded in
            // both cases.
            if (ProxyFactory.getInstance().groupService.checkJoined(groupId)) {
                GroupScreenNavigator::class.java
                        .let { ServiceLocator2.getInstance().getService<GroupScreenNavigator>(it) }
                        ?.openGroupComponent(this, groupId)
            } else {
                enterGroup(groupId)
            }

            BiEventBuilder.getInstance().begin(applicationContext, "invite_notice_list_group")
                    .addParam("userid", UserManager.getInstance().currentUid)
                    .addParam("source", "android")
                    .commit()
        } else {
            Logger4.i("GroupNoticeActivity", "status: " + item.operateState)
        }
    }

    /**
     * 进入群聊
     *
     * @param groupId 群id
     */
    private fun enterGroup(groupId : Long) {
        val service = ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
        // If the GroupInviteNavigator lookup returns null, the call is skipped and nothing opens.
        service?.openGroupIntroWithParams(this, groupId, false, null)
    }
}
