/*
 * Hosts a TemplateView that renders the banner named by the card's bannerId and shows the top and
 * bottom dividers only after a successful render. bind passes the id to setDspId with this view as
 * the render callback; onRenderSuccess and onRenderFail update loaded and mUpdateLayoutByLoadFail,
 * then on the main thread toggle the dividers and notify the parent RecyclerView's adapter. That
 * notification rebinds the list, which calls bind again, and the two flags decide whether that
 * call is skipped. Clicks on the template open their URL through the CellActionListener from
 * ServiceRegistry.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import app.proto.AppConfig4
import app.proto.CellActionListener
import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.Logger
import app.proto.ServiceRegistry
import com.quavivik.ralnotor.discover.R
import com.quavivik.dsp.templates.TemplateView

class DSPView : LinearLayout, TemplateView.DSPRenderCallback, ContentBindable {
    private val templateView: TemplateView
    private val dividerTop: View
    private val dividerBottom: View

    /**
     * Set true by onRenderSuccess and false by onRenderFail; while true, a bind with the same
     * banner id and tags is skipped.
     */
    private var loaded: Boolean = false
    private var bannerId: String? = null
    /**
     * Set by onRenderFail and cleared by onRenderSuccess or by the next bind, so a failure
     * suppresses at most one reload of the same banner.
     */
    var mUpdateLayoutByLoadFail: Boolean = false
    // 用户的兴趣Tag
    var mLikeTagIds: String = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(getContext(), R.layout.discover_item_dspview, this)
        templateView = findViewById<View>(R.id.templateView) as TemplateView
        dividerTop = findViewById<View>(R.id.divider_top) as View
        dividerBottom = findViewById<View>(R.id.divider_bottom) as View
        // The dividers stay hidden until the first render succeeds.
        setDividersVisible(false)
        templateView.setOnDSPClickListener(object : TemplateView.DSPClickListener {
            override fun onDSPClick(position: Int, clickUrl: String) {
                Logger.info("position:" + position + ",clickUrl:" + clickUrl)
                ServiceRegistry.instance
                    .get(CellActionListener::class.java)
                    ?.openLink(context, clickUrl)
            }
        })
    }

    override fun bind(cell: ContentCard<*>?) {
        val bannerId = cell?.getString("bannerId")
        val likeTagIds = cell?.getString("likeTagIds") ?: ""
        // Skips rebinding when banner id and interest tags are unchanged and the last render
        // succeeded or has just failed, so a list refresh does not reload the ad in a loop.
        if (bannerId == this.bannerId && (loaded || mUpdateLayoutByLoadFail) && TextUtils.equals(mLikeTagIds, likeTagIds)) {
            // Clearing the flag means that after a failure only the first repeat bind is skipped;
            // the one after it, with loaded still false, reloads the banner.
            mUpdateLayoutByLoadFail = false
            return
        }
        Log.d("DSPView", "likeTagIds: $likeTagIds")
        // The new ids are stored before setDspId, so the next bind compares against what is now
        // loading.
        this.bannerId = bannerId
        this.mLikeTagIds = likeTagIds
        AppConfig4.record(this.bannerId, mLikeTagIds)
        this.templateView.setDspId(this.bannerId, this)
        // If the previous render failed and nothing is loaded, the flag is only consumed; in every
        // other case the indicators are refreshed after setDspId.
        if (mUpdateLayoutByLoadFail && !loaded) {
            mUpdateLayoutByLoadFail = false
        } else {
            templateView.updateIndicators()
        }
    }

    override fun unbind(cell: ContentCard<*>?) {}
    override fun onAttach(cell: ContentCard<*>?) {}

    override fun onRenderSuccess() {
        Log.d("DSPView", "mTemplateView load onSuccess")
        loaded = true
        mUpdateLayoutByLoadFail = false
        // Render callbacks may arrive off the main thread, so view changes are posted; the adapter
        // is notified only when the direct parent is a RecyclerView, otherwise nothing is rebound.
        runOnMainThread {
            setDividersVisible(true)
            val parentRecycler = parent as? RecyclerView
            val adapter = parentRecycler?.adapter
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onRenderFail() {
        Log.d("DSPView", "mTemplateView load onFail")
        loaded = false
        mUpdateLayoutByLoadFail = true
        runOnMainThread {
            setDividersVisible(false)
            val parentRecycler = parent as? RecyclerView
            val adapter = parentRecycler?.adapter
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 根据是否加载成功设置Divider的可见性
     */
    private fun setDividersVisible(visible: Boolean) {
        if (visible) {
            dividerTop.visibility = View.VISIBLE
            dividerBottom.visibility = View.VISIBLE
        } else {
            dividerTop.visibility = View.GONE
            dividerBottom.visibility = View.GONE
        }
    }

    /**
     * Runs the block at once on the main thread, otherwise posts it to the main looper, where it
     * runs later than the flag updates made before the call.
     */
    private fun runOnMainThread(function: () -> Unit) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post(function)
        } else {
            function.invoke()
        }
    }
}
