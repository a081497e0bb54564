/*
 * A full-window overlay view, added to and removed from the WindowManager by show and hide, that
 * calls the callback's dismiss on any tap.
 */
package com.quavivik.ralnotor.live.flow.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import app.proto.Dismissable
import app.proto.DensityUtils
import app.proto.FlowIntroContract
import com.quavivik.ralnotor.live.R

class FlowIntroLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), FlowIntroContract.IntroView, View.OnClickListener {

    var callback: Dismissable? = null

    override lateinit var presenter: FlowIntroContract.IntroPresenter

    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val introContainer: RelativeLayout

    init {
        android.view.LayoutInflater.from(context).inflate(R.layout.live_flow_layout_intro, this)
        this.introContainer = findViewById(R.id.relative_live_flow_intro) as RelativeLayout

        setOnClickListener(this)
    }

    /**
     * The listener is set on the whole layout, so a tap anywhere dismisses. If no callback is set,
     * the tap does nothing.
     */
    override fun onClick(v: View?) {
        callback?.dismiss()
    }

    override fun show(windowParams: WindowManager.LayoutParams) {
        windowManager.addView(this, windowParams)

        // The height is set after the view is added. The value is in pixels: if dp2px returns 147
        // for 49f, the height is (500 - 147) * 2 = 706.
        introContainer.getLayoutParams().height = (500 - DensityUtils.dp2px(context, 49f)) * 2
    }

    /**
     * WindowManager.removeView throws IllegalArgumentException for a view it does not hold, so
     * hide must only follow a successful show.
     */
    override fun hide() {
        windowManager.removeView(this)
    }

}
