/*
 * Shows a floating live-status window through the WindowManager and turns taps on it into
 * visibility callbacks. Each public operation except the style methods goes through runDeferred,
 * which posts it to the main thread and keeps its subscription in disposables, so destroy can
 * cancel queued work. A tap is pushed into clickSubject. After the debounce that create starts, it
 * is resolved against the region that setClickType stored. create must run first, because it adds
 * the view and starts the click pipeline.
 */
package com.quavivik.ralnotor.live.flow.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import app.proto.FlowLiveContract
import app.proto.FlowVisibilityControl
import app.proto.Logger4
import app.proto.MainThreadScheduler
import app.proto.loadImageSizedPlain
import com.quavivik.ralnotor.live.R
import com.quavivik.ralnotor.live.flow.FlowStatus
import com.quavivik.ralnotor.live.flow.model.FlowModel
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class FlowLiveLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FlowLayout(context, attrs), FlowLiveContract.FlowView, View.OnClickListener {

    private val container: RelativeLayout
    private val coverImage: ImageView
    private val closeButton: ImageView
    private val pauseIcon: ImageView
    private val liveText: TextView

    private val disposables = CompositeDisposable()
    /**
     * This is written by setClickType and read and then reset by dispatchStateClick.
     */
    private var state: String = STATE_UNKNOWN
    var callback: FlowVisibilityControl? = null
    /**
     * PublishSubject does not replay, so taps made before debounceClicks subscribes are lost.
     */
    private val clickSubject = PublishSubject.create<Int>()

    override lateinit var presenter: FlowLiveContract.FlowPresenter

    init {
        LayoutInflater.from(context).inflate(R.layout.live_flow_layout, this)
        this.container = findViewById(R.id.relative_live_flow_container) as RelativeLayout
        this.coverImage = findViewById(R.id.image_live_flow_cover) as ImageView
        this.closeButton = findViewById(R.id.image_live_flow_close) as ImageView
        this.pauseIcon = findViewById(R.id.image_live_flow_status_pause) as ImageView
        this.liveText = findViewById(R.id.text_live_flow_status_live) as TextView

        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        clickSubject.onNext(0)
    }

    /**
     * If the point lies in both views, the cover wins. A point in neither view leaves the previous
     * state in place.
     */
    override fun setClickType(x: Int, y: Int) {
        if (isPointInView(coverImage, x, y)) {
            state = STATE_LIVE
        } else if (isPointInView(closeButton, x, y)) {
            state = STATE_CLOSE
        }
    }

    /**
     * If addView throws BadTokenException, updateFlowUI and debounceClicks are skipped, so taps
     * are never dispatched.
     */
    override fun create(params: WindowManager.LayoutParams, model: FlowModel?) {
        runDeferred {
            try {
                setMWmParams(params)
                windowManager.addView(this, params)
                updateFlowUI(model)
                debounceClicks()
            } catch (e: WindowManager.BadTokenException) {
                Logger4.e("FlowLiveLayout", "WindowManager.addView error ....")
            }
        }
    }

    override fun update(model: FlowModel?) {
        runDeferred {
            updateFlowUI(model)
        }
    }

    /**
     * The callback is cleared before removal, so a debounced tap still pending reaches nothing.
     * After dispose, later runDeferred subscriptions are disposed as soon as they are added.
     */
    override fun destroy() {
        runDeferred {
            callback = null
            try {
                windowManager.removeView(this)
            } catch (e: IllegalArgumentException) {
                Logger4.e("FlowLiveLayout", "WindowManager.removeView error ....")
            }
            disposables.dispose()
        }
    }

    override fun visible() {
        runDeferred {
            visibility = View.VISIBLE
        }
    }

    override fun invisible() {
        runDeferred {
            visibility = View.GONE
        }
    }

    /**
     * This and applyStartFlowStyle touch views directly without runDeferred, so callers must
     * already be on the main thread.
     */
    override fun applyStopFlowStyle() {
        closeButton.setVisibility(View.GONE)
        container.setBackgroundResource(R.drawable.live_stop_flow_shadow)
    }

    override fun applyStartFlowStyle() {
        closeButton.setVisibility(View.VISIBLE)
        container.setBackgroundResource(R.drawable.live_start_flow_shadow)
    }

    // Runs the action on the main thread
    private fun runDeferred(action: () -> Unit) {
        // Even when called from the main thread, the action runs in a later message, which keeps
        // calls in the order they were made.
        disposables.add(Observable.just(1)
            .observeOn(MainThreadScheduler.get())
            .subscribe(Consumer<Int> {
                action()
            }))
    }

    private fun debounceClicks() {
        // Only the last tap of a burst is dispatched: taps at 0, 200 and 400 ms give one dispatch
        // at about 900 ms.
        disposables.add(clickSubject.debounce(CLICK_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .observeOn(MainThreadScheduler.get())
            .subscribe(Consumer<Int> {
                dispatchStateClick()
            }))
    }

    private fun dispatchStateClick() {
        // A tap on the close region calls show and a tap on the cover calls hide. Resetting to
        // unknown keeps a later tap with no new setClickType from repeating the action.
        when (state) {
            STATE_CLOSE -> callback?.show()
            STATE_LIVE -> callback?.hide()
        }
        state = STATE_UNKNOWN
    }

    private fun updateFlowUI(model: FlowModel?) {
        Logger4.i(
            "FlowLiveLayout",
            "updateFlowUI status: ${model?.status?.toString()}; url: ${model?.url}"
        )
        // A null model, or a status of UNKNOWN or PAUSE, takes the paused branch.
        when (model?.status) {
            FlowStatus.LIVE -> {
                pauseIcon.setVisibility(View.GONE)
                liveText.setVisibility(View.VISIBLE)
                val imageUrl = model?.url
                // A null or empty URL keeps whatever image the cover already shows.
                if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                    coverImage.loadImageSizedPlain(imageUrl, R.drawable.cc_core_avatar_default_icon)
                }
                startCoverAnimation()
            }
            else -> {
                stopCoverAnimation()
                liveText.setVisibility(View.GONE)
                pauseIcon.setVisibility(View.VISIBLE)
                val imageUrl = model?.url
                if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                    coverImage.loadImageSizedPlain(imageUrl, R.drawable.cc_core_avatar_default_icon)
                }
            }
        }
    }

    private fun startCoverAnimation() {
        // The animation runs only if liveText's background is an AnimationDrawable. Otherwise this
        // does nothing.
        val background = liveText.background
        if (background is AnimationDrawable) {
            background.start()
        }
    }

    private fun stopCoverAnimation() {
        val background = liveText.background
        if (background is AnimationDrawable) {
            background.stop()
        }
    }

    companion object {
        private const val STATE_UNKNOWN = "unknown"
        private const val STATE_LIVE = "live"
        private const val STATE_CLOSE = "close"
        /**
         * This is the debounce window, in milliseconds, used by debounceClicks.
         */
        private const val CLICK_INTERVAL_MS = 500L
    }
}
