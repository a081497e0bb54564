package app.proto

import android.view.View
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Clicks of a view as a stream, and a listener bound to it that takes only the first click of each
 * half second, so fast repeated taps act once.
 */
object ClickThrottle2 {
    private const val WINDOW_MS = 500L

    fun clicks(view: View): Observable<View> = Observable.create { emitter ->
        view.setOnClickListener { emitter.onNext(it) }
        emitter.setCancellable { view.setOnClickListener(null) }
    }

    fun bindClick(clicks: Observable<View>, listener: View.OnClickListener): Disposable =
        clicks.throttleFirst(WINDOW_MS, TimeUnit.MILLISECONDS).subscribe { listener.onClick(it) }
}
