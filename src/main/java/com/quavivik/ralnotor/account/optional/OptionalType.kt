/*
 * Organization kinds with numeric codes. toString gives, for example, "SCHOOL(2)".
 */
package com.quavivik.ralnotor.account.optional

enum class OptionalType(private val type: Int) {
    SCHOOL(2), //学校
    COMPANY(1), //企业
    DEFAULT(0); //默认(普通机构)

    override fun toString(): String {
        return "$name($type)"
    }
}
