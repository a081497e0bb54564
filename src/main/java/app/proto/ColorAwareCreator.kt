/*
 * Gives indicator creators a color lookup that returns white when the context is null.
 */
package app.proto

import android.content.Context
import android.graphics.Color

/**
 * 颜色获取类
 */
abstract class ColorAwareCreator : TitleAdapter.IndicatorCreator {

    protected fun resolveColor(context: Context?, colorResId: Int): Int {
        return context?.resources?.getColor(colorResId) ?: Color.WHITE
    }
}
