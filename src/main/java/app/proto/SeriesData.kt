/*
 * Wraps one SeriesAllVideoVo as tag data, and getTagValue returns it unchanged.
 */
package app.proto

import com.quavivik.ralnotor.api.series.model.SeriesAllVideoVo

data class SeriesData(val value: SeriesAllVideoVo) : TagBaseData<Any>() {
    override fun getTagValue(): SeriesAllVideoVo {
        return value
    }
}
