/*
 * Enum of the rich text editor's toolbar buttons. Each entry supplies a drawable selector id, an
 * action type and a text format to satisfy ToolbarActionButton, plus a Hierarchy stage. Every
 * entry uses ToolbarActionType.OTHER and FORMAT_NONE, so the buttons differ only in drawable id
 * and stage. The stage separates first-level buttons from second-level ones.
 */
package com.quavivik.ralnotor.richtexteditor.data

import org.wordpress.aztec.ITextFormat

import app.proto.ToolbarActionButton
import com.quavivik.ralnotor.richtexteditor.R
import org.wordpress.aztec.toolbar.ToolbarActionType

/**
 * 工具栏按钮
 */
enum class RichTextToolbarButton (
    override  val  buttonId: Int,
    override val actionType: ToolbarActionType,
    override val textFormat: ITextFormat,
    val hierarchy: Hierarchy
) : ToolbarActionButton {

    IMAGE(R.drawable.richtexteditor_selector_toolbar_image, ToolbarActionType.OTHER, RichTextToolbarTextFormat.FORMAT_NONE,Hierarchy.FIRST_STAGE),
    TEXT_STYLE(R.drawable.richtexteditor_selector_toolbar_text, ToolbarActionType.OTHER, RichTextToolbarTextFormat.FORMAT_NONE,Hierarchy.FIRST_STAGE),
    AUDIO(R.drawable.richtexteditor_selector_toolbar_audio, ToolbarActionType.OTHER, RichTextToolbarTextFormat.FORMAT_NONE,Hierarchy.FIRST_STAGE),
    TEXT_LINE(R.drawable.richtexteditor_selector_toolbar_line, ToolbarActionType.OTHER, RichTextToolbarTextFormat.FORMAT_NONE,Hierarchy.FIRST_STAGE),
    UNDO(R.drawable.richtexteditor_selector_toolbar_undo, ToolbarActionType.OTHER, RichTextToolbarTextFormat.FORMAT_NONE,Hierarchy.FIRST_STAGE),
    REDO(R.drawable.richtexteditor_selector_toolbar_redo, ToolbarActionType.OTHER, RichTextToolbarTextFormat.FORMAT_NONE,Hierarchy.FIRST_STAGE),
    SETTING(R.drawable.richtexteditor_selector_toolbar_settings, ToolbarActionType.OTHER, RichTextToolbarTextFormat.FORMAT_NONE,Hierarchy.FIRST_STAGE),
    /**
     * LINK and HORIZONTAL_RULE are the only SECOND_STAGE entries; all the others are FIRST_STAGE.
     */
    LINK(R.drawable.richtexteditor_selector_toolbar_addlink, ToolbarActionType.OTHER, RichTextToolbarTextFormat.FORMAT_NONE, Hierarchy.SECOND_STAGE),
    HORIZONTAL_RULE(R.drawable.richtexteditor_selector_toolbar_horizontal_rule, ToolbarActionType.OTHER, RichTextToolbarTextFormat.FORMAT_NONE, Hierarchy.SECOND_STAGE)
    ;

    /**
     * Calls the ToolbarActionButton default implementation unchanged.
     */
    override fun isStylingAction() = super.isStylingAction()

}
