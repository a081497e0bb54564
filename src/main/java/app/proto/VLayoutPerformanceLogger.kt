/*
 * Extends the vlayout performance monitor so that each start and end record, whether for a view
 * type or a view, still runs the base implementation and then passes a one-line description of the
 * phase to logMessage.
 */
package app.proto

import android.view.View
import com.alibaba.android.vlayout.extend.PerformanceMonitor

class VLayoutPerformanceLogger : PerformanceMonitor() {
    override fun recordStart(phase: String?, viewType: String?) {
        super.recordStart(phase, viewType)
        logMessage("recordStart phase:$phase, viewType:$viewType")
    }

    override fun recordEnd(phase: String?, viewType: String?) {
        super.recordEnd(phase, viewType)
        logMessage("recordEnd phase:$phase, viewType:$viewType")
    }

    override fun recordStart(phase: String?, view: View?) {
        super.recordStart(phase, view)
        logMessage("recordStart phase:$phase, view:$view")
    }

    override fun recordEnd(phase: String?, view: View?) {
        super.recordEnd(phase, view)
        logMessage("recordEnd phase:$phase, view:$view")
    }

    // 不输出任何内容
    fun logMessage(msg: String) {
    }
}
