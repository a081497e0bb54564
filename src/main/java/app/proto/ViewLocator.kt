package app.proto

import android.graphics.Rect
import android.view.View

/**
 * Where a view stands on the screen (popovers are placed against their anchor).
 */
object ViewLocator {
    fun getViewRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
