/*
 * Wraps a single ProgramRecommendVo as a read-only ContentItem list entry.
 */
package app.proto

import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendVo

class RecommendItem(val recommendVo: ProgramRecommendVo) : ContentItem()
