/*
 * Lists assignment drafts from a remote search endpoint in a pull-to-refresh list, running in
 * search mode or draft-browsing mode as chosen by a Bundle argument. searchAssignments fetches the
 * first page and replaces the shared items list, while loadNextPage appends the following pages
 * using startOffset. Both feed the same LibraryImportAdapter. Keywords from searchKeyword pass
 * through a debounced emitter before they reach searchAssignments. onCreateView must run first,
 * because it builds searchApi, the adapter and the views that the other methods use. The selection
 * lives in adapter.selectedId and is reported through itemSelectedListener.
 */
package com.quavivik.ralnotor.group.space.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentDraftSearchV0
import com.quavivik.ralnotor.product.ProductType
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter
import com.quavivik.ralnotor.support.pullrefreshlayout.header.PullToRefreshHeader
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.LoadingStatusLayout

import java.util.concurrent.TimeUnit

import app.proto.ProductRegistry
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter
import io.reactivex.Observable
import app.proto.AppConfig2
import app.proto.ApiFactory
import app.proto.ApiConfigHolder
import app.proto.AssignmentApi
import app.proto.LibraryImportAdapter
import app.proto.AbstractErrorHandler
import app.proto.filterSingle
import app.proto.addDisposable

import okhttp3.Interceptor

class AssignmentLibraryImportFragment: AbstractFragment() {
    companion object {
        private var searchArgKey = "isSearchFragment"

        /**
         * The mode flag is stored under searchArgKey, and onCreateView reads it back through
         * arguments!!, so a fragment created without these arguments throws when its view is
         * built.
         */
        fun newInstance(isSearch: Boolean): AssignmentLibraryImportFragment {
            val fragment = AssignmentLibraryImportFragment()
            val args = Bundle()
            args.putBoolean(AssignmentLibraryImportFragment.searchArgKey, isSearch)
            fragment.setArguments(args)
            return fragment
        }
    }

    private var isSearch: Boolean = false
    /**
     * Called with the tapped item's id from the adapter callback, and with null when a first-page
     * search returns an empty list.
     */
    var itemSelectedListener: ((id: Long?) -> Unit)? = null
    /**
     * Receives true while the list is dragging or settling, and false once it is idle again.
     */
    var scrollStateListener: ((isStartScroll: Boolean) -> Unit)? = null

    private lateinit var loadingStatusLayout: LoadingStatusLayout

    private lateinit var refreshLayout: PullRefreshLayout

    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: LibraryImportAdapter;

    private var emptyTextView: TextView? = null

    private var emptySubtitleTextView: TextView? = null

    private var totalTextView: TextView? = null

    private var isPendingLoad = false;

    /**
     * Offset of the last page loaded. A successful first-page search resets it to 0, and each
     * non-empty next page adds pageSize. For example, after the first page and two more pages it
     * is 40, so the next request asks for offset 60.
     */
    private var startOffset = 0

    private val debounceMillis = 400L

    /**
     * Passed to the adapter's constructor and changed in place, with each change followed by
     * notifyDataSetChanged.
     */
    private val items = mutableListOf<AssignmentDraftSearchV0>()

    /**
     * The last keyword given to searchAssignments, reused by pull-to-refresh, retry and
     * loadNextPage.
     */
    private var keyword: String = ""

    private val pageSize = 20

    private lateinit var searchApi : AssignmentApi

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isSearch = arguments!!.getBoolean(searchArgKey)
        // The two modes inflate different layouts, so the empty and total views are looked up with
        // as? and may be null, which is why later uses go through ?.
        var rootView: View? = inflater!!.inflate(
                if (isSearch)
                    R.layout.cc_group_space_fragment_assignment_library_import
                else
                    R.layout.cc_group_space_fragment_assignment_library_import_draft, container, false)
        loadingStatusLayout = rootView!!.findViewById<View>(R.id.assignment_status_view_layout) as LoadingStatusLayout
        emptyTextView = rootView!!.findViewById(R.id.text_assignment_empty) as? TextView
        emptySubtitleTextView = rootView!!.findViewById(R.id.text_assignment_empty_subtitle) as? TextView
        totalTextView = rootView!!.findViewById(R.id.assignment_total_tv) as? TextView
        // The empty-state subtitle is hidden in search mode and for the SCHOOL product type.
        if (ProductRegistry.getProductType() === ProductType.SCHOOL || isSearch) {
            emptySubtitleTextView?.visibility = View.GONE
        }

        refreshLayout = rootView!!.findViewById<View>(R.id.assignment_pull_refresh_layout) as PullRefreshLayout
        recyclerView = rootView!!.findViewById<View>(R.id.assignment_recycler_view) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)

        refreshLayout!!.setHeaderView(PullToRefreshHeader(activity!!))
        refreshLayout!!.setRefreshEnable(true)
        refreshLayout!!.setHeaderShowGravity(6)
        refreshLayout!!.setFooterView(LoadMoreFooter(activity!!))
        refreshLayout!!.setLoadMoreEnable(true)
        refreshLayout!!.setAutoLoadingEnable(true)
        refreshLayout!!.setFooterShowGravity(6)
        // Pulling down reloads the current keyword's first page without the full loading view, and
        // reaching the bottom loads the next page.
        refreshLayout!!.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                searchAssignments(keyword, false)
            }

            override fun onLoadMore() {
                loadNextPage()
            }
        })

        // Retry passes loadingShow as true, so a second failure shows the error view even when
        // items are present.
        loadingStatusLayout!!.setOnRetryListener {
            searchAssignments(keyword, true)
        }


        adapter = LibraryImportAdapter(
                items,
                {
                    itemSelectedListener?.invoke(it)
                }
        )

        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollStateListener?.invoke(newState != RecyclerView.SCROLL_STATE_IDLE);
            }
        })

        // The API is built against the base URL stored in config under "rating_base_url", with the
        // application interceptor taken from the shared config.
        val retrofitConfig = ApiConfigHolder.getConfig()
        val interceptors = arrayOf<Interceptor>(retrofitConfig.createApplicationInterceptor())
        searchApi = ApiFactory.createServiceForBaseUrl(AssignmentApi::class.java, AppConfig2.getInstance().getConfig("rating_base_url"), *interceptors)
        // In search mode no request starts here, and the loading view stays until searchKeyword
        // triggers one.
        loadingStatusLayout.showLoading();
        if (!isSearch) {
            searchAssignments("", false)
        }
        return rootView
    }

    /**
     * loadingShow set to true makes a failure clear the list and show the error view, while false
     * keeps any list already shown.
     */
    private fun searchAssignments(keyword: String, loadingShow: Boolean) {
        this.keyword = keyword

        // Always requests the first page at offset 0. The list and startOffset are replaced only
        // on a successful result, so a failed refresh keeps the old page.
        val disposable = searchApi.searchDraft(keyword, pageSize, 0)
                .filterSingle()
                .subscribe(
                { baseItems ->
                    activity?.let {
                        // Results that arrive after the activity is gone or finishing are dropped
                        // without touching the views.
                        if (!it.isFinishing) {
                            refreshLayout.finishRefresh(true)
                            // nextPage from the response decides whether load-more stays
                            // available.
                            refreshLayout.setHasLoadMoreData(baseItems.nextPage)
                            if (isSearch) {
                                totalTextView?.setText(context!!.getString(R.string.cc_group_space_assignment_library_import_search_total_format, keyword, baseItems.totalCount.toString()))
                            } else {
                                totalTextView?.setText(context!!.getString(R.string.cc_group_space_assignment_library_import_draft_total_format, baseItems.totalCount.toString()))
                            }
                            // An empty list shows the empty view and clears items, startOffset and
                            // the selection. A null items list falls through to the
                            // else branch, where items!! throws.
                            if (baseItems.items != null && baseItems.items!!.isEmpty()) {
                                if (isSearch) {
                                    emptyTextView?.setText(context!!.getString(R.string.cc_group_space_assignment_library_import_empty_search_format, keyword))
                                }
                                startOffset = 0
                                items.clear()
                                adapter.selectedId = null
                                adapter.searchKeyword = keyword
                                adapter.notifyDataSetChanged()
                                itemSelectedListener?.invoke(null)
                                loadingStatusLayout.showEmpty()
                            } else {
                                loadingStatusLayout.showContent()
                                startOffset = 0
                                items.clear()
                                items.addAll(baseItems.items!!)
                                // The selection survives only when the keyword is unchanged, so
                                // refreshing the same search keeps the chosen item, while a new
                                // keyword clears it.
                                if (!TextUtils.equals(adapter.searchKeyword, keyword)) {
                                    adapter.selectedId = null
                                }
                                adapter.searchKeyword = keyword
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                },
                object : AbstractErrorHandler(activity!!.applicationContext, "cc_group_space_web") {
                    override fun handleErrorCode(status: Int, msg: String?) : Boolean {
                        // When items are still shown and loadingShow is false, the old list stays
                        // in place, and only the refresh header is closed as failed.
                        if (items.isEmpty() || loadingShow) {
                            items.clear()
                            adapter.searchKeyword = keyword
                            adapter.notifyDataSetChanged()
                            loadingStatusLayout.showError()
                        }
                        refreshLayout.finishRefresh(false)
                        return false;
                    }
                })
        addDisposable(activity, disposable)
    }

    private fun loadNextPage() {
        // Requests the page after the last one loaded. startOffset advances only on success, so
        // after a failure the next load asks for the same offset again.
        val disposable = searchApi.searchDraft(keyword, pageSize, startOffset + pageSize)
                .filterSingle()
                .subscribe(
                {
                    // An empty page stops loading with no more data and leaves startOffset and the
                    // list unchanged.
                    if (it.items != null && it.items!!.isEmpty()) {
                        refreshLayout.finishLoadMore(true, false)
                    } else {
                        refreshLayout.finishLoadMore(true, it.nextPage)
                        startOffset += pageSize
                        items.addAll(it.items!!)
                        adapter.notifyDataSetChanged()
                    }
                },
                object: AbstractErrorHandler(activity!!.applicationContext, "cc_group_space_web") {
                    override fun handleErrorCode(status: Int, msg: String?): Boolean {
                        refreshLayout.finishLoadMore(false, true)
                        return false;
                    }
                })
        addDisposable(activity, disposable)
    }

    /**
     * Emitter of the keyword stream. It is set when the Observable built in searchKeyword is
     * subscribed, and cleared by endSearch and onDestroy.
     */
    private var searchSubject: ObservableEmitter<String>? = null

    fun searchKeyword(keyword: String) {
        loadingStatusLayout.showLoading()
        // The stream is built once and reused. With no scheduler given, subscribe runs the create
        // body at once, so searchSubject is already set when onNext runs below.
        if (searchSubject == null) {
            // Keyword input is debounced before a search request is made
            Observable.create(ObservableOnSubscribe<String> { t ->
                searchSubject = t
            }).debounce(debounceMillis, TimeUnit.MILLISECONDS)
                    .subscribe({
                        // Only a keyword followed by 400 ms without new input gets here. Typing
                        // "a", "ab" and "abc" within that window gives one search, for "abc".
                        searchAssignments(it, true)
                    }, { it.printStackTrace() })
        }
        // The loading view is shown on every call, before the debounce delay has passed.
        searchSubject?.onNext(keyword)
    }

    /**
     * Completing the emitter ends the stream, and debounce then emits any keyword still pending
     * before it completes. Setting the emitter to null makes the next searchKeyword call build a
     * fresh stream. The selection is cleared without notifying the adapter.
     */
    fun endSearch() {
        adapter.selectedId = null
        searchSubject?.onComplete()
        searchSubject = null
    }

    /**
     * Returns null unless the selected id still matches an item in the adapter's list.
     */
    fun getSelectedId() : Long? {
        var result = getSelectedItem()
        return result?.id;
    }

    /**
     * Scans adapter.items in a straight line and returns the first item whose id equals
     * selectedId.
     */
    fun getSelectedItem() : AssignmentDraftSearchV0? {
        val selectedId = adapter.selectedId ?: return null
        for (item in adapter.items) {
            if (item.id == selectedId) {
                return item
            }
        }
        return null;
    }

    /**
     * Ends the keyword stream so that later searchKeyword calls start a new one instead of reusing
     * this emitter.
     */
    override fun onDestroy() {
        super.onDestroy()
        searchSubject?.onComplete()
        searchSubject = null
    }
}
