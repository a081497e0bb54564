/*
 * A serializable search recommendation holding a scene type, jump URL and theme id. Its sceneType
 * alone decides whether the result jumps directly and whether it is reported.
 */
package com.quavivik.ralnotor.search.vo

import java.io.Serializable

class SearchRecommendVO : Serializable {

    var sceneType: Int? = null

    var jumpUrl: String? = null

    var themeId: Int? = null

    /**
     * 是否直接跳转
     */
    fun isDirectJump(): Boolean {
        // A null or unlisted sceneType gives false. Types 1 and 3 jump directly, and types 2 and 4
        // do not.
        return sceneType == SCENE_TYPE_KEYWORD_DIRECT_JUMP
                || sceneType == SCENE_TYPE_HOTWORD_DIRECT_JUMP
    }

    /**
     * 是否需要埋点上报
     */
    fun needBiReport(): Boolean {
        // Only type 1 reports, so a hot-word direct jump (type 3) jumps without a report.
        return sceneType == SCENE_TYPE_KEYWORD_DIRECT_JUMP
    }

    companion object {
        /**
         * 关键字直接搜，上报BI
         */
        const val SCENE_TYPE_KEYWORD_DIRECT_JUMP = 1

        /**
         * 关键字联网搜索，不上报BI
         */
        const val SCENE_TYPE_KEYWORD_GO_TO_WEB_SEARCH = 2

        /**
         * 热词直接搜，不上报BI
         */
        const val SCENE_TYPE_HOTWORD_DIRECT_JUMP = 3

        /**
         * 正常搜索
         */
        const val SCENE_TYPE_NORMAL_SEARCH = 4
    }

}
