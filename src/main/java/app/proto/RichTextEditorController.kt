/*
 * Wires a visual editor, an optional HTML source view and a toolbar together once, at
 * construction. Callers then hand in loaders, listeners and plugins through setters that each
 * return the controller, so the setup reads as one chain after create. Most setters pass their
 * value straight to the visual editor. The image loader and the plugins are also kept here for
 * later reads, and the video loader is only kept.
 */
package app.proto

import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import com.quavivik.ralnotor.richtexteditor.RichTextEditorToolbar
import com.quavivik.ralnotor.richtexteditor.RichTextSourceViewEditText
import com.quavivik.ralnotor.richtexteditor.RichTextVisualEditor
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.plugins.IAztecPlugin

/**
 * Builds the rich-text editor: joins the visual editor, the HTML source view and the toolbar, and
 * hands the editor its loaders, listeners and plugins.
 */
class RichTextEditorController private constructor(val visualEditor: RichTextVisualEditor,
                                                   val sourceEditText: RichTextSourceViewEditText?,
                                                   val toolbar: RichTextEditorToolbar,
                                                   toolbarListener: PopoverCallback) {

    /**
     * Null until setImageLoader is called, which also installs it on the visual editor.
     */
    var imageLoader: Html.ImageGetter? = null
        private set
    var videoLoader: Html.ImageGetter? = null
        private set
    val plugins = mutableListOf<IAztecPlugin>()

    /**
     * The toolbar gets both editors and its listener, and the visual editor gets the toolbar back,
     * so toolbar buttons and editor state reach each other from the start.
     */
    init {
        toolbar.setEditor(visualEditor, sourceEditText)
        toolbar.setToolbarListener(toolbarListener)
        visualEditor.bindToolbar(toolbar)
    }

    companion object {
        @JvmStatic
        fun create(visualEditor: RichTextVisualEditor, sourceEditText: RichTextSourceViewEditText?,
                   toolbar: RichTextEditorToolbar, toolbarListener: PopoverCallback): RichTextEditorController {
            return RichTextEditorController(visualEditor, sourceEditText, toolbar, toolbarListener)
        }
    }

    fun setImageLoader(loader: Html.ImageGetter): RichTextEditorController {
        imageLoader = loader
        visualEditor.setImageGetter(loader)
        return this
    }

    fun setVideoLoader(loader: Html.ImageGetter): RichTextEditorController {
        videoLoader = loader
        return this
    }

    fun setTapListener(listener: AztecText.OnImageTappedListener): RichTextEditorController {
        visualEditor.setOnImageTappedListener(listener)
        return this
    }

    /** The undo/redo buttons follow every text change. */
    fun setToolbarStateListener(listener: ToolbarStateListener): RichTextEditorController {
        // Each call adds another watcher; after every edit the listener is asked to update the
        // undo button and then the redo button.
        visualEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener.updateUndoButton()
                listener.updateRedoButton()
            }
        })
        return this
    }

    fun setMediaListener(listener: AztecText.OnMediaDeletedListener): RichTextEditorController {
        visualEditor.setOnMediaDeletedListener(listener)
        return this
    }

    fun setEventListener(listener: AztecText.OnImeBackListener): RichTextEditorController {
        visualEditor.setOnImeBackListener(listener)
        return this
    }

    fun setAudioTapListener(listener: AztecText.OnAudioTappedListener): RichTextEditorController {
        visualEditor.setOnAudioTappedListener(listener)
        return this
    }

    fun addPlugin(plugin: IAztecPlugin): RichTextEditorController {
        // Added to both lists, so plugins holds what this controller handed to the editor.
        plugins.add(plugin)
        visualEditor.plugins.add(plugin)
        return this
    }

    /**
     * Redraws the visual editor after its content was replaced.
     */
    fun refresh() {
        visualEditor.refreshText()
    }
}
