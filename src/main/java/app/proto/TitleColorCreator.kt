/*
 * Gives title view creators a color lookup that falls back to white when no context is available.
 */
package app.proto

import android.content.Context
import android.content.res.Resources
import android.graphics.Color

abstract class TitleColorCreator : TitleAdapter.TitleViewCreator {
    protected fun resolveColor(context: Context?, colorResId: Int): Int {
        // Gives the same result as ColorAwareCreator.resolveColor, written with explicit null
        // checks.
        val resources: Resources? = if (context != null) context.getResources() else null
        return if (resources != null) resources.getColor(colorResId) else Color.WHITE
    }
}
