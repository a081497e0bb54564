/*
 * Immutable, serializable four-value tuple; its toString prints, for example, "(1, 2, 3, 4)".
 */
package com.quavivik.ralnotor.richtext.business.base.utils

import java.io.Serializable

/**
 * 四元组
 */
data class Four<out A, out B, out C, out D>(
        val first: A,
        val second: B,
        val third: C,
        val fourth: D
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourth)"
}
