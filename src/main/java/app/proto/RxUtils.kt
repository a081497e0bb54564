package app.proto

import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import io.reactivex.Observable
import java.io.Serializable

/**
 * Request helpers for the Retrofit observables: the request runs on io and the unwrapped data of a
 * successful answer comes back on the main thread (a failed answer as a RemoteResultException).
 */
object RxUtils {
    @JvmStatic
    fun <T : Serializable> applySchedulers(observable: Observable<BaseResponseSingleData<T>>): Observable<T> {
        return observable.subscribeOn(SchedulerProvider.io()).filterSingle()
    }
}
