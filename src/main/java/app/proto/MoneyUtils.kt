package app.proto

import java.math.BigDecimal
import java.text.NumberFormat
import java.text.ParseException

/**
 * 金钱工具类。
 *
 * 单位是不好使的。本类所提供的功能，在内部抹平了单位。
 */
class MoneyUtils {

  companion object {
    /**
     * 计算元切换分
     *
     * @param money 元
     * @return 分
     */
    fun toCents(money: Double): Int {
      // toInt truncates toward zero. The product is taken in decimal via valueOf, so binary
      // rounding cannot land just under the exact value: 0.29 gives 29.
      return BigDecimal.valueOf(money).multiply(BigDecimal(100)).toInt()
    }

    /**
     * 解析以分为单位的金钱。
     *
     * @param text 字符串
     * @return 解析后的元，解析失败时为0
     */
    fun parseMoney(text: String?): Double {
      // The format follows the default locale, so the decimal and grouping separators depend on
      // the device.
      val format = NumberFormat.getInstance()
      // 先解析成分，再转换成元
      val cent = try {
        format.parse(text ?: return 0.0).toDouble()
      } catch (e: ParseException) {
        // Unparsable text gives 0.0. A null text also gives 0.0, returned before parsing.
        return 0.0
      }
      return cent / 100
    }

    /**
     * 格式化Double值
     *
     * @param money      double值
     * @param scale      保留位数
     * @param roundingMode 向上、向下取精度
     *
     * @return 最终值
     */
    fun formatScale(money: Double, scale: Int, roundingMode: Int): BigDecimal {
      // valueOf goes through the shortest decimal string of the double, so 0.1 scales as 0.1 and
      // not as its long binary expansion.
      return BigDecimal.valueOf(money).setScale(scale, roundingMode)
    }
  }

}
