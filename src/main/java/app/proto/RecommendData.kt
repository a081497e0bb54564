package app.proto

import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendListVo

/**
 * The recommend list; success is false when the request failed and the list is empty.
 */
data class RecommendData(val value: ProgramRecommendListVo) : TagBaseData<Any>() {
    private var success: Boolean = false

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    fun isSuccess(): Boolean = success

    override fun getTagValue(): ProgramRecommendListVo {
        return value
    }
}
