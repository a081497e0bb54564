package app.proto

import android.arch.lifecycle.Observer
import com.quavivik.ralnotor.api.series.model.SeriesAllVideoVo
import com.quavivik.ralnotor.business.group.`object`.GroupStatBaseInfo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendListVo

/**
 * What the program page does with each kind of data the view model's `command` publishes.
 */
interface ProgramDataListener {
    fun onDetail(contentId: Long, programId: Long, detailVo: ProgramDetailVo)

    fun onGroupInfo(contentId: Long, groupVo: GroupStatBaseInfo)

    fun onSeriesInfo(contentId: Long, seriesId: Long, seriesVo: SeriesAllVideoVo)

    fun onEvaluateInfo(contentId: Long, evaluateVo: EvaluateData)

    fun onRecommend(contentId: Long, isSuccess: Boolean, recommendVo: ProgramRecommendListVo)
}

/**
 * Observes the view model's `command` and hands each value to the listener method for its class;
 * a null value or a kind it does not know is dropped.
 */
class ProgramDataObserver<T : TagBaseData<Any>>(
    private val contentId: Long,
    private val seriesId: Long,
    private val listener: ProgramDataListener
) : Observer<T> {

    override fun onChanged(data: T?) {
        when (data) {
            is ProgramDetailData -> listener.onDetail(contentId, data.value.videoId, data.value)
            is GroupInfoData -> listener.onGroupInfo(contentId, data.value)
            is SeriesData -> listener.onSeriesInfo(contentId, seriesId, data.value)
            is RatingData -> listener.onEvaluateInfo(contentId, data.value)
            is RecommendData -> listener.onRecommend(contentId, data.isSuccess(), data.value)
        }
    }
}
