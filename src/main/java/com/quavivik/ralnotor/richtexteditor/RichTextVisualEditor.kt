/*
 * Extends the Aztec visual editor so that HTML is parsed on ExecutorManager's common scheduler and
 * the resulting spans are shown on the main thread, after any tags named in ignoredTags have been
 * stripped. Once observeDisplayHtmlCompleted switches completion events on, each shown result
 * emits a running count to subscribers, and emission stops after ten results. Key-up events go to
 * a bound toolbar first, and the editor handles them itself only when the toolbar does not consume
 * them. getSpanTexts lists image-span sources in document order.
 */
package com.quavivik.ralnotor.richtexteditor

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.text.style.ImageSpan as TextSpan

import app.proto.ExecutorManager
import app.proto.ValueConsumer
import app.proto.addDisposable

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import org.wordpress.aztec.AztecText

open class RichTextVisualEditor : AztecText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * While false, showHtmlParserResult emits nothing, so renders before
     * observeDisplayHtmlCompleted are never counted.
     */
    var enableDisplayHtmlCompletedEvent: Boolean = false

    /** Tags dropped from the HTML before it is shown (their inner text stays). */
    var ignoredTags: List<String> = emptyList()

    /**
     * A BehaviorSubject replays the latest count to a late subscriber, and lazy always creates it,
     * so the nullable calls never skip.
     */
    private val displayHtmlCompletedBehaviorSubject: BehaviorSubject<Int>? by lazy { BehaviorSubject.create<Int>() }

    /**
     * Post-incremented on each emission, so renders emit 0, 1, up to 9, and then nothing more.
     */
    private var displayCount: Int = 0
    private val maxDisplayCount: Int = 10

    private var richTextEditorToolbar: RichTextEditorToolbar? = null

    fun bindToolbar(toolbar: RichTextEditorToolbar?) {
        richTextEditorToolbar = toolbar
    }

    /**
     * Returning true when the toolbar consumes the key stops the editor from handling it as well.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (richTextEditorToolbar != null) {
            val toolbar = richTextEditorToolbar as RichTextEditorToolbar
            if (toolbar.onKeyUp(keyCode, event)) {
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Each ignored tag's open, close or self-closing markup is removed, including attributes: with
     * ignoredTags ["span"], "<span style=x>Hi</span>" becomes "Hi", while "<spanx>" is left alone
     * because anything after the name must start with whitespace.
     */
    override fun fromHtml(source: String) {
        // Parses the HTML off the main thread and shows the result on the main thread
        val disposable = Observable
                .create(ObservableOnSubscribe<SpannableStringBuilder> { it.onNext(parseHtml(ignoredTags.fold(source) { html, tag -> html.replace(Regex("</?$tag(\\s[^>]*)?/?>", RegexOption.IGNORE_CASE), "") })) })
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<SpannableStringBuilder> { showHtmlParserResult(it) }, RichTextVisualEditor.ErrorLogger)
        // Registers the subscription with the Activity that hosts this view, as found by
        // findActivity.
        disposable.addDisposable(findActivity(this))
    }

    override fun showHtmlParserResult(spannableBuilder: SpannableStringBuilder) {
        super.showHtmlParserResult(spannableBuilder)

        if (!enableDisplayHtmlCompletedEvent) return

        // Completion events stop after maxDisplayCount renders
        if (displayCount >= maxDisplayCount) {
            Log.e("RichTextVisualEditor", "showHtmlParserResult displayCount:" + displayCount)
            return
        }

        displayHtmlCompletedBehaviorSubject?.onNext(displayCount++)
    }

    fun getSpanTexts(): List<String> {
        // Collects every image span in the text and sorts them by start offset, so the list
        // follows document order.
        val spans = editableText.getSpans(0, editableText.length, TextSpan::class.java)
        spans.sortWith(Comparator { o1, o2 -> text.getSpanStart(o1).compareTo(text.getSpanStart(o2)) })

        // A span with no source yields an empty string, which keeps one entry per span.
        return spans.map { it.source ?: "" }
    }

    /**
     * Switches events on before subscribing, so only renders after this call are reported.
     */
    fun observeDisplayHtmlCompleted(completedBlock: (Int) -> Unit): Disposable? {
        enableDisplayHtmlCompletedEvent = true
        return displayHtmlCompletedBehaviorSubject?.subscribe(ValueConsumer { completedBlock(it as Int) })
    }

    /**
     * Follows baseContext through the ContextWrapper chain until an Activity appears, and returns
     * null if the chain ends on a plain Context.
     */
    fun findActivity(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * Error handler for fromHtml: a parse failure only prints its stack trace, so nothing is
     * shown.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    /** True when the body holds neither text nor media: only blanks remain. */
    val isEmptyContent: Boolean
        get() = text.toString().isBlank()
}
