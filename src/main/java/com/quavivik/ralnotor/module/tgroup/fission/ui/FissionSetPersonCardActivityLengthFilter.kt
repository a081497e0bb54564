/*
 * InputFilter that keeps the weighted length from StringUtils5.getWeightedLength at or below 30 by
 * dropping the newest typed characters from the end until the spliced text fits.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import android.text.InputFilter
import android.text.Spanned

import app.proto.StringUtils5

internal class FissionSetPersonCardActivityLengthFilter : InputFilter {
    override fun filter(source: CharSequence, sourceStart: Int, sourceEnd: Int, dest: Spanned, destStart: Int, destEnd: Int): CharSequence {
        var valueSource = source
        // The candidate is built as existing text with the new input spliced in at
        // destStart..destEnd.
        var result = dest.toString().replaceRange(destStart, destEnd, valueSource)
        //判断输入后的字符长度，如果大于30，就逐个去掉新输入的字符
        while (StringUtils5.getWeightedLength(result) > 30) {
            //如果找不到字符，就用空字符串替换，break
            if (valueSource.isEmpty()) {
                valueSource = ""
                break
            }
            //去掉一个字符
            valueSource = valueSource.subSequence(0, valueSource.length - 1)
            //重新组装result
            result = dest.toString().replaceRange(destStart, destEnd, valueSource)
        }
        // Worked case at one unit per character: 28 existing characters plus 5 typed give 33, so
        // three are trimmed and only the first two typed characters are returned.
        return valueSource
    }
}
