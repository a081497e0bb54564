/*
 * Adapter delegate for PlaceholderItem entries in the list. It inflates the recommend-empty layout
 * into a holder with no fields. It binds nothing, so the row shows exactly what the layout
 * defines. The adapter asks isForViewType first, then creates and binds the holder.
 */
package com.quavivik.ralnotor.content.ui.content.adapter.delegate

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.content.ui.content.adapter.base.ProgramBaseItemDelegate

import app.proto.ContentItem
import app.proto.PlaceholderItem

class ProgramRecommendEmptyDelegate : ProgramBaseItemDelegate {

    /**
     * An item that is not a ContentItem makes this cast throw instead of returning false.
     */
    override fun isForViewType(items: Any, index: Int): Boolean {
        return checkViewType(items as ContentItem, index)
    }

    override fun onBindViewHolder(t: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        bindEmpty(t as ContentItem, position, holder, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cc_content_item_recommend_empty, parent, false)
        return EmptyViewHolder(view)
    }

    /**
     * Holds no view references, because binding changes nothing in the row.
     */
    internal inner class EmptyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    }

    constructor(context: Context?) : super(context)

    /**
     * True only for PlaceholderItem; the index argument is ignored.
     */
    protected fun checkViewType(items: ContentItem, index: Int):Boolean {
        if(items is PlaceholderItem) {
            return true
        } else {
            return false
        }
    }

    /**
     * Body is empty: a placeholder row needs no data bound into it.
     */
    @Suppress("LocalVariableName")
    protected fun bindEmpty(items: ContentItem, index: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
    }

}
