/*
 * Bundles a possibly null program detail with its page state; remark is mutable text that can be
 * set after construction.
 */
package app.proto

import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo
import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramPageState

data class ProgramPageData(val detailVo: ProgramDetailVo?, val pageState: ProgramPageState) {
    var remark: String? = null
}
