package app.proto

/**
 * Told by the editor when its undo history changes, so the toolbar can enable its undo and redo
 * buttons.
 */
interface ToolbarStateListener {
    fun updateRedoButton()
    fun updateUndoButton()
}
