/*
 * Pairs a tag id with its category id as a serializable value.
 */
package com.quavivik.ralnotor.interestguide.vo

import java.io.Serializable

data class UserTagVo(
        val tagId: Int,
        val categoryId: Int)
: Serializable
