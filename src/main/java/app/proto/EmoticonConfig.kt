/*
 * Holds emoticon settings as companion fields read through the class name: category id strings,
 * type numbers, a separator, a size limit, file and folder names, and result codes.
 */
package app.proto

/**
 * Description: 表情配置信息
 *
 */
class EmoticonConfig {

    companion object {
        var idCategory1 = "001"
            private set
        var idCategory2 = "002"
            private set
        var idCategory3 = "003"
            private set
        var idCategory5 = "005"
            private set
        var typeOne = 1
            private set
        var typeTwo = 2
            private set
        val typeZero = 0
        /**
         * A one-character string holding the control character with code point 1.
         */
        val separator: String = String(Character.toChars(0x01))
        var sizeLimit = 100
            private set
        var fileEmoticonConfig = "emoticon_config.json"
            private set
        var folderEmoticons = "emoticons"
            private set
        /**
         * Result code for a delete refused because the emoticon is still a favorite.
         */
        const val alreadyFavoriteCode = 1
        const val SYNC_SUCCESS = 0
        const val SYNC_ERROR = -1
    }
}
