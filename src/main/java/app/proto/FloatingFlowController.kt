package app.proto

import android.content.Context
import com.quavivik.ralnotor.live.flow.model.FlowModel

interface FloatingFlowController {

    fun init(context: Context)

    fun show(context: Context, flowModel: FlowModel?)

    fun pause()

    fun hide()

    fun isVisible(): Boolean

    fun release()

    fun getDuration(): Long

    /**
     * Compares the elapsed duration from getDuration with the expected duration.
     */
    fun isExpired(expectDuration: Long): Boolean

    fun updateModel(model: FlowModel?)

    /**
     * The observer may be null.
     */
    fun onEvent(observer: EventObserver?)

}
