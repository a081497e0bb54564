/*
 * Shows a modal dialog explaining notice mode that can be closed only through its close icon,
 * because back presses and outside touches are disabled. Its decor view is padded at the top and
 * bottom by a ninth of the screen height, and the window is set to 300dp wide with wrapped height
 * after the content is in place. It also dismisses itself when detached from its window.
 */
package com.quavivik.ralnotor.group.space.view

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import app.proto.Logger4
import app.proto.ScreenUtils3
import com.quavivik.ralnotor.group.space.R

/**
 * 通告类消息模式说明弹窗
 */
class NoticeModeIntroDialog(context: Context) : Dialog(context,
        R.style.cc_group_space_dialog_theme) {
    
    init {
        var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.cc_group_space_notice_mode_intro_dialog, null)
        var ivClose = layout.findViewById<View>(R.id.notice_dialog_close) as ImageView
        // This icon is the only way to close the dialog, since both cancel paths are turned off
        // below.
        ivClose.setOnClickListener {
            dismiss()
        }
        
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // 屏幕高度
        var height = getScreenHeight()

        // 距离上面的高度
        var paddingHeight = 0
        // If no height is available, a fixed 55dp padding is used. Otherwise integer division
        // applies, so a 1920px screen gives 213px of padding above and below.
        if (height <= 0) {
            paddingHeight = ScreenUtils3.dpToPx(context, 55.toFloat())
        } else {
            paddingHeight = height / 9 //距离上面1/9
        }
        Logger4.d("NoticeModeIntroDialog", "height: $height")
        // The horizontal padding is converted from 0dp and is therefore 0px on every density.
        window!!.getDecorView().setPadding(ScreenUtils3.dpToPx(context, 0.toFloat()), paddingHeight,
                ScreenUtils3.dpToPx(context, 0.toFloat()), paddingHeight)

        setContentView(layout)
        
        // The size is set after setContentView, so the layout's own dimensions do not replace it.
        var attr = window!!.attributes
        attr.run {
            width = ScreenUtils3.dpToPx(context, 300.toFloat())
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        window!!.attributes = attr
    }
    
    /**
     * Returns the default display's height in pixels, or 0 when the metrics report none.
     */
    private fun getScreenHeight(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels   //获取屏幕高度
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismiss()
    }
}
