/*
 * Pairs each course validity kind with an integer code, and the companion test picks out codes of
 * the last two kinds.
 */
package com.quavivik.ralnotor.model.business.group

/**
 * 课程的有效期类型
 */
enum class GroupEffectiveType(val effectiveType: Int) {
    NO_LIMIT(1),               //不限期
    FOREVER_EFFECTIVE(2),     //永久有效
    FIXED_EFFECTIVE(3),       //固定到期
    FOLLOW_EFFECTIVE(4),      //跟随小组
    ;

    companion object {

        /**
         * 是固定类型或者跟随系统的小组
         */
        fun isFixedOrFollowEffective(effectiveType: Int): Boolean {
            // Compares raw ints, so 3 or 4 gives true while 1, 2 or any unknown code gives false.
            return effectiveType == FIXED_EFFECTIVE.effectiveType ||
                    effectiveType == FOLLOW_EFFECTIVE.effectiveType
        }
    }
}
