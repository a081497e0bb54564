/*
 * Small top-level helpers: decimal formatting, random sampling from a list, oval drawables from
 * color strings, and alpha prefixing of hex color strings. withAlpha builds the string that
 * parseColorWithAlpha hands to Color.parseColor.
 */
package app.proto

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import java.text.DecimalFormat
import java.util.Collections
import java.util.Random

fun formatDecimal(value: Float, limit: Int): String {
    return try {
        // The pattern is "#0." followed by limit zeros, so limit 2 gives "#0.00" and 3.14159
        // formats as "3.14"; the separator follows the default locale. A limit of zero or less
        // rounds to the nearest integer, so 2.5f gives "3".
        if (limit > 0) DecimalFormat("#0." + (Array(limit) { "0" }).reduce { acc, s -> acc + s }).format(
            value
        ) else Math.round(value).toString()
    } catch (e: Exception) {
        value.toString()
    }

}

/**
 * 从列表中随机选出size个元素；size越界时返回打乱顺序的副本
 */
fun pickRandom(vector: List<Any?>?, size: Int): List<Any?>? {
    if (vector == null || vector.size == 0)
        return null
    // Sampling removes from this copy, so the caller's list is never modified.
    val oldVec = ArrayList<Any?>()
    oldVec.addAll(vector)
    val newVec = ArrayList<Any?>()
    if (size <= 0 || size > vector.size) {
        newVec.addAll(oldVec)
        Collections.shuffle(newVec)
    } else {
        val random = Random()
        val ret = arrayOfNulls<Any>(size).toMutableList()
        var pos: Int
        for (i in 0..size - 1) {
            if (oldVec.size > 0) {
                // Each pick is removed from oldVec, so an element cannot be chosen twice; with 5
                // items and size 2, the first index comes from 5 and the second from the 4 left.
                random.nextInt(oldVec.size).let { pos = it; ret.set(i, oldVec[it]); oldVec.removeAt(pos) }
            }
        }
        return ret
    }
    return newVec
}

fun createOvalDrawable(colorStr: String): GradientDrawable {
    val draw = GradientDrawable()
    draw.shape = GradientDrawable.OVAL
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
    draw.setColor(Color.parseColor(colorStr))
    return draw
}

fun withAlpha(originalColor: String, alpha: Int): String {
    val alphaHexStr = java.lang.Long.toHexString(alpha.toLong())
    // The alpha hex is padded to two digits and inserted after "#", so "#FF0000" with alpha 128
    // becomes "#80FF0000" and alpha 5 gives "#05FF0000"; values above 255 produce more than two
    // digits, and every "#" in the string is replaced.
    return originalColor.replace("#", "#" + if (alphaHexStr.length == 1) "0$alphaHexStr" else alphaHexStr)
}

fun parseColorWithAlpha(originalColor: String, alpha: Int): Int = Color.parseColor(withAlpha(originalColor, alpha))


/**
 * Both values are evaluated before the call, unlike an if expression.
 */
fun <T> choose(success: Boolean, trueVal: T, falseVal: T): T {
    return if (success) trueVal else falseVal
}
