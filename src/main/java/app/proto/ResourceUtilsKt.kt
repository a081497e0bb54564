/*
 * Reads strings, formatted strings, drawables and colors through the application-wide context held
 * by the app config, so callers need no Context of their own.
 */
package app.proto

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 资源工具类
 */

fun getFormattedString(@StringRes res: Int, vararg params: Any?): String {
    AppConfig5.instance().context.apply {
        return this.getString(res, *params)
    }
}

fun getString4(@StringRes res: Int): String {
    AppConfig5.instance().context.apply {
        return this.getString(res)
    }
}

fun getDrawable(@DrawableRes resId: Int): Drawable {
	AppConfig5.instance().context.apply {
		// The !! turns a null drawable into a NullPointerException instead of a null return.
		return ContextCompat.getDrawable(this, resId)!!
	}
}

fun getColor(@ColorRes resId: Int): Int {
	AppConfig5.instance().context.apply {
		return ContextCompat.getColor(this, resId)
	}
}
