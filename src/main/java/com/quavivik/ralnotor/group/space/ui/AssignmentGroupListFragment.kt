/*
 * Shows assignments grouped by business in a paged list. It supplies the adapter, data list,
 * header count and page loader to AbsAssignmentFragment. loadData asks assignmentApi for one page
 * keyed by a timestamp, then passes the items, next page and timeline to onDataLoaded, or the
 * timestamp to onLoadError. A ZoneUiNotifier listener only marks the list as stale, and onResume
 * does the actual refresh. Clicks on the header and on items open AssignmentListActivity.
 */
package com.quavivik.ralnotor.group.space.ui

import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.RecyclerView
import android.view.View

import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentWithGroupItemVo
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO
import com.quavivik.ralnotor.http.model.BaseItems

import app.proto.AppConfig2
import app.proto.ApiFactory
import app.proto.AssignmentGroupAdapter as AssignmentAdapter
import app.proto.AssignmentApi
import app.proto.ConcurrentPublisher
import io.reactivex.functions.Consumer
import app.proto.RemoteErrorConsumer
import app.proto.ApiConfigHolder
import app.proto.ZoneUiNotifier
import app.proto.addDisposable
import app.proto.filterSingle

/**
 * 作业空间
 */
class AssignmentGroupListFragment : AbsAssignmentFragment<AssignmentWithGroupItemVo>(), AssignmentAdapter.ItemListener {

    /**
     * Built when the fragment is constructed, using the base URL from the "rating_base_url" config
     * key and the shared network interceptor.
     */
    private val assignmentApi = ApiFactory.createServiceForBaseUrl(AssignmentApi::class.java, AppConfig2.getInstance().getConfig("rating_base_url"), ApiConfigHolder.getConfig().createNetworkInterceptor())
    //数据集合
    private val assignments: ArrayList<AssignmentWithGroupItemVo> = ArrayList()
    //每页条目数
    private val pageSize = 20
    /**
     * Set by zoneNotifyListener and cleared by onResume. Several notifications before a resume
     * still cause only one refresh.
     */
    private var needsRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same listener object is passed to subscribeDefaultType8 in onDestroy, so these two
        // calls stay paired.
        ZoneUiNotifier.getInstance().subscribeType8(zoneNotifyListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        ZoneUiNotifier.getInstance().subscribeDefaultType8(zoneNotifyListener)
    }

    override fun onResume() {
        super.onResume()
        // If a notification arrives while another screen is in front, the reload waits until the
        // user comes back to this one.
        if (needsRefresh) {
            refresh()
            needsRefresh = false
        }
    }

    override fun initViews() {
        super.initViews()
        // activity!! throws if the fragment is not attached when the views are set up.
        recyclerView.setBackgroundColor(ActivityCompat.getColor(activity!!, R.color.cc_richtext_business_base_gray))
    }

    override fun onPostInit() {
        // In the empty state, a tip is shown and a create link opens GroupSelectActivity.
        setEmptyText(R.id.text_assignment_empty, getString(R.string.cc_group_space_assignment_empty_tip))
        setEmptyViewVisible(R.id.text_assignment_create, View.VISIBLE)
        setOnEmptyViewClickListener(R.id.text_assignment_create, View.OnClickListener {
            GroupSelectActivity.start(activity)
        })
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return AssignmentAdapter(assignments, this)
    }

    /**
     * There is one header row. Tapping it runs onHeaderClick, which opens the list with businessId
     * 0 and an empty group name.
     */
    override fun getHeaderCount(): Int {
        return 1
    }

    override fun getDataList(): MutableList<AssignmentWithGroupItemVo> {
        return assignments
    }

    /**
     * With no activity there is nothing to bind the subscription to, so no request is made.
     */
    override fun loadData(timestamp: Long) {
        if (activity == null)
            return
        // Each request asks for pageSize (20) items. The timestamp is passed through to the
        // request unchanged.
        val fetchItemDisposable = assignmentApi.getPostBusinessList(
                1,
                pageSize,
                0,
                "appand",
                timestamp)
                .filterSingle()
        fetchItemDisposable.subscribe(Consumer<BaseItems<AssignmentWithGroupItemVo>> {
            // The response comes back asynchronously, so the activity is checked again. A
            // finishing activity drops the page.
            if (activity != null && !activity!!.isFinishing) {
                onDataLoaded(it.items, it.nextPage, it.timeline)
            }
        }, object : RemoteErrorConsumer() {
            override fun showError(code: Int, message: String?) {
                // The error code and message are ignored. Only the timestamp that was requested is
                // reported.
                onLoadError(timestamp)
            }
        }).addDisposable(activity)
    }

    override fun onHeaderClick() {
        AssignmentListActivity.start(this.activity!!, 0, "")
    }

    override fun onItemClick(position: Int, businessId: Int, groupName: String?) {
        // A null group name is sent as an empty string.
        AssignmentListActivity.start(this.activity!!, businessId, groupName ?: "")
    }

    /**
     * Only a non-null notification whose makeType is 1000 marks the list stale. All other
     * notifications are ignored.
     */
    private val zoneNotifyListener: ConcurrentPublisher.MessageObserver<ZoneNotifyVO?> = ConcurrentPublisher.MessageObserver { zoneNotifyVO ->
        if (zoneNotifyVO != null && zoneNotifyVO.makeType == 1000) {
            needsRefresh = true
        }
    }
}
