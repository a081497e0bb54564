package com.quavivik.hsrating.legacy.view

import android.content.Context
import android.util.AttributeSet
import app.proto.BooleanCallback
import org.apmem.tools.layouts.FlowLayout

/**
 * Flow layout of rating tags that a tap expands or collapses when expanding is supported; the
 * listener hears each new state.
 */
class ExpandableFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlowLayout(context, attrs) {
    private var supportExpanded = false
    private var expanded = false
    private var listener: BooleanCallback? = null

    init {
        setOnClickListener {
            if (supportExpanded) {
                expanded = !expanded
                requestLayout()
                listener?.onToggle(expanded)
            }
        }
    }

    fun setSupportExpanded(support: Boolean) {
        supportExpanded = support
    }

    fun isExpanded(): Boolean = expanded

    internal fun setListener(listener: BooleanCallback) {
        this.listener = listener
    }
}
