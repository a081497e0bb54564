/*
 * Gives names to the integer count-type codes 0, 1 and 2.
 */
package com.quavivik.ralnotor.content.ui.content.remote.model

enum class ProgramRecommendCountType(val countType: Int) {
    NO_SHOW(0),
    MEMBER_COUNT(1),
    STUDY_COUNT(2)
}
