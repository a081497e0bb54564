/*
 * Describes a toolbar button by its action type, id and text format; any action type other than
 * OTHER counts as styling.
 */
package app.proto

import org.wordpress.aztec.ITextFormat

import android.annotation.SuppressLint
import org.wordpress.aztec.toolbar.ToolbarActionType

@SuppressLint("NewApi")
interface ToolbarActionButton {
    val actionType: ToolbarActionType
    val buttonId: Int
    val textFormat: ITextFormat

    fun isStylingAction() = actionType != ToolbarActionType.OTHER
}
