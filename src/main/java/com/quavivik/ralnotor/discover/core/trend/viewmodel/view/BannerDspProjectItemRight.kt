/*
 * The right-hand counterpart of the left banner view: it loads a DSP template from the card's
 * "bannerId" and opens clicked links through the registered CellActionListener. The click handler
 * is wired once in init, and bind reloads the template per card. bind also sets the root layout's
 * margins by position. Positions 1 and 2 get a 4dp left margin each, and between them a 4dp gap on
 * the facing vertical side. onAttached and onDetached do nothing.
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
 * @Description: 右侧view
 */
class BannerDspProjectItemRight @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), ContentBindable {


    private var templateView: TemplateView
    private var rootLayout: RelativeLayout
    override fun bind(cell: ContentCard<*>) {
        // The card's integer bannerId becomes the string DSP id.
        val i = cell.getInt("bannerId")
        templateView.setDspId(i.toString(), object : TemplateView.DSPRenderCallback {
            override fun onRenderSuccess() {
                Logger.info("DSPView", "mTemplateView load onSuccess")
            }

            override fun onRenderFail() {
                Logger.info("DSPView", "mTemplateView load onFail")
            }
        })
        templateView.updateIndicators()
        // Position 1 gets 4dp left and bottom margins with top 0. Position 2 gets 4dp left and top
        // margins with bottom 0. Every other position keeps the existing params.
        when (cell.position) {
            1 -> {
                // The safe cast yields null if the root's params are not
                // RelativeLayout.LayoutParams, and then the margin writes are skipped.
                val params = rootLayout.layoutParams as? LayoutParams
                params?.leftMargin = DensityUtils.dp2px(context, 4f)
                params?.topMargin = 0
                params?.bottomMargin = DensityUtils.dp2px(context, 4f)
                rootLayout.layoutParams = params
            }
           2 -> {
                val params = rootLayout.layoutParams as? LayoutParams
                params?.leftMargin = DensityUtils.dp2px(context, 4f)
                params?.topMargin = DensityUtils.dp2px(context, 4f)
                params?.bottomMargin = 0
                rootLayout.layoutParams = params
            }
        }
    }

    override fun onAttached(cell: ContentCard<*>) {

    }

    override fun onDetached(cell: ContentCard<*>) {

    }

    init {
        inflate(context, R.layout.discover_item_banner_dsp_project_right, this)
        // The root layout must be looked up after inflate, because bind reads its layout params
        // for every card.
        rootLayout=findViewById<View>(R.id.root) as RelativeLayout
        templateView = findViewById<View>(R.id.templateView) as TemplateView
        templateView.setOnDSPClickListener(TemplateView.DSPClickListener { position, clickUrl ->
            Logger.info("position:$position,clickUrl:$clickUrl")
            // With no registered CellActionListener, a click is only logged.
            val listener = ServiceRegistry.get(CellActionListener::class.java)
            listener?.let {
                next->
                next.openLink(context,clickUrl)
            }
        })
    }


}
