/*
 * Shows a DSP template chosen by the card's "bannerId" and opens clicked links through the
 * registered CellActionListener. The init block inflates the layout and wires the click handler
 * once, and bind runs for each card. bind reloads the template, refreshes its indicators and, for
 * the card at position 0, sets a 4dp right margin on the root layout. onAttached and onDetached do
 * nothing.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.proto.CellActionListener
import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.DensityUtils
import app.proto.Logger
import app.proto.ServiceRegistry
import com.quavivik.ralnotor.discover.R
import com.quavivik.dsp.templates.TemplateView

/**
 *
 * @Description: 左侧view
 */
class BannerDspProjectItemLeft @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), ContentBindable {

    private var templateView: TemplateView
    private var rootLayout: RelativeLayout

    override fun bind(cell: ContentCard<*>) {
        // The integer id is converted to a string, because that is the form setDspId takes.
        val i = cell.getInt("bannerId")
        templateView.setDspId(i.toString(), object : TemplateView.DSPRenderCallback {
            override fun onRenderSuccess() {
                Logger.info("DSPView", "mTemplateView load onSuccess")
            }

            override fun onRenderFail() {
                Logger.info("DSPView", "mTemplateView load onFail")
            }
        })
        templateView.updateIndicators();
        // Only position 0 gets the margin. Any other position leaves the root layout params as
        // they are.
        if (cell.position == 0) {
            // LayoutParams resolves to RelativeLayout.LayoutParams here. The safe cast yields null
            // if the root carries a different params type.
            val params = rootLayout.layoutParams as? LayoutParams
            params?.rightMargin = DensityUtils.dp2px(context, 4f)
            rootLayout.layoutParams = params
        }
    }

    override fun onAttached(cell: ContentCard<*>) {

    }

    override fun onDetached(cell: ContentCard<*>) {

    }

    init {
        inflate(context, R.layout.discover_item_banner_dsp_project_left, this)
        templateView = findViewById<View>(R.id.templateView) as TemplateView
        rootLayout=findViewById<View>(R.id.root) as RelativeLayout
        templateView.setOnDSPClickListener(TemplateView.DSPClickListener { position, clickUrl ->
            Logger.info("position:$position,clickUrl:$clickUrl")
            // If no CellActionListener is registered, the click is only logged.
            val listener = ServiceRegistry.get(CellActionListener::class.java)
            listener?.let {
                next->
                next.openLink(context,clickUrl)
            }
        })
    }
}
