/*
 * Product kinds, each with an integer code; toString prints name and code, for example
 * "(SCHOOL:5)".
 */
package com.quavivik.ralnotor.product

enum class ProductType (private val type: Int) {
    SCHOOL(5),
    VERTICAL_GKKT(3),
    COMPANY(2),
    RALNOTOR(1),
    UNKNOWN(0);

    override fun toString(): String {
        return "($name:$type)"
    }
}
