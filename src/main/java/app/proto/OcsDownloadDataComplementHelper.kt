/*
 * Runs a one-time backfill of course and series details for stored downloads, and records
 * completion in DownloadPreferenceStore. startComplement builds a pipeline: QueryAllItemsAction
 * emits the ids still needing data, and ItemBatchMapper splits them into batches. Each batch then
 * passes through ComplementRequestBuilder's request and VideoSeriesComplementer's local update,
 * which emits one Boolean per batch. The complementing flag stops a second run from starting while
 * one is active.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.content.ocsdownload.R
import io.reactivex.Observable
import io.reactivex.ObservableSource

object OcsDownloadDataComplementHelper {
    /**
     * Maximum number of ids in one queryVideoSeries request, read by ItemBatchMapper.
     */
    internal const val BATCH_SIZE = 50
    private var downloadApi: CourseApi = ApiFactory.createService(CourseApi::class.java)
    private var complementing = false
    internal const val TAG = "OCSDownloadDataComplementHelper"
    internal fun getDownloadApi(): CourseApi {
        return downloadApi
    }

    /**
     * Does nothing for a null context, or once completion has been stored.
     */
    fun checkDataComplement(context: Context?) {
        if (context == null) {
            Logger4.d(TAG, "checkDataComplement context is null")
            return
        }
        if (!DownloadPreferenceStore.isDataComplemented(context)) {
            Logger4.d(TAG, "start with ocs download DataComplement --> ")
            startComplement(context)
        } else {
            Logger4.d(TAG, "start without ocs download DataComplement --> ")
        }
    }

    fun isOcsDownloaded(context: Context?): Boolean {
        return DownloadPreferenceStore.isDataComplemented(context)
    }

    fun isComplementingNow(): Boolean {
        return complementing
    }

    fun startComplement(context: Context?) {
        if (isComplementingNow()) {
            return
        }
        complementing = true
        // Any false batch result clears this, so the completion handler leaves the done flag unset
        // and a later checkDataComplement runs again.
        var isSuccess = true
        createQueryObservable()
            .subscribeOn(ExecutorManager.getCommonScheduler())
            .subscribe({
                if (it) {
                    Logger4.d(TAG, "ocs download DataComplement success")
                } else {
                    Logger4.d(TAG, "ocs download DataComplement failed")
                    isSuccess = false
                }
            }, {
                Logger4.d(TAG, "ocs download DataComplement error")
                // The error arrives on the common scheduler's thread: the toast is shown on the main one.
                SchedulerProvider.mainThread().scheduleDirect { ToastUtils.showShortRes(AppContext.getInstance().context, R.string.cc_content_ocs_download_data_complement_failed) }
                // Reset so that a later call can start a new run; the done flag stays unset after
                // an error.
                complementing = false
                isSuccess = false
                ProxyFactory.getInstance().eventBus.refresh()
            }, {
                if (isSuccess) {
                    Logger4.d(TAG, "ocs download DataComplement complement")
                    DownloadPreferenceStore.setDataComplemented(context, true)
                }
                complementing = false
                ProxyFactory.getInstance().eventBus.refresh()
            })
    }

    private fun createQueryObservable(): Observable<Boolean> {
        return Observable.create(QueryAllItemsAction)
            .flatMap(ItemBatchMapper)
    }

    internal fun complementBatch(items: List<Long>): ObservableSource<Boolean> {
        return Observable.just(items)
            .flatMap(ComplementRequestBuilder)
            .flatMap(VideoSeriesComplementer)
    }


}
