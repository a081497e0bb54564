/*
 * Wraps a ProgramDetailVo as tag data, returned as it is by getTagValue.
 */
package app.proto

import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo

data class ProgramSummaryData(val value: ProgramDetailVo) : TagBaseData<Any>() {
    override fun getTagValue(): ProgramDetailVo {
        return value
    }
}
