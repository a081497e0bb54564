/*
 * Turns an assembled config resource into a TransparentHeaderMatchingVo. Only
 * HJKitConfigAssembledResourceModel instances are read: their entry named by resourceName is
 * logged and parsed from JSON. Any other model, including null, yields null.
 */
package app.proto

import com.quavivik.ralnotor.model.business.TransparentHeaderMatchingVo
import com.quavivik.doraemon.model.BaseAssembledResourceModel
import com.quavivik.doraemon.model.HJKitConfigAssembledResourceModel

class TransparentHeaderConfigParser : ResourceParser<Any?> {

    override fun parse(model: BaseAssembledResourceModel?): Any? {
        return parseConfig(model)
    }

    fun parseConfig(model: BaseAssembledResourceModel?): TransparentHeaderMatchingVo? {
        var vo: TransparentHeaderMatchingVo? = null
        var m: HJKitConfigAssembledResourceModel? = null
        if (model != null && model is HJKitConfigAssembledResourceModel) {
            m = model
        }

        if (m != null) {
            val config = m.getConfig(resourceName)
            Logger4.d("jsonString: $config")
            vo = JsonUtils3.fromJsonClass(config, TransparentHeaderMatchingVo::class.java)
        }

        return vo

    }

    companion object {

        /**
         * The config key inside the model; unlike the file name in TransparentHeaderConfig, it has
         * no .json suffix.
         */
        private var resourceName = "transparent_header_matching"
    }


}
