package app.proto

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Random

/*
 * 此工具主要用于针对于视图的一些公共逻辑提取
 */

/**
 * 格式化浮点数至指定位小数
 *
 * @param number   需要被格式化的浮点数
 * @param decimals 格式化的小数位数
 * @return 格式化之后的内容
 */
fun formatFloat(number: Float, decimals: Int): String {
    try {
        // Zero or negative decimals round to a whole number, e.g. 2.5f gives "3".
        if (decimals <= 0) {
            return Math.round(number).toString()
        }
        val pattern = StringBuilder()
        pattern.append("#0.")
        // Appends one 0 per decimal, so 2 gives the pattern #0.00 and 3.14159f formats as 3.14.
        pattern.append(Array(decimals) { "0" }.reduce { s, s2 -> s + s2 })

        val format = DecimalFormat(pattern.toString())
        return format.format(number)
    } catch (e: Exception) {
        return number.toString()
    }

}

/**
 * 根据条件实现挑选
 */
fun <T> select(condition: Boolean, ifTrue: T, ifFalse: T): T = if (condition) ifTrue else ifFalse

/**
 * 从列表中随机挑选一定数量的元素
 * @param list 带挑选的列表
 * @param count 挑选的数量
 *
 * @return 挑选后的结果
 */
fun pickRandom(list: List<Any>?, count: Int): List<Any?>? {
    if (list == null || list.isEmpty()) {
        return null
    }
    val data = ArrayList<Any?>()
    data.addAll(list)

    // A count of zero, negative or above the list size returns the whole list shuffled.
    if (count <= 0 || count > list.size) {
        val shuffled = ArrayList<Any?>()
        shuffled.addAll(data)
        shuffled.shuffle()
        return shuffled
    }

    val random = Random()
    // Slots stay null when no index is drawn.
    return kotlin.arrayOfNulls<Any>(count).toMutableList().apply {
        for (i in 0..count-1) {
            val newIndex = if (data.size > 0) {
                // draws an index into the remaining copy
                random.nextInt(data.size)
            } else {
                null
            }
            if (newIndex != null) {
                // The element at the drawn index is taken out of the copy, so it is not picked
                // again.
                this@apply[i] = data.removeAt(newIndex)
            }
        }
    }
}

fun createColorDrawable(color: String): GradientDrawable {
    val dr = GradientDrawable()
    dr.shape = GradientDrawable.OVAL
    dr.setColor(Color.parseColor(color))

    return dr
}

/**
 * 给指定颜色添加一个透明度
 * @param originalColor 原始颜色
 * @param alpha 添加的透明度
 */
fun withAlpha(originalColor: String, alpha: Int): String {
    // Pads to two hex digits, e.g. 5 becomes 05 and 200 becomes c8, then places them right after
    // the #.
    val transform = java.lang.Long.toHexString(alpha.toLong()).let {
        if (it.length == 1) "0$it" else it
    }
    // Turns "#RRGGBB" into "#AARRGGBB"; replaces every # in the string.
    return originalColor.replace("#", "#$transform")
}


/**
 * 解析一个颜色，并给它加上一个透明度
 * @param originalColor 原始颜色
 * @param alpha 添加的透明度
 *
 * @return 颜色值
 */
fun parseColorWithAlpha(originalColor: String, alpha: Int): Int {
    return Color.parseColor(withAlpha(originalColor, alpha))
}
