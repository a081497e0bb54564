/*
 * Formats a count for display: 10000 and above becomes a ten-thousands value with at most two
 * decimals inside a localized string, while smaller counts, negatives included, stay plain digits.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.sale.R
import java.text.DecimalFormat
import kotlin.jvm.JvmStatic

/**
 * 数量格式化工具类
 */
object CountFormatter {

    /**
     * 数量不小于10000时，格式化为XX.XX万（去掉末尾的0）
     */
    @JvmStatic
    fun formatCount(context: Context, count: Int): String {
        if (count / 10000 >= 1) {
            var countStr = DecimalFormat("0.00").format(count.toDouble() / 10000)
            // 20000 gives "2.00", cut to "2" with its separator; 15000 gives "1.50", cut to "1.5".
            if (countStr.endsWith("00")) {
                countStr = countStr.substring(0, countStr.length - 3)
            } else if (countStr.endsWith("0")) {
                countStr = countStr.substring(0, countStr.length - 1)
            }
            return String.format(context.getString(R.string.cc_core_format_wan), countStr)
        } else {
            return count.toString()
        }
    }
}
