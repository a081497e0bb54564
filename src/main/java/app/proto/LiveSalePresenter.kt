/*
 * Runs a live-sale screen: it loads sale info, sale detail, group sales and review sales, polls on
 * a fixed timer, builds and opens sale URLs, and sends analytics events. The callback-based
 * ProxyFactory calls are wrapped in Observable.create and cut off by a 300 ms timeout. The info,
 * detail and polling results are handed to the SalesCallback view after observeOn the main-thread
 * scheduler. Every subscription goes into one CompositeDisposable, so clearSubscriptions cancels
 * pending requests and the timer together.
 */
package app.proto

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.quavivik.ralnotor.business.logic.`object`.SalesInfo
import com.quavivik.ralnotor.business.sales.`object`.SalesDetailVo
import com.quavivik.ralnotor.common.rxjava.exception.RxException
import com.quavivik.ralnotor.sale.R
import java.util.concurrent.TimeUnit
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class LiveSalePresenter(
    view: SalesCallback,
    context: Context
) {
    /**
     * Nullable and mutable: every view callback below goes through ?., so once this is null, late
     * results and poll ticks reach nothing.
     */
    var view: SalesCallback? = view
    var context: Context? = context

    /**
     * These are the query parameter names written into sale URLs: autoPayKey by handleSaleClick
     * and trackKey by openSaleUrl.
     */
    private val autoPayKey = "autopay"
    private val trackKey = "track_liveSaleId"
    /**
     * Applied with timeout to the three ProxyFactory-backed requests; if no item arrives within
     * 300 ms the stream fails with TimeoutException, and a later reply is dropped by the
     * isDisposed checks.
     */
    private val timeoutMs = 300L
    /**
     * Used as the fallback RxException code (1000) when a callback gives no code or returns a null
     * body.
     */
    private val requestLimit = 1000
    private val intervalSeconds = 3L

    /**
     * Holds every subscription made by this presenter until clearSubscriptions empties it.
     */
    private val disposables = CompositeDisposable()
    private val salesApi = ApiFactory.createServiceWithDefaults(SalesApi::class.java)

    /**
     * Fires a group sales request and ignores both its Boolean result and any error, including a
     * timeout; the call itself is the only effect visible here.
     */
    fun queryGroupSales(groupId: Long, liveSaleId: Long, pageNo: Int, pageSize: Int) {
        disposables.add(
            Observable.create(SalesInfoRequest(groupId, liveSaleId, pageNo, pageSize))
                .timeout(timeoutMs, TimeUnit.MILLISECONDS)
                .subscribeOn(MainThreadScheduler.getScheduler())
                .subscribe(BooleanNoOpConsumer, ErrorIgnoreAction, DisposeNoOpAction)
        )
    }

    /**
     * 开启订阅 每三秒调用一次
     */
    fun startPolling() {
        // interval(0, 3, SECONDS) ticks at once and then at 3 s, 6 s and so on until cleared; each
        // tick only calls onLoadFinished on the main thread, and errors print a stack trace.
        disposables.add(
            Observable.interval(0, intervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(Consumer { view?.onLoadFinished() }, PrintStackTraceErrorAction, CompleteNoOpAction)
        )
    }

    /**
     * clear disposes every held subscription, stopping polling and pending requests, but unlike
     * dispose it leaves the container usable for later calls.
     */
    fun clearSubscriptions() {
        disposables.clear()
    }

    /**
     * 请求直卖商详
     */
    fun requestSaleInfo(saleId: Int) {
        disposables.add(
            Observable.create<SalesInfo> { emitter ->
                ProxyFactory.getInstance().getApi().getSaleInfo(saleId, object : ResultCallback<Any?> {
                    override fun onSuccess(o: Any?) {
                        // isDisposed is checked first so a reply that arrives after the timeout or
                        // clearSubscriptions does not emit into a cancelled stream.
                        val info = o as SalesInfo?
                        if (emitter.isDisposed) {
                            Log.e("LiveSalePresenter", "requestSaleInfo onSuccess ->isDisposed ")
                        } else {
                            // A null body counts as a failure with code 1000 and an empty message,
                            // which reaches PrintStackTraceAction rather than the view.
                            if (info != null) {
                                emitter.onNext(info)
                                emitter.onComplete()
                            } else {
                                emitter.onError(RxException(requestLimit, "".orEmpty()))
                            }
                        }
                    }

                    override fun onFailure(integer: Int?, s: String?) {
                        if (emitter.isDisposed) {
                            Log.e("LiveSalePresenter", "requestSaleInfo onFailure ->isDisposed ")
                        } else {
                            // A missing failure code falls back to 1000, and a null message
                            // becomes empty.
                            if (integer != null) {
                                emitter.onError(RxException(integer, s.orEmpty()))
                            } else {
                                emitter.onError(RxException(requestLimit, s.orEmpty()))
                            }
                        }
                    }
                })
            }.timeout(timeoutMs, TimeUnit.MILLISECONDS)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(Consumer { info -> view?.onSalesInfoLoaded(info) }, PrintStackTraceAction, SalesInfoNoOpAction)
        )
    }

    fun handleSaleClick(
        autoPay: Int,
        groupId: Long,
        clickType: Int,
        liveSaleId: Long,
        extra: String?
    ) {
        if (FastClickChecker.isFastClick()) return

        // Clicks reported by FastClickChecker return early; clickType 1 opens the group sale web
        // page, 2 opens course detail, and any other value does nothing.
        when (clickType) {
            1 -> {
                val baseUrl = AppConfig2.getInstance()
                    .getConfigOrDefault("ct_web_browser_url_v6", "")

                // With groupId 42 and autoPay 1 this gives <base>m/group/42?autopay=1, where the
                // base comes from config key ct_web_browser_url_v6 or is an empty string.
                val url = baseUrl + String.format("m/group/%s", groupId)
                val finalUrl = StringBuilder(url)
                    .append("?").append(autoPayKey).append("=").append(autoPay.toString())

                // Because the URL already contains ?, openSaleUrl appends
                // &track_liveSaleId=<liveSaleId>.
                openSaleUrl(finalUrl.toString(), liveSaleId, extra)
            }

            2 -> {
                // Course detail opens only for a positive group id, and only when the locator
                // returns a CourseNavigator.
                if (groupId > 0) {
                    ServiceLocator2.getInstance().get(CourseNavigator::class.java)
                        ?.openCourseDetail(context, groupId)
                }
            }
        }
    }

    /**
     * 打开营销活动地址
     *
     * @param uri         营销活动地址
     * @param liveSaleId  直卖id
     * @param extraParams 附加信息
     */
    fun openSaleUrl(uri: String?, liveSaleId: Long, extraParams: String?) {
        val url = StringBuilder(uri!!)
        // The tracking id becomes the first query parameter, or follows & when a query exists: a/b
        // becomes a/b?track_liveSaleId=7, and a/b?x=1 becomes a/b?x=1&track_liveSaleId=7.
        if (uri != null && !uri.contains("?")) {
            url.append("?").append(trackKey).append("=").append(liveSaleId.toString())
        } else {
            url.append("&").append(trackKey).append("=").append(liveSaleId.toString())
        }

        // Non-empty extras are appended with every ? turned into &, so ?from=live becomes
        // &from=live after the tracking parameter; null or empty extras add nothing.
        extraParams?.takeIf { it.isNotEmpty() }?.let { extra ->
            if (url.toString().contains("?")) {
                url.append(extra.replace("?", "&"))
            } else {
                url.append(extra)
            }
        }

        BrowserLauncher.getInstance().openUrl(context, "", url.toString(), true)
    }

    fun requestSalesDetail(saleId: Long) {
        disposables.add(
            Observable.create<SalesDetailVo> { emitter ->
                val token = if (UserManager.getInstance().hasLoginToken()) AccountDataManager.getInstance().getToken() else ""
                // The token is read inside create, so each subscription reads it fresh; without a
                // login token an empty string is sent.
                ProxyFactory.getInstance().getApi().getSalesDetail(token, saleId, object : ResultCallback<Any?> {
                    // A disposed emitter returns early; otherwise a null body becomes an error
                    // with code 1000 and an empty message.
                    override fun onSuccess(o: Any?) {
                        val vo = o as SalesDetailVo?
                        if (emitter.isDisposed) {
                            Log.e("LiveSalePresenter", "getSalesDetail onSuccess ->isDisposed ")
                            return
                        }

                        if (vo != null) {
                            emitter.onNext(vo)
                            emitter.onComplete()
                        } else {
                            emitter.onError(RxException(requestLimit, ""))
                        }
                    }

                    override fun onFailure(integer: Int?, s: String?) {
                        if (emitter.isDisposed) {
                            Log.e("LiveSalePresenter", "getSalesDetail onFailure ->isDisposed ")
                            return
                        }

                        if (integer != null) {
                            emitter.onError(RxException(integer.toInt(), s))
                        } else {
                            emitter.onError(RxException(requestLimit, s))
                        }
                    }
                })
            }.timeout(timeoutMs, TimeUnit.MILLISECONDS)
                .subscribeOn(MainThreadScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(
                    Consumer { vo -> view?.onSalesDetailLoaded(vo) },
                    Consumer { e ->
                        if (e is RxException) {
                            // Only RxException errors, from a reported failure or a null body,
                            // show the network error toast; a TimeoutException from timeout passes
                            // silently.
                            ToastUtils.createToast(
                                context?.applicationContext,
                                context?.applicationContext?.getString(R.string.live_network_error_tip),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                    DetailNoOpAction
                )
        )
    }

    /**
     * Uses the Retrofit SalesApi instead of ProxyFactory and sets no timeout or schedulers here.
     */
    fun requestReviewSaleInfo(groupId: Int) {
        disposables.add(
            salesApi.fetchReviewSaleDetail(groupId)
                .filterSingle()
                .subscribe(
                    { data -> view?.onReviewSalesLoaded(data) },
                    { throwable ->
                        Log.e("LiveSalePresenter", throwable.message.orEmpty())
                        // After its message is logged, any error still reaches the view as a null
                        // result.
                        view?.onReviewSalesLoaded(null)
                    }
                )
        )
    }

    /**
     * Each tracking method begins a BI event under a fixed name, adds the ids as parameters and
     * commits it; nothing is kept in the presenter.
     */
    fun trackStoreEntrance(liveSaleId: Long) {
        BiEventBuilder.getInstance()
            .begin(context, "store_entrance")
            .addParam("livesaleID", liveSaleId)
            .commit()
    }

    fun trackProgramGoodsClick(programId: Long, groupId: Int) {
        BiEventBuilder.getInstance()
            .begin(context, "program_goods_click")
            .addParam("programid", programId)
            .addParam("groupid", groupId)
            .commit()
    }

    fun trackProgramGoodsDetail(programId: Long, groupId: Int, productId: Long) {
        BiEventBuilder.getInstance()
            .begin(context, "program_goods_detail")
            .addParam("programid", programId)
            .addParam("groupid", groupId)
            .addParam("product_id", productId)
            .commit()
    }
}
