/*
 * Shares one TemplateConfig instance holding the FocusStyle, alongside element type codes, a
 * default timeout and a tag key. isValidElementType checks a code against the accepted types.
 */
package app.proto

class TemplateConfig private constructor() {
    companion object {
        const val ELEMENT_TYPE_LABEL = 1

        const val ELEMENT_TYPE_TEXT = 2

        const val ELEMENT_TYPE_TITLE = 3

        const val ELEMENT_TYPE_IMAGE = 4

        const val ELEMENT_TYPE_RATING = 5

        const val ELEMENT_TYPE_LINK = 6

        const val ELEMENT_TYPE_INPUT = 7

        const val ELEMENT_TYPE_BUTTON = 8

        const val ELEMENT_TYPE_SPACER = 9

        const val ELEMENT_TYPE_DIVIDER = 10

        const val DEFAULT_TIMEOUT_MS = 1200

        const val TEMPLATE_TAG_KEY = "cc_template_tag"
        /**
         * Set when the companion is initialized, so every getInstance call returns the same object
         * and changes to style are visible to all callers.
         */
        private val INSTANCE : TemplateConfig = SingletonHolder.holderInstance
        fun getInstance() : TemplateConfig {
            return INSTANCE
        }
    }


    /** 焦点样式与图片加载配置 */
    var style : FocusStyle = FocusStyle()

    private object SingletonHolder {
        val holderInstance = TemplateConfig()
    }

    fun  isValidElementType(elementType: Int?): Boolean {
        if (elementType == null) {
            return false
        }
        // ELEMENT_TYPE_INPUT is absent from the set, so 7 returns false, as do null and unknown
        // codes such as 11, while 4 returns true. The set is built anew on each call.
        return setOf<Int>(TemplateConfig.ELEMENT_TYPE_LABEL,
                TemplateConfig.ELEMENT_TYPE_TITLE,
                TemplateConfig.ELEMENT_TYPE_TEXT,
                TemplateConfig.ELEMENT_TYPE_IMAGE,
                TemplateConfig.ELEMENT_TYPE_LINK,
                TemplateConfig.ELEMENT_TYPE_RATING,
                TemplateConfig.ELEMENT_TYPE_BUTTON,
                TemplateConfig.ELEMENT_TYPE_SPACER,
                TemplateConfig.ELEMENT_TYPE_DIVIDER).contains(elementType)
    }
}
