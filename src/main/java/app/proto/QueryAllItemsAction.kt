/*
 * Observable source that reads every stored download and emits the content ids of records with
 * content type 0 that are not yet marked complemented, once, then completes. A null store result
 * yields an empty list.
 */
package app.proto

import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal object QueryAllItemsAction : ObservableOnSubscribe<List<Long>> {
    override fun subscribe(it: ObservableEmitter<List<Long>>) {
        val allDownloads: List<OCSDownloadExtraVo>? = DownloadStoreFactory.createStore().queryAll()
        val queryAllItems = ArrayList<Long>()

        allDownloads?.filter {
            it.contentType.toInt() == 0 && !it.isDataComplement
        }?.mapTo(queryAllItems) { it.contentId.toLong() }

        Logger4.d(OcsDownloadDataComplementHelper.TAG, "queryAllItems --> $queryAllItems")

        it.onNext(queryAllItems)
        it.onComplete()
    }
}
