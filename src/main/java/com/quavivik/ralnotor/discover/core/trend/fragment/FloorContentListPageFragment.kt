/*
 * Shows a paged list of floor content cards in a container engine, requesting pages through
 * FloorContentListPageViewModel and rendering whatever its LiveData emits. onCreate reads the
 * floor arguments and subscribes to the view model's result triple. onRefreshStatusChanged works
 * out an offset and asks the view model to load. Results come back through the observer to
 * renderResponse, or to showRefreshState on failure. pageOffset is the state shared between
 * requesting and rendering: it is reset to 0 on refresh and advanced by 20 after each load-more
 * response. Between onCreateView and onDestroyView the fragment passes itself to GroupUserCallback
 * under "contentReserveChange", and parse patches the reserve state of type-65 cards in place.
 */
package com.quavivik.ralnotor.discover.core.trend.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.proto.CellActionListener
import app.proto.CellClickHandler
import app.proto.ClickSupport
import app.proto.ContentCard
import app.proto.DataChangeModel
import app.proto.ContainerEngine
import app.proto.FloorCellSupport
import app.proto.GroupUserCallback
import app.proto.ImageUrlCallback
import app.proto.JsonParser2
import app.proto.ServiceLocator2
import app.proto.ServiceRegistry
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.LoadStatus
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.discover.core.common.fragment.BaseContainerFragment
import com.quavivik.ralnotor.discover.core.trend.viewmodel.FloorContentListPageViewModel
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.CommentView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.FloorFissionItemView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.FloorLiveItemView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.FloorReserveStatusItemView
import org.json.JSONObject

class FloorContentListPageFragment : BaseContainerFragment() , JsonParser2 {
    companion object Factory2 {
        /**
         * Copies every entry of the given bundle into a fresh arguments bundle, then writes
         * rankType last, so it overrides any "rankType" the caller's bundle already had; a null
         * bundle yields only rankType.
         */
        fun newInstance(bundle: Bundle?, rankType: String = "1"): FloorContentListPageFragment {
            Log.d("TAG", "newInstance: $bundle, rankType: $rankType")
            return FloorContentListPageFragment().apply {
                arguments =  Bundle().apply {
                    bundle?.let {
                        putAll(it)
                    }
                    putString("rankType", rankType)
                }
            }
        }
    }

    /**
     * 加载偏移
     */
    private var pageOffset: Int = 0
    /**
     * These are filled from the arguments in onCreate; a missing key becomes an empty string,
     * except rankType, which falls back to "1".
     */
    private var floorId: String = ""
    private var floorType: String = ""
    private var ruleType: String = ""
    private var rankType: String = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        floorId = arguments?.getString("floorId") ?: ""
        floorType = arguments?.getString("floorType") ?: ""
        ruleType = arguments?.getString("ruleType") ?: ""
        rankType = arguments?.getString("rankType") ?: "1"
        activity?.apply {
            // Each emission is destructured as success flag, refresh status and response; the
            // observer is bound to this fragment's lifecycle, while the view model is obtained
            // from the host activity and rankType.
            FloorContentListPageViewModel.obtain(this, rankType)
                .dataForContentListJSONMutableLiveData
                .observe(this@FloorContentListPageFragment ,  Observer<Triple<Boolean, RefreshStatus, JSONObject?>> {
                    it?.also { (success, refresh, response) ->
                        if (success) {
                            // A successful emission with a null response is dropped without any UI
                            // change.
                            response?.also {
                                renderResponse(refresh, response)
                            }
                        } else {
                            showRefreshState(refresh)
                        }
                    }
                })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with the onGroupUsers call in onDestroyView using the same key and this fragment.
        ServiceLocator2.instance().get(GroupUserCallback::class.java)?.onUserUpdate("contentReserveChange", this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setupEngine() {
        super.setupEngine()
        (activity as? ImageUrlCallback)?.let {
            // Registered only when the host activity implements ImageUrlCallback.
            engine.register(ImageUrlCallback::class.java, it)
        }
    }

    override fun createEngineDelegate(): CellClickHandler = ClickSupport()

    override fun configureEngineBuilder(builder: ContainerEngine.Builder) {
        builder.setCellSupport(FloorCellSupport())
        // View type 65 is also the only card type that parse updates, so reserve changes reach
        // FloorReserveStatusItemView cards only.
        builder.registerView(61, CommentView::class.java)
        builder.registerView(64, FloorLiveItemView::class.java)
        builder.registerView(65, FloorReserveStatusItemView::class.java)
        builder.registerView(66, FloorFissionItemView::class.java)
    }

    override fun loadData() {
        super.loadData()
        // The first load takes the same path as pull-to-refresh, but with INIT, so a failure shows
        // the full error layout.
        onRefreshStatusChanged(RefreshStatus.INIT)
    }

    @SuppressLint("CheckResult")
    override fun onRefreshStatusChanged(refreshStatus: RefreshStatus) {
        super.onRefreshStatusChanged(refreshStatus)
        loadStatus = LoadStatus.LOADING

        // INIT and PULL_REFRESH request from 0, and LOAD_MORE requests pageOffset + 20. For
        // example, after one load-more response pageOffset is 20, so the next load-more asks for
        // 40. pageOffset only advances in renderResponse, so the offset depends on the previous
        // response having arrived. PATCH returns without any request.
        val offset = when (refreshStatus) {
            RefreshStatus.INIT, RefreshStatus.PULL_REFRESH -> {
                0
            }
            RefreshStatus.LOAD_MORE -> {
                pageOffset + 20
            }
            RefreshStatus.PATCH -> return
        }
        activity?.apply {
            // The activity's hashCode is passed along with the floor type, floor id, offset,
            // rankType and ruleType.
            FloorContentListPageViewModel.obtain(this, rankType)
            .loadFloorContent(this.hashCode(), refreshStatus, floorType, floorId, offset, rankType, ruleType)
        }
    }

    private fun renderResponse(refreshStatus: RefreshStatus, response: JSONObject) {
        // A missing "nextPage" reads as false, which ends paging through updateFooterState.
        val nextPage = response.optBoolean("nextPage")
        if ( refreshStatus == RefreshStatus.PULL_REFRESH || refreshStatus == RefreshStatus.INIT) {

            // A refresh restarts paging from offset 0 and replaces the engine data with this
            // response's cards.
            pageOffset = 0
            finishRefresh(true)
            engine.setData(response.optJSONArray("cards"))
            // An empty list is detected only from the first card's "items" array; a missing cards
            // array, first card or items array also counts as empty.
            if ((response.optJSONArray("cards")?.optJSONObject(0)?.optJSONArray("items")?.length() ?: 0) == 0) {
                // Only ruleType "2" gets the custom empty text and a visible action button that
                // calls openIndex; other rule types show the default empty view.
                if (ruleType == "2") {
                    loadingStatusLayout.setEmptyText(R.id.cc_uikit_text_empty, context?.getString(R.string.discover_empty_live_title))
                    val action = loadingStatusLayout.findViewById<View>(R.id.empty_action)
                    action?.visibility = View.VISIBLE
                    loadingStatusLayout.findViewById<View>(R.id.empty_action)?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            ServiceRegistry.instance.get(CellActionListener::class.java)?.openIndex(context!!)
                        }

                    })
                }

                loadingStatusLayout.showEmpty()
            } else {
                loadingStatusLayout.showContent()
            }
            if (!nextPage) {
                updateFooterState()
            }
        } else {
            // pageOffset grows by 20 per load-more response whatever the number of cards returned;
            // a failed load-more leaves it unchanged, so a retry asks for the same offset.
            pageOffset += 20
            if (!nextPage) {
                updateFooterState()
            } else {
                finishLoadmore(true)
            }
            engine.setData(response.optJSONArray("cards"))
        }
    }

    /**
     * Failure handling: INIT replaces the page with the error layout, PULL_REFRESH and LOAD_MORE
     * only stop their indicators with false, and PATCH does nothing.
     */
    private fun showRefreshState(refreshStatus: RefreshStatus) {
        when(refreshStatus) {
            RefreshStatus.INIT -> {
                loadingStatusLayout.showError()
            }
            RefreshStatus.PULL_REFRESH -> {
                finishRefresh(false)
            }
            RefreshStatus.LOAD_MORE -> {
                finishLoadmore(false)
            }
            RefreshStatus.PATCH -> {}
        }
    }

    override fun parse(dataChangeModel: DataChangeModel) {
        val adapter = engine.groupBasicAdapter
        // Every component is scanned, so every type-65 ContentCard whose "contentId" param equals
        // changeId is updated, not just the first.
        adapter.components.forEach {
            if (it is ContentCard) {
                if (it.type == 65) {
                    val contentId = it.optStringParam("contentId")
                    if (contentId == dataChangeModel.changeId) {
                        Log.d("FloorContentListPage", "refresh by: ${dataChangeModel.changeId} , and we have found baseCell: ${it.toString()}, andLastStudyNum: ${it.optLong("studyNum")}")
                        // This parses as ((observeChangeObject as? Int) ?: 1) > 0. So 1 means
                        // reserved and 0 means not reserved, while a null or non-Int value falls
                        // back to 1 and counts as reserved.
                        val isReserve = dataChangeModel.observeChangeObject as? Int ?: 1 > 0
                        if (isReserve) {
                            it.observableG?.apply {
                                val forecastInfoObject = it.observableG?.optJSONObject("forecastInfo")
                                if (forecastInfoObject != null) {
                                    forecastInfoObject.put("isReserve", true)
                                }
                                // studyNum is read from the card and written to observableG. For
                                // example, 5 becomes 6 here.
                                it.observableG?.put("studyNum", it.optLong("studyNum") + 1)
                            }
                        } else {
                            val forecastInfoObject = it.observableG?.optJSONObject("forecastInfo")
                            if (forecastInfoObject != null) {
                                forecastInfoObject.put("isReserve", false)
                            }
                            // Un-reserving clamps at zero: 3 becomes 2, and 0 stays 0.
                            it.observableG?.put("studyNum", Math.max(it.optLong("studyNum") - 1, 0))
                        }
                        // The adapter refresh is posted to the RecyclerView, so it runs after this
                        // loop; each matching card posts its own refresh.
                        recyclerView.post(object : Runnable {
                            override fun run() {
                                engine.groupBasicAdapter.notifyChanged(true)
                            }

                        })
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ServiceLocator2.instance().get(GroupUserCallback::class.java)?.onGroupUsers("contentReserveChange", this)

    }
}
