/*
 * Holds what a program card binds: title, cover, subscribe flags and count, videos, content total.
 */
package app.proto

import com.quavivik.ralnotor.api.series.model.SeriesVideoItemVo

class SeriesItem: ContentItem() {

    var title2: String? = null
    var coverUrl: String? = null
    var subscribeVisible = false
    var subscribeCount :Int= 0
    var subscribed = false
    var videoList: List<SeriesVideoItemVo>? = null
    var contentCount = 0

}
