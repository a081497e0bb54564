package app.proto

import android.arch.lifecycle.Observer
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo

/**
 * What the program page opens for each action the view model's `navigation` publishes.
 */
interface ProgramActionListener {
    fun onOpenAllEvaluate(contentId: Long, evaluateItemVo: ProgramInfoItem)

    fun onContentSummaryClick(contentId: Long, detailVo: ProgramDetailVo)

    fun onOpenProgramme(contentId: Long, seriesId: Long, detailVo: ProgramDetailVo)

    fun onEvaluateChanged()
}

/**
 * Observes the view model's `navigation` and hands each action to the listener method for its
 * class; a null value or a kind it does not know is dropped.
 */
class ProgramActionObserver(
    private val contentId: Long,
    private val seriesId: Long,
    private val listener: ProgramActionListener
) : Observer<TagBaseData<Any>> {

    override fun onChanged(data: TagBaseData<Any>?) {
        when (data) {
            is ProgramEvaluateData -> listener.onOpenAllEvaluate(contentId, data.value)
            is ProgramSummaryData -> listener.onContentSummaryClick(contentId, data.value)
            is ProgramSeriesData -> listener.onOpenProgramme(contentId, seriesId, data.value)
            is EvaluateTagData -> listener.onEvaluateChanged()
        }
    }
}
