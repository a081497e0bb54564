/*
 * Splits the id list into batches of at most BATCH_SIZE and merges one complement observable per
 * batch into a single stream, with one Boolean result per batch.
 */
package app.proto

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object ItemBatchMapper : Function<List<Long>, ObservableSource<Boolean>> {
    override fun apply(allItems: List<Long>): ObservableSource<Boolean> {
        return splitIntoBatches(allItems)
    }

    private fun splitIntoBatches(items: List<Long>): Observable<Boolean> {
        // Ids are grouped into batches of BATCH_SIZE, one request per batch
        val batches = ArrayList<MutableList<Long>>().apply { add(ArrayList()) }
        // index counts the items seen so far. An item joins the last batch while index is within
        // batches.size * BATCH_SIZE; otherwise it opens a new batch. With BATCH_SIZE 50 and 120
        // ids, ids 1 to 50 form batch one, 51 to 100 batch two, and 101 to 120 batch three.
        var index = 0

        items.forEach { item ->
            if (++index <= batches.size * OcsDownloadDataComplementHelper.BATCH_SIZE) {
                batches[batches.size - 1].add(item)
            } else {
                batches.add(ArrayList())
                batches[batches.size - 1].add(item)
            }
        }

        if (CollectionUtils.isEmpty(batches)) {
            return Observable.just(true)
        }

        // An empty id list still yields one empty batch here, and ComplementRequestBuilder answers
        // that batch locally.
        val batchTransactions = batches
            .mapTo(ArrayList<ObservableSource<Boolean>>()) {
                OcsDownloadDataComplementHelper.complementBatch(it)
            }
        // mergeArray subscribes to every batch at once, so results can arrive in any order, and an
        // error from any batch ends the merged stream.
        return Observable.mergeArray(*batchTransactions.toTypedArray())
    }

}
