/*
 * Shows one paged rank list, either free or purchase as picked by a fragment argument, in a
 * RecyclerView inside a pull-to-refresh layout with a loading/error overlay. onCreate reads the
 * list type. onCreateView then builds the views and an adapter over the shared items list, and
 * starts the first fetch. fetchData asks NavRepository for a page; its callback rewrites or
 * extends items, notifies the adapter and settles the header, footer or overlay state. onCreate
 * must run before onCreateView, because the adapter and the footer text both read fragmentType
 * when they are built.
 */
package com.quavivik.ralnotor.discover.core.trend.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.discover.core.common.fragment.BaseFragment
import com.quavivik.ralnotor.discover.core.trend.data.apimodel.model.RankItemVO
import com.quavivik.ralnotor.discover.core.trend.data.apimodel.model.RankListResult
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter
import com.quavivik.ralnotor.support.pullrefreshlayout.header.PullToRefreshHeader
import com.quavivik.ralnotor.widget.LoadingStatusLayout

import java.text.DecimalFormat

import app.proto.CellActionListener
import app.proto.CountFormatUtils
import app.proto.EventTracker
import app.proto.NavRepository
import app.proto.ServiceRegistry
import app.proto.SimpleDataCallback
import app.proto.loadImage

class RankListFragment : BaseFragment() {
    /**
     * Overlay for the first load: loading while INIT runs, content on success, error on failure;
     * its retry button runs INIT again.
     */
    lateinit var loadingStatusLayout: LoadingStatusLayout
        @JvmName(name = "getLoadingStatusLayout")
        get
        @JvmName(name = "setLoadingStatusLayout")
        set

    private lateinit var recyclerView: RecyclerView

    // "0" selects the free rank list, any other value the purchase list
    private var fragmentType = "0"

    /**
     * Last page loaded successfully; LOAD_MORE asks for page + 1, and INIT or PULL_REFRESH reset
     * it to 1 once their result arrives.
     */
    private var page = 1

    private lateinit var adapter : RankAdapter

    /**
     * The same list object is handed to RankAdapter, so changes made here plus
     * notifyDataSetChanged are what the RecyclerView shows.
     */
    private val items: MutableList<RankItemVO> = mutableListOf()

    lateinit var refreshLayout: PullRefreshLayout
        @JvmName(name = "getRefreshLayout")
        get
        @JvmName(name = "setRefreshLayout")
        set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.discover_fragment_ranklist, container, false)
        refreshLayout = view.findViewById<View>(R.id.refreshLayout) as PullRefreshLayout
        recyclerView = view.findViewById<View>(R.id.recyclerview) as RecyclerView
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        // The adapter keeps the type it gets here, so changing fragmentType later does not switch
        // its row layouts.
        adapter = RankAdapter(fragmentType, items)
        recyclerView.adapter = adapter
        this.loadingStatusLayout = view.findViewById<View>(R.id.loading_status_layout) as LoadingStatusLayout
        // Retry repeats the initial load, so a success replaces items and shows the content again.
        loadingStatusLayout.setOnRetryListener(View.OnClickListener {fetchData(RefreshStatus.INIT) })
        loadingStatusLayout.showLoading()

        initRefreshLayout()
        // Started only after every lateinit view and the adapter are set, since the callback
        // writes to all of them.
        fetchData(RefreshStatus.INIT)
        return view
    }

    /**
     * Wires the header, a footer whose "no more" text depends on the list type, and the gesture
     * listener; it uses context!!, so it only runs while the fragment is attached.
     */
    fun initRefreshLayout() {
        refreshLayout.setTargetView(recyclerView)
        refreshLayout.setHeaderView(PullToRefreshHeader(context!!))

        refreshLayout.setRefreshEnable(true)
        refreshLayout.setHeaderShowGravity(6)
        val footerView = LoadMoreFooter(context!!)
        footerView.mStatusNoMoreView.removeAllViews() //添加自定义布局
        val nomoreView = LayoutInflater.from(context).inflate(R.layout.discover_ranklist_footer_no_more, null)
        val textView = nomoreView.findViewById<View>(R.id.text) as TextView
        // Type "0" gets the free-list end message; any other value gets the purchase one, matching
        // the adapter's choice.
        if (fragmentType == "0") {
            textView.text = context!!.resources.getString(R.string.discover_footer_no_more_ranklist_free)
        } else {
            textView.text = context!!.resources.getString(R.string.discover_footer_no_more_ranklist_purchase)
        }
        footerView.mStatusNoMoreView.addView(nomoreView)
        refreshLayout.setFooterView(footerView)
        refreshLayout.setLoadMoreEnable(true)
        refreshLayout.setAutoLoadingEnable(true)
        refreshLayout.setFooterShowGravity(6)
        // Pull-down maps to PULL_REFRESH and reaching the bottom maps to LOAD_MORE; both reuse
        // fetchData, which picks the page from the status.
        refreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onLoadMore() { //load more
                fetchData(RefreshStatus.LOAD_MORE)
            }

            override fun onRefresh() { //refresh
                fetchData(RefreshStatus.PULL_REFRESH)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "0" (free list) when there are no arguments or the key is absent.
        fragmentType = arguments?.getString("intent_key_fragmenttype") ?: "0"
    }

    /**
     * Makes one row per item; type decides both the holder subclass created and the count fields
     * bound, so the two checks must stay in step for the casts in onBindViewHolder to succeed.
     */
    class RankAdapter(val type :String, val data :List<RankItemVO>) : RecyclerView.Adapter<RankAdapter.RankViewHolder>() {
        var scoreFormat: DecimalFormat = DecimalFormat("0.0")

        /**
         * Shared parts (rank badge, cover, title, score, click) are bound first, then the fields
         * of the current type.
         */
        override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
            bindSortBadge(holder, position)
            bindItem(holder, position)
            val info = data[position]
            if (type == "0") {
                // Safe cast: if the holder is not the expected subclass, the count text is left
                // unchanged instead of throwing.
                val freeHolder = holder as? FreeViewHolder
                freeHolder?.let {
                    it.countPlayText.text = holder.itemView?.context?.getString(R.string.discover_discover_format_ranklist_play)?.format(CountFormatUtils.formatCountLong(holder.itemView.context, info.extend.playCount))
                }
            } else {
                val purchaseHolder = holder as? PurchaseViewHolder
                purchaseHolder?.let {
                    it.countPurchaseText.text = holder.itemView?.context?.getString(R.string.discover_discover_format_ranklist_purchase)?.format(CountFormatUtils.formatCountLong(holder.itemView.context, info.extend.buyCount))
                }
                purchaseHolder?.let {
                    // Price goes through formatTwoDecimals and is inserted as a format argument of
                    // the price string.
                    it.priceText.text = holder.itemView?.context?.getString(R.string.discover_program_price, CountFormatUtils.formatTwoDecimals(info.extend.price))
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
            // Every non-"0" type falls through to the purchase layout.
            if (type == "0") {
                val layout = LayoutInflater.from(parent.context).inflate(R.layout.discover_item_ranklist_free, parent, false)
                return FreeViewHolder(layout)
            }
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.discover_item_ranklist_purchase, parent, false)
            return PurchaseViewHolder(layout)
        }

        /**
         * Positions 0, 1 and 2 get the gold, silver and copper images; from position 3 on, a
         * number is shown instead, e.g. position 3 shows "4". Both views' visibility is set in
         * every branch because recycled holders keep the previous row's state.
         */
        fun bindSortBadge(holder: RankViewHolder, position: Int) {
            when (position) {
                0 -> {
                    holder.sortImage.visibility = View.VISIBLE
                    holder.sortText.visibility = View.INVISIBLE
                    holder.sortImage.setImageResource(R.drawable.discover_ranklist_sort_gold)
                }
                1 -> {
                    holder.sortImage.visibility = View.VISIBLE
                    holder.sortText.visibility = View.INVISIBLE
                    holder.sortImage.setImageResource(R.drawable.discover_ranklist_sort_silver)
                }
                2 -> {
                    holder.sortImage.visibility = View.VISIBLE
                    holder.sortText.visibility = View.INVISIBLE
                    holder.sortImage.setImageResource(R.drawable.discover_ranklist_sort_copper)
                }
                else -> {
                    holder.sortImage.visibility = View.INVISIBLE
                    holder.sortText.visibility = View.VISIBLE
                    holder.sortText.text = (position + 1).toString()
                }
            }
        }

        /**
         * Binds the fields shared by both layouts and the click action; a null holder binds
         * nothing.
         */
        fun bindItem(holder: RankViewHolder?, position: Int) {
            holder?.let {
                val info = data[position]
                it.coverImage.loadImage(info.coverUrl)
                holder.titleText.text = info.title
                holder.subtitleText.text = info.extend.author
                // Score and divider show only when starNum is above zero and are otherwise GONE,
                // so no gap is left; scoreFormat gives one decimal, e.g. 4.56 becomes "4.6".
                if (info.extend.starNum > 0) {
                    holder.scoreText.visibility = View.VISIBLE
                    holder.scoreDivider.visibility = View.VISIBLE
                    holder.scoreText.text = holder.itemView.context.getString(R.string.discover_format_ranklist_score).format(scoreFormat.format(info.extend.starNum))
                } else {
                    holder.scoreText.visibility = View.GONE
                    holder.scoreDivider.visibility = View.GONE
                }
                // A click opens the content through whichever CellActionListener the registry
                // returns, if any, and is always tracked with the 1-based rank and 0 for the free
                // list or 1 for the purchase list.
                holder.itemView.setOnClickListener {
                    val listener = ServiceRegistry.instance.get(CellActionListener::class.java)
                    if (listener != null) {
                        listener.openChatContent(it.context, info.contentId.toString())
                    }
                    EventTracker.trackContentRankingContent(it.context, info.title, info.contentId.toString(), position + 1, if (type == "0") 0 else 1)
                }
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Looks up the views both row layouts share; each layout must contain these ids, because a
         * missing view makes the non-null cast throw when the holder is created.
         */
        open class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var sortImage: ImageView
            var sortText: TextView
            var coverImage: ImageView
            var titleText: TextView
            var subtitleText: TextView
            var scoreText: TextView
            var scoreDivider: View

            init {
                sortImage = itemView.findViewById<View>(R.id.rank_sort_image) as ImageView
                sortText = itemView.findViewById<View>(R.id.rank_sort_text) as TextView
                coverImage = itemView.findViewById<View>(R.id.rank_cover) as ImageView
                titleText = itemView.findViewById<View>(R.id.list_item_title) as TextView
                subtitleText = itemView.findViewById<View>(R.id.list_item_subtitle) as TextView
                scoreText = itemView.findViewById<View>(R.id.rank_score) as TextView
                scoreDivider = itemView.findViewById<View>(R.id.rank_score_div) as View
            }
        }

        class FreeViewHolder(itemView: View) : RankViewHolder(itemView) {
            var countPlayText: TextView = itemView.findViewById<View>(R.id.rank_count_play) as TextView
        }

        class PurchaseViewHolder(itemView: View) : RankViewHolder(itemView) {
            var countPurchaseText: TextView = itemView.findViewById<View>(R.id.rank_count_purchase) as TextView
            var priceText: TextView = itemView.findViewById<View>(R.id.rank_price) as TextView
        }
    }

    /**
     * INIT and PULL_REFRESH request page 1 and LOAD_MORE requests page + 1; tempPage is captured
     * by the callback, so page only moves forward once that page has arrived.
     */
    private fun fetchData(status: RefreshStatus) {
        var tempPage = 1
        when (status) {
            RefreshStatus.INIT -> tempPage = 1
            RefreshStatus.PULL_REFRESH -> tempPage = 1
            RefreshStatus.LOAD_MORE -> tempPage = page + 1
            else -> {}
        }
        NavRepository.instance.getRankList(fragmentType, tempPage, object : SimpleDataCallback<RankListResult>() {
            override fun dispatchSuccess(result: RankListResult, fromLocal: Boolean) {
                // The page counter is updated before the validity check, so it follows the last
                // page received even when the views are no longer used.
                page = tempPage
                // Returns before touching the adapter or any view once the fragment can no longer
                // show results.
                if (isFragmentInvalid()) {
                    return
                }
                try {
                    // A first load or a refresh replaces the whole list; load-more appends, e.g.
                    // 20 items plus a second page of 20 gives 40 rows.
                    if (status == RefreshStatus.INIT || status == RefreshStatus.PULL_REFRESH) {
                        items.clear()
                        items.addAll(result.data.items)
                        adapter.notifyDataSetChanged()
                        refreshLayout.finishRefresh(true)
                        loadingStatusLayout.showContent()
                    } else {
                        items.addAll(result.data.items)
                        adapter.notifyDataSetChanged()

                        // When the server reports no further page, load-more is closed for good
                        // and the footer is told to show its "no more" view and lay itself out
                        // again.
                        if (!result.data.isMorePage) {
                            refreshLayout.finishLoadMoreAll()

                            if (refreshLayout.footerView is LoadMoreFooter) {
                                (refreshLayout.footerView as LoadMoreFooter).onPullFinish(refreshLayout, PullRefreshLayout.LoadActionResult.LOADMORE_ALL_FINISH)
                            }

                            if (refreshLayout.footerView is LoadMoreFooter) {
                                (refreshLayout.footerView as LoadMoreFooter).requestLayout()
                            }
                        } else {
                            // More pages remain, so the footer returns to its idle state, ready
                            // for the next automatic load.
                            refreshLayout.finishLoadMore(true)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while updating the list or views is printed and goes no
                    // further, so it never reaches the repository callback.
                    e.printStackTrace()
                }

            }

            // Failures are reported to the part that started the request: the overlay for INIT,
            // the header for a refresh, the footer for load-more; items and page stay unchanged.
            override fun dispatchError(errorCode: Int?, message: String?) {
                if (isFragmentInvalid()) {
                    return
                }
                when (status) {
                    RefreshStatus.INIT ->
                        loadingStatusLayout.showError()
                    RefreshStatus.PULL_REFRESH -> refreshLayout.finishRefresh(false)
                    RefreshStatus.LOAD_MORE -> refreshLayout.finishLoadMore(false)
                    else -> {}
                }
            }
        })
    }

    companion object Factory2 {
        /**
         * Builds the fragment with its list type in the arguments that onCreate reads back, and
         * also sets "ex_is_inner" to true.
         */
        fun newInstance(rankType: String): RankListFragment {
            Log.e("TAG", "newInstance: $rankType")
            val args = Bundle()
            args.putString("intent_key_fragmenttype", rankType)
            args.putBoolean("ex_is_inner", true)
            val fragment = RankListFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
