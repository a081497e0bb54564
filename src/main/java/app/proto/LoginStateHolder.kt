package app.proto

import android.content.Context
import com.quavivik.ralnotor.live.flow.FlowStatus
import com.quavivik.ralnotor.live.flow.model.FlowModel

/**
 * The floating live window (flow): while a group's live class goes on behind other screens, it
 * keeps the group's cover and live state. Group id 0 asks about whichever group it shows.
 */
object LoginStateHolder {

    private var flowModel: FlowModel? = null

    /**
     * Shows the floating window for the model's group, or updates it when it already shows.
     */
    fun updateFlow(context: Context, model: FlowModel) {
        flowModel = model
    }

    /**
     * Whether the floating window shows groupId's live class (any group for 0).
     */
    fun isValid(groupId: Long): Boolean {
        val model = flowModel ?: return false
        return groupId == 0L || model.groupId == groupId
    }

    /**
     * The group the floating window shows, 0 when none.
     */
    fun getCurrentGroupId(): Long = flowModel?.groupId ?: 0L

    /**
     * Closes the floating window.
     */
    fun clear() {
        flowModel = null
    }

    /**
     * The paused live class of the floating window goes on.
     */
    fun resumeFlow() {
        flowModel?.status = FlowStatus.LIVE
    }
}
