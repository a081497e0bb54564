package com.quavivik.ralnotor.content.ui.content.remote.model

/**
 * Maps a numeric source type to its string name.
 */
enum class ProgramRecommendSourceType(val type: Int, val value: String) {
    UNKNOWN(0, "unknown"),
    PLATFORM(1, "platform"),
    TEACHER(2, "teacher");

    companion object {

        /**
         * Any type other than 1 or 2 falls back to "unknown".
         */
        fun getValueByType(type: Int): String {
            return if (type == PLATFORM.type) PLATFORM.value else if (type == TEACHER.type) TEACHER.value else UNKNOWN.value
        }

        /** The source of a type number; any other number is UNKNOWN. */
        @JvmStatic
        fun fromValue(type: Int): ProgramRecommendSourceType {
            return values().firstOrNull { it.type == type } ?: UNKNOWN
        }

        /** The source of a recommend list's dataSource number. */
        @JvmStatic
        fun fromDataSource(dataSource: Int): ProgramRecommendSourceType {
            return fromValue(dataSource)
        }

    }
}
