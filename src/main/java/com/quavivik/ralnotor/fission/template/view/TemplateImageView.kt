/*
 * Wraps a single ImageView in a RelativeLayout so that margins place it and exact sizes bound it.
 * The image is fetched through the display handler of TemplateConfig's style. setBounds expects
 * layoutParams to exist already. In debug mode it also overlays a bordered view that logs the
 * bounds when tapped. findCachedView memoizes findViewById results in a map that is created on
 * first use and emptied by clearCachedViews.
 */
package com.quavivik.ralnotor.fission.template.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.proto.Logger
import app.proto.Logger4
import app.proto.TemplateConfig
import com.quavivik.ralnotor.fission.template.R

class TemplateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)

    private var viewCache: HashMap<Int, View?>? = null

    init {
        addView(imageView)
    }

    /**
     * Margins are written only when the current params are RelativeLayout.LayoutParams; width and
     * height are written regardless.
     */
    fun setBounds(leftMargin: Int, topMargin: Int, width: Int, height: Int) {
        (layoutParams as? RelativeLayout.LayoutParams)?.leftMargin = leftMargin
        (layoutParams as? RelativeLayout.LayoutParams)?.topMargin = topMargin
        layoutParams.width = width
        layoutParams.height = height

        imageView.layoutParams = RelativeLayout.LayoutParams(width, height)

        // Each call in debug mode appends one more overlay of the given size.
        if (TemplateConfig.getInstance().getStyle().isDebugEnabled()) {
            //调试模式下叠加一个显示区域边框的视图
            val view = View(context)
            view.setBackgroundResource(R.drawable.cc_template_debug_rect_image)
            //点击时打印位置和尺寸
            view.setOnClickListener {
                Logger4.d("cc_template_tag", "(x, y) = (" + leftMargin + ", " + topMargin + "), (w ,h)= (" + width + ", " + height + ")")
            }
            addView(view, RelativeLayout.LayoutParams(width,height))
        }
    }

    fun loadBackground(imageUrl: String, placeholderResId: Int) {
        // An empty URL is only logged; display still runs with it, and nothing happens if the
        // style has no imageDisplay.
        if (TextUtils.isEmpty(imageUrl)) {
            Logger.w("cc_template_tag", "backgroundImage: display url is empty.")
        }
        TemplateConfig.getInstance().getStyle().imageDisplay?.display(imageView, imageUrl, placeholderResId)
    }

    fun clearCachedViews() {
        viewCache?.clear()
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null entry also records a failed lookup, so a missing id is searched again on every
        // call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }


}
