/*
 * On subscription, writes extraVo as JSON into the download helper's extra info for its courseId
 * and ocsId. It then updates the store entry keyed by extraVo with the current name and index.
 */
package com.quavivik.ralnotor.content.download.ui

import app.proto.DownloadStoreFactory
import io.reactivex.ObservableEmitter
import app.proto.JsonUtils3
import io.reactivex.ObservableOnSubscribe
import app.proto.OcsDownloadHelper
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo
import java.util.concurrent.atomic.AtomicReference

internal class CourseDownloadedActivityErrorStateSaver(private val extraVo: OCSDownloadExtraVo,
                                                 private val name: AtomicReference<String?>,
                                                 private val index: Int) : ObservableOnSubscribe<Unit> {

    override fun subscribe(it: ObservableEmitter<Unit>) {
        OcsDownloadHelper.getInstance().updateExtraInfo(extraVo.courseId, extraVo.ocsId, JsonUtils3.toJson2(extraVo))
        // name is read at subscription time, so the value set most recently before subscribing is
        // stored.
        DownloadStoreFactory.createStore().updateByKey(extraVo, name.get(), index)
    }
}
