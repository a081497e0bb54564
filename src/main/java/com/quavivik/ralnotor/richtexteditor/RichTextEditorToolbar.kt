/*
 * Builds a horizontal formatting toolbar for an Aztec-based rich text editor. It inflates one
 * button per RichTextToolbarButton value, places the first-stage ones in the row, and keeps every
 * button in buttonViews so callers can later show, hide or enable it. Clicks go through
 * onButtonClicked, which either opens one of three ListPopover menus (text styles, line items,
 * settings) or acts directly on the visual or source editor. setEditor hooks the visual editor's
 * selection changes to updateAppliedStyles, which sets the checked flag of every supported popover
 * item so the menus reflect the current selection. Undo/redo state, style syncing, link dialogs
 * and source toggling all need setEditor to have run first, and keyboard shortcuts in onKeyUp
 * report formats to the PopoverCallback listener and apply some of them directly.
 */
package com.quavivik.ralnotor.richtexteditor

import org.wordpress.aztec.ITextFormat

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ToggleButton

import com.quavivik.ralnotor.richtexteditor.data.Hierarchy
import com.quavivik.ralnotor.richtexteditor.data.RichTextToolbarButton
import com.quavivik.ralnotor.richtexteditor.popover.ListPopoverContainerOrientation

import app.proto.ButtonPlugin
import app.proto.ListPopover
import app.proto.PopoverCallback
import app.proto.PopoverItem
import app.proto.PopoverLineItem
import app.proto.PopoverLineItems
import app.proto.PopoverSettingsItem
import app.proto.PopoverSettingsItems
import app.proto.PopoverTextItem
import app.proto.PopoverTextItems
import app.proto.ToolbarActionButton
import app.proto.ToolbarStateListener

import org.wordpress.aztec.AztecText
import org.wordpress.aztec.AztecTextFormat
import org.wordpress.aztec.toolbar.RippleToggleButton
import org.wordpress.aztec.toolbar.ToolbarAction

class RichTextEditorToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ToolbarStateListener {
    protected var mInflater: LayoutInflater? = null
    /**
     * Maps each button to its ImageView, not its container; the container is reached through the
     * image's parent. LinkedHashMap keeps enum order from init, and rebuildButtons relies on that
     * order when it appends the unlisted first-stage buttons.
     */
    private val buttonViews = LinkedHashMap<RichTextToolbarButton, ImageView>()
    private var toolbarListener: PopoverCallback? = null
    /**
     * The three item groups backing the popovers. Only line and text items feed mAllSupportStyle;
     * settings items are shown from mSettingsPopoverItems, which starts empty and must be filled
     * by the caller.
     */
    var mPopoverLine = PopoverLineItems()
    var mPopoverText = PopoverTextItems()
    var mPopoverSettings = PopoverSettingsItems()
    /**
     * Shared checked-state store: updateAppliedStyles writes it, the text and line popovers read
     * it when binding, and styleItems filters it.
     */
    var mAllSupportStyle: MutableList<PopoverItem> = ArrayList()
    private var visualEditor: RichTextVisualEditor? = null
    private var sourceEditor: RichTextSourceViewEditText? = null
    /**
     * Each popover reference is replaced every time its menu is shown, so these always point at
     * the most recent instance, which refresh and dismiss act on.
     */
    var popoverText: ListPopover? = null
    var popoverLine: ListPopover? = null
    var popoverSettings: ListPopover? = null
    var mSettingsPopoverItems: MutableList<PopoverItem> = ArrayList()

    /**
     * mAllSupportStyle is filled before any button exists, so a click can never open a popover
     * with an empty style list.
     */
    init {
        orientation = HORIZONTAL
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mAllSupportStyle.addAll(mPopoverLine.items)
        mAllSupportStyle.addAll(mPopoverText.getItems())
        for (button in RichTextToolbarButton.values()) {
            addToolbarButton(button)
        }
        // No editor is attached yet, so the `?: false` fallbacks in the update methods leave undo
        // and redo disabled until history exists.
        refreshUndoRedo()
    }

    fun refreshUndoRedo() {
        updateRedoButton()
        updateUndoButton()
    }


    /**
     * Only the image is set to GONE; its container stays in the row and keeps its weighted share
     * of the width.
     */
    fun hideSettingsButton() {
        buttonViews[RichTextToolbarButton.SETTING]?.visibility = View.GONE
    }


    fun makeButtonsInvisible(vararg items: RichTextToolbarButton) {
        setButtonsHidden(true, *items)
    }

    /**
     * With setInvisible true, the image turns INVISIBLE and its slot stays reserved; with false,
     * the whole container turns GONE, so the remaining weighted containers spread into the freed
     * width. In both cases the image is also disabled and made unclickable.
     */
    fun setButtonsHidden(setInvisible: Boolean = true, vararg items: RichTextToolbarButton) {
        for (item in items) {
            if (setInvisible) {
                buttonViews[item]?.visibility = View.INVISIBLE
            } else {
                val parent = buttonViews[item]?.parent as? View
                parent?.visibility = View.GONE
            }
            buttonViews[item]?.isEnabled = false
            buttonViews[item]?.isClickable = false
        }
    }

    /**
     * Undoes both forms of setButtonsHidden by making the image and its container visible again
     * and restoring click handling.
     */
    fun showButtons(vararg items: RichTextToolbarButton) {
        for (item in items) {
            buttonViews[item]?.visibility = View.VISIBLE
            (buttonViews[item]?.parent as? View)?.visibility = View.VISIBLE
            buttonViews[item]?.isEnabled = true
            buttonViews[item]?.isClickable = true
        }
    }

    /**
     * Rebuilds the row so the listed buttons come first, in the order given. Every other
     * first-stage button is then appended as an invisible, disabled placeholder, so widths stay
     * equal. Example: listing two buttons gives those two slots, followed by the remaining
     * first-stage buttons in enum order as blank slots.
     */
    fun rebuildButtons(vararg items: RichTextToolbarButton) {
        // Each container must be detached here first, because addView throws when a child already
        // has a parent.
        removeAllViews()
        for (item in items) {
            buttonViews[item]?.visibility = View.VISIBLE
            val parent = buttonViews[item]?.parent as? View
            parent?.visibility = View.VISIBLE
            addView(parent, createButtonLayoutParams())
            buttonViews[item]?.isEnabled = true
            buttonViews[item]?.isClickable = true
        }
        for (item in buttonViews) {
            if (!items.contains(item.key) && item.key.hierarchy == Hierarchy.FIRST_STAGE) {
                buttonViews[item.key]?.isEnabled = false
                buttonViews[item.key]?.isClickable = false
                val parent = buttonViews[item.key]?.parent as? View
                parent?.visibility = View.INVISIBLE
                addView(parent, createButtonLayoutParams())
            }
        }
    }

    /**
     * Changes only isEnabled; visibility and clickability stay as they were.
     */
    fun setButtonsEnabled(enabled: Boolean, vararg items: RichTextToolbarButton) {
        for (item in items) {
            buttonViews[item]?.isEnabled = enabled
        }
    }

    /**
     * sourceView may be null, in which case toggleSourceView does nothing and undo/redo have no
     * fallback target.
     */
    fun setEditor(editor: RichTextVisualEditor, sourceView: RichTextSourceViewEditText?) {
        sourceEditor = sourceView
        this.visualEditor = editor
        this.visualEditor!!.setOnSelectionChangedListener(object : AztecText.OnSelectionChangedListener {
            override fun onSelectionChanged(selectionStartIndex: Int, selectionEndIndex: Int) {
                updateStylesForSelection(selectionStartIndex, selectionEndIndex)
            }
        })
    }

    /**
     * Returns without doing anything until setEditor has run; otherwise it hands the styles Aztec
     * reports for the range to updateAppliedStyles.
     */
    private fun updateStylesForSelection(selectionStart: Int, selectionEnd: Int) {
        if (!hasVisualEditor()) {
            return
        }
        updateAppliedStyles(visualEditor!!.getAppliedStyles(selectionStart, selectionEnd))
    }

    /**
     * Each supported item ends up checked exactly when its format is in appliedStyles, and every
     * other item is unchecked. Example: [BOLD] checks the bold item and clears any checked
     * heading; an empty list clears all items. Only the text popover is refreshed here.
     */
    fun updateAppliedStyles(appliedStyles: List<ITextFormat>) {
        val appliedMap = HashMap<ITextFormat, Boolean>()
        for (appliedStyle in appliedStyles) {
            appliedMap[appliedStyle] = true
        }
        for (item in mAllSupportStyle) {
            item.setChecked(appliedMap.containsKey(item.asPopoverEntry()))
        }
        popoverText?.refresh()
    }

    /**
     * True once setEditor has stored a visual editor.
     */
    private fun hasVisualEditor(): Boolean {
        return visualEditor != null && visualEditor is RichTextVisualEditor
    }

    /**
     * Copies the HTML from whichever editor is visible into the other one before swapping
     * visibility, so both hold the same content at the moment of switching. It needs setEditor
     * with a non-null source view.
     */
    fun toggleSourceView() {
        if (sourceEditor == null) {
            return
        }
        if (visualEditor!!.visibility == View.VISIBLE) {
            sourceEditor!!.setHtml(visualEditor!!.toHtml(true))
            visualEditor!!.visibility = View.GONE
            sourceEditor!!.visibility = View.VISIBLE
        } else {
            visualEditor!!.setHtml(sourceEditor!!.toHtml(true))
            visualEditor!!.visibility = View.VISIBLE
            sourceEditor!!.visibility = View.GONE
        }
    }

    /**
     * All containers share weight 1, so the visible row divides its width equally among them.
     */
    private fun createButtonLayoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.weight = 1f
        return layoutParams
    }



    /**
     * Inflates a container, sets the icon, and routes clicks to onButtonClicked with this enum
     * value. Only FIRST_STAGE buttons are added to the row now, but every button is registered in
     * buttonViews so rebuildButtons and the show/hide methods can reach it. Returns null when no
     * inflater is available.
     */
    fun addToolbarButton(action: RichTextToolbarButton): View? {
        val buttonContainer = inflateButtonView()
        if (buttonContainer != null) {
            val buttonImage = buttonContainer.findViewById<View>(R.id.image) as ImageView
            buttonImage.setImageResource(action.buttonId)
            buttonImage.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(view: android.view.View) {
                    onButtonClicked(view, action)
                }
            })
            if (action.hierarchy == Hierarchy.FIRST_STAGE) {
                addView(buttonContainer, createButtonLayoutParams())
            }
            buttonViews[action] = buttonImage
            return buttonContainer
        }
        return null
    }

    /**
     * Compares action by identity against the enum constants. UNDO and REDO target the visual
     * editor while it is visible and otherwise the source editor. IMAGE and AUDIO only forward to
     * the listener's onReset and onDismiss.
     */
    fun onButtonClicked(target: View, action: ToolbarActionButton) {
        if (action === RichTextToolbarButton.TEXT_STYLE) {
            showTextPopover(target)
        } else if (action === RichTextToolbarButton.TEXT_LINE) {
            showLinePopover(target)
        } else if (action === RichTextToolbarButton.SETTING) {
            showSettingsPopover(target)
        } else if (action === RichTextToolbarButton.UNDO) {
            if (visualEditor != null && visualEditor?.visibility == View.VISIBLE) {
                visualEditor?.undo()
            } else {
                sourceEditor?.undo()
            }
        } else if (action === RichTextToolbarButton.REDO) {
            if (visualEditor != null && visualEditor?.visibility == View.VISIBLE) {
                visualEditor?.redo()
            } else {
                sourceEditor?.redo()
            }
        } else if (action === RichTextToolbarButton.IMAGE) {
            toolbarListener?.onReset()
        } else if (action === RichTextToolbarButton.AUDIO) {
            toolbarListener?.onDismiss()
        } else if (action === RichTextToolbarButton.LINK) {
            toolbarListener?.onEntryChanged(action.textFormat)
            // The `!!` makes this branch require setEditor to have run.
            visualEditor!!.showLinkDialog()
        } else if (action === RichTextToolbarButton.HORIZONTAL_RULE) {
            // An Enter press and release first starts a new line, then the line item's format is
            // applied there.
            visualEditor?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            visualEditor?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
            visualEditor?.applyStyle(mPopoverLine.lineItem.textFormat)
            toolbarListener?.onEntryChanged(mPopoverLine.lineItem.textFormat)
        }
    }

    fun setButtonPlugin(buttonPlugin: ButtonPlugin) {
        // Plugin buttons are ignored.
    }

    /**
     * Creates a new horizontal popover on each call, built from the PopoverTextItem entries in
     * mAllSupportStyle. Each toggle shows the item's current checked state when it is bound.
     */
    fun showTextPopover(target: View) {
        val direction = ListPopoverContainerOrientation.HORIZONTAL
        val items = mAllSupportStyle.filterIsInstance<PopoverTextItem>()
        val bindCallback: ListPopover.BindCallback = object : ListPopover.BindCallback {
            override fun bindItem(holder: ListPopover.ItemViewHolder, itemData: Any, position: Int) {
                val toggleButton = holder.findView(R.id.togglebutton) as RippleToggleButton
                val item = itemData as PopoverTextItem
                toggleButton.setBackgroundResource(item.resId)
                toggleButton.isChecked = item.isChecked()
                toggleButton.setOnClickListener(object : android.view.View.OnClickListener {
                    override fun onClick(view: android.view.View) {
                        if (!hasVisualEditor()) {
                            return
                        }
                        // The item is flipped before branching, so applyStyleItem, which reads the
                        // checked states through styleItems, already sees the new value.
                        item.setChecked(!item.isChecked())
                        toggleButton.isChecked = item.isChecked()
                        // Bold and strikethrough go through applyStyleItem, which treats a caret
                        // differently from a selected range.
                        if (item == mPopoverText.boldItem || item == mPopoverText.strikethroughItem) {
                            applyStyleItem(item)
                        } else if (item == mPopoverText.blockquoteItem) {
                            visualEditor!!.applyStyle(item.textFormat)
                            toolbarListener?.onEntryChanged(item.textFormat)
                        } else {
                            // Only the clicked heading level stays checked
                            val textFormat_list = mAllSupportStyle.filter { p -> p.asPopoverEntry() == AztecTextFormat.FORMAT_HEADING_1 || p.asPopoverEntry() == AztecTextFormat.FORMAT_HEADING_2 || p.asPopoverEntry() == AztecTextFormat.FORMAT_HEADING_3 }
                            // Only headings 1–3 are grouped here: the clicked one keeps its new
                            // state and the others are cleared. Example: with H2 checked, clicking
                            // H1 checks H1, clears H2 and applies H1; clicking H1 again clears it
                            // and applies FORMAT_PARAGRAPH.
                            for (p in textFormat_list) {
                                if (p != item) {
                                    p.setChecked(false)
                                } else {
                                    p.setChecked(item.isChecked())
                                }
                            }
                            visualEditor!!.applyStyle(if (item.isChecked()) item.textFormat else AztecTextFormat.FORMAT_PARAGRAPH)
                            toolbarListener?.onEntryChanged(item.textFormat)
                            // Other heading items changed as well, so the whole list is rebound,
                            // not just the clicked toggle.
                            popoverText?.refresh()
                        }
                    }
                })
            }


            override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ListPopover.ItemViewHolder {
                return ListPopover.ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.richtexteditor_popover_text_item, parent, false))
            }
        }
        // Kept in a field so updateAppliedStyles can refresh it and onLayout can dismiss it.
        popoverText = ListPopover(context, direction, items, bindCallback)
        popoverText?.showAsDropDown(target)
    }

    /**
     * With only a caret, the editor's pending styles are replaced by the full set of checked
     * items, so text typed next uses them. With a range, only this item's format is applied to the
     * selection. Example: with bold and strikethrough checked and no range, both formats are
     * passed to setSelectedStyles together.
     */
    private fun applyStyleItem(item: PopoverItem) {
        if (!visualEditor!!.hasSelectionRange()) {
            val selectedItems = styleItems
            val entryList = ArrayList<ITextFormat>()
            entryList.addAll(selectedItems.map { p -> p.asPopoverEntry() })
            visualEditor!!.setSelectedStyles(entryList)
        } else {
            visualEditor!!.applyStyle(item.asPopoverEntry())
        }
        toolbarListener?.onEntryChanged(item.asPopoverEntry())

    }

    /**
     * Shows the PopoverLineItem entries; only the link item and the horizontal-line item react to
     * clicks.
     */
    fun showLinePopover(target: View) {
        val direction = ListPopoverContainerOrientation.HORIZONTAL
        val items = mAllSupportStyle.filterIsInstance<PopoverLineItem>()
        val bindCallback: ListPopover.BindCallback = object : ListPopover.BindCallback {
            override fun bindItem(holder: ListPopover.ItemViewHolder, itemData: Any, position: Int) {
                val button = holder.findView(R.id.checkbox) as CheckedTextView
                val item = itemData as PopoverLineItem
                val drawable = context.resources.getDrawable(item.iconResId)
                val size = drawable.intrinsicHeight
                // setCompoundDrawables draws using the drawable's current bounds, so without this
                // setBounds call the icon would have zero size.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, size)
                button.setCompoundDrawables(drawable, null, null, null)
                button.setText(item.titleResId)
                button.isChecked = item.isChecked()
                button.setOnClickListener(object : android.view.View.OnClickListener {
                    override fun onClick(view: android.view.View) {
                        // The popover closes before the link dialog opens, so both are never on
                        // screen together.
                        if (item == mPopoverLine.linkItem) {
                            popoverLine?.dismiss()
                            toolbarListener?.onEntryChanged(item.textFormat)
                            visualEditor!!.showLinkDialog()
                        } else if (item == mPopoverLine.lineItem) {
                            popoverLine?.dismiss()
                            item.setChecked(!item.isChecked())
                            button.isChecked = item.isChecked()
                            visualEditor?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
                            visualEditor?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
                            visualEditor!!.applyStyle(item.textFormat)
                            toolbarListener?.onEntryChanged(item.textFormat)
                        }
                    }
                })
            }

            override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ListPopover.ItemViewHolder {
                return ListPopover.ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.richtexteditor_popover_line, parent, false))
            }

        }
        popoverLine = ListPopover(context, direction, items, bindCallback)
        popoverLine?.showAsDropDown(target)
    }

    fun showSettingsPopover(target: View) {
        // With no settings items supplied, the button does nothing.
        if (mSettingsPopoverItems.isEmpty()) {
            return
        }
        val direction = ListPopoverContainerOrientation.VERTICAL
        val items = mSettingsPopoverItems
        val bindCallback: ListPopover.BindCallback = object : ListPopover.BindCallback {
            override fun bindItem(holder: ListPopover.ItemViewHolder, itemData: Any, position: Int) {
                val button = holder.findView(R.id.checkbox) as CheckedTextView
                val item = itemData as PopoverSettingsItem
                val drawable = context.resources.getDrawable(item.iconResId)
                val size = drawable.intrinsicHeight
                drawable.setBounds(0, 0, drawable.intrinsicWidth, size)
                button.setCompoundDrawables(drawable, null, null, null)
                button.setText(item.titleResId)
                button.isChecked = item.isChecked()
                button.setOnClickListener(object : android.view.View.OnClickListener {
                    override fun onClick(view: android.view.View) {
                        // The topic permissions item acts as a plain action and never changes its
                        // checked state; every other settings item flips. Every click closes the
                        // popover and passes the item to onItemSelected.
                        if (item != mPopoverSettings.topicPermissionsItem) {
                            item.setChecked(!item.isChecked())
                            button.isChecked = item.isChecked()
                        }
                        popoverSettings?.dismiss()
                        toolbarListener?.onItemSelected(item)
                    }
                })
            }

            override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ListPopover.ItemViewHolder {
                return ListPopover.ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.richtexteditor_popover_settings_item, parent, false))
            }
        }
        popoverSettings = ListPopover(context, direction, items, bindCallback)
        popoverSettings?.addItemDecoration()
        popoverSettings?.showAsDropDown(target)
    }

    //查看已选中的item
    private val styleItems: List<PopoverItem>
        /**
         * Recomputed on each read, in mAllSupportStyle order, so it always matches the latest
         * checked flags.
         */
        private get() = mAllSupportStyle.filter { p -> p.isChecked() }

    private fun inflateButtonView(): View? {
        if (mInflater != null) {
            // Inflated without a root, so layout params from the XML root are ignored; callers
            // supply createButtonLayoutParams when adding the view.
            val returnView = mInflater!!.inflate(R.layout.richtexteditor_toolbar_item_btn, null)
            return returnView
        }
        return null
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setToolbarListener(listener: PopoverCallback) {
        toolbarListener = listener
    }

    /**
     * Enabled only when a visual editor exists and its history can redo. The source editor's
     * history is not consulted.
     */
    override fun updateRedoButton() {
        if (buttonViews.get(RichTextToolbarButton.REDO) != null) {
            buttonViews.get(RichTextToolbarButton.REDO)?.let {
                it.isEnabled = if ((visualEditor?.historyState()?.canRedo() ?: false)) {
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Mirrors updateRedoButton, using canUndo.
     */
    override fun updateUndoButton() {
        if (buttonViews.get(RichTextToolbarButton.UNDO) != null) {
            buttonViews.get(RichTextToolbarButton.UNDO)?.let {
                it.isEnabled = if ((visualEditor?.historyState()?.canUndo() ?: false)) {
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Returning true consumes the shortcut. When the required modifiers are missing, the if has no
     * else, so control falls through to return false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_B ->                           //bold
                if (event.isCtrlPressed) {
                    toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_BOLD)
                    // Looks up an Aztec bold toggle inside this toolbar. If none exists, the
                    // shortcut is still consumed after the listener has been notified.
                    val boldToggle = findViewById<View>(ToolbarAction.BOLD.buttonId) as? ToggleButton ?: return true
                    boldToggle.performClick()
                    return true
                }
            // Ctrl+D, Ctrl+K, Ctrl+Alt+Q and Ctrl+U only notify the listener and apply no style
            // here. Ctrl+Alt+M, H and X are consumed with no action.
            KeyEvent.KEYCODE_D -> if (event.isCtrlPressed) {
                //strikethrough
                toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_STRIKETHROUGH)
                return true
            }
            KeyEvent.KEYCODE_K -> if (event.isCtrlPressed) {
                //link
                toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_LINK)
                return true
            }
            KeyEvent.KEYCODE_M -> if (event.isAltPressed && event.isCtrlPressed) {
                return true
            }
            KeyEvent.KEYCODE_O -> if (event.isAltPressed && event.isCtrlPressed) {
                //OL
                toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_ORDERED_LIST)
                visualEditor?.applyStyle(AztecTextFormat.FORMAT_ORDERED_LIST)
                return true
            }
            KeyEvent.KEYCODE_Q -> if (event.isAltPressed && event.isCtrlPressed) {
                //BLOCKQUOTE
                toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_QUOTE)
                return true
            }
            // Ctrl+Alt is checked before Ctrl alone, so Ctrl+Alt+U gives an unordered list and
            // Ctrl+U gives underline.
            KeyEvent.KEYCODE_U -> if (event.isAltPressed && event.isCtrlPressed) {
                //UL
                toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_UNORDERED_LIST)
                visualEditor?.applyStyle(AztecTextFormat.FORMAT_UNORDERED_LIST)
                return true
            } else if (event.isCtrlPressed) {
                //underline
                toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_UNDERLINE)
                return true
            }
            KeyEvent.KEYCODE_H -> if (event.isAltPressed && event.isCtrlPressed) {
                return true
            }
            KeyEvent.KEYCODE_I ->                           //italic
                if (event.isCtrlPressed) {
                    toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_ITALIC)
                    val italicToggle = findViewById<View>(ToolbarAction.ITALIC.buttonId) as? ToggleButton ?: return true
                    italicToggle.performClick()
                    return true
                }
            // Ctrl+Alt+1 to 6 map to headings 1–6, 7 to paragraph and 8 to preformat; each
            // notifies the listener and then applies the format.
            KeyEvent.KEYCODE_1 -> {
                if (event.isAltPressed && event.isCtrlPressed) {
                    //H1
                    toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_HEADING_1)
                    visualEditor?.applyStyle(AztecTextFormat.FORMAT_HEADING_1)
                    return true
                }
            }
            KeyEvent.KEYCODE_2 -> {
                if (event.isAltPressed && event.isCtrlPressed) {
                    //H2
                    toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_HEADING_2)
                    visualEditor?.applyStyle(AztecTextFormat.FORMAT_HEADING_2)
                    return true
                }
            }
            KeyEvent.KEYCODE_3 -> {
                if (event.isAltPressed && event.isCtrlPressed) {
                    //H3
                    toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_HEADING_3)
                    visualEditor?.applyStyle(AztecTextFormat.FORMAT_HEADING_3)
                    return true
                }
            }
            KeyEvent.KEYCODE_4 -> {
                if (event.isAltPressed && event.isCtrlPressed) {
                    //H4
                    toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_HEADING_4)
                    visualEditor?.applyStyle(AztecTextFormat.FORMAT_HEADING_4)
                    return true
                }
            }
            KeyEvent.KEYCODE_5 -> if (event.isAltPressed && event.isCtrlPressed) {
                //H5
                toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_HEADING_5)
                visualEditor?.applyStyle(AztecTextFormat.FORMAT_HEADING_5)
                return true
            }
            KeyEvent.KEYCODE_6 -> if (event.isAltPressed && event.isCtrlPressed) {
                //H6
                toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_HEADING_6)
                visualEditor?.applyStyle(AztecTextFormat.FORMAT_HEADING_6)
                return true
            }
            KeyEvent.KEYCODE_7 -> if (event.isAltPressed && event.isCtrlPressed) {
                //P
                toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_PARAGRAPH)
                visualEditor?.applyStyle(AztecTextFormat.FORMAT_PARAGRAPH)
                return true
            }
            KeyEvent.KEYCODE_8 -> if (event.isAltPressed && event.isCtrlPressed) {
                //PRE
                toolbarListener?.onEntryChanged(AztecTextFormat.FORMAT_PREFORMAT)
                visualEditor?.applyStyle(AztecTextFormat.FORMAT_PREFORMAT)
                return true
            }
            KeyEvent.KEYCODE_X -> if (event.isAltPressed && event.isCtrlPressed) {
                return true
            }
            // Keyboard undo and redo act only on the visual editor, unlike the toolbar buttons,
            // which fall back to the source editor.
            KeyEvent.KEYCODE_Y ->                           //redo
                if (event.isCtrlPressed) {
                    visualEditor?.redo()
                    return true
                }
            KeyEvent.KEYCODE_Z ->                           //undo
                if (event.isCtrlPressed) {
                    visualEditor?.undo()
                    return true
                }
        }
        return false
    }

    /**
     * Every layout pass closes all three popovers, so a menu anchored to a button never stays open
     * after the row has been measured or placed again.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        popoverText?.dismiss()
        popoverLine?.dismiss()
        popoverSettings?.dismiss()
    }



}
