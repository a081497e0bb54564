package app.proto

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 资源工具类
 */

fun getFormattedString(@StringRes res: Int, vararg params: Any?): String {
    // All four helpers resolve through the application context, so themed or per-activity
    // resources are not applied.
    RunTimeManager.instance().applicationContext.apply {
        return this.getString(res, *params)
    }
}

fun getString4(@StringRes res: Int): String {
    RunTimeManager.instance().applicationContext.apply {
        return this.getString(res)
    }
}

fun getDrawable(@DrawableRes resId: Int): Drawable {
	RunTimeManager.instance().applicationContext.apply {
		return ContextResourceUtils.getDrawable(this, resId)
	}
}

fun getColor(@ColorRes resId: Int): Int {
	RunTimeManager.instance().applicationContext.apply {
		return ContextResourceUtils.getColor(this, resId)
	}
}
