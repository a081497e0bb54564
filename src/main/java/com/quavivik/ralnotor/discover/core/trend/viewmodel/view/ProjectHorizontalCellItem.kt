/*
 * Shows a project card as a horizontal cell, with only a title and a cover image read from the
 * card's params. bind also reports the view for exposure, and neither onShown nor unbind does
 * anything, so a rebind simply overwrites the title and cover.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.discover.R

import kotlin.jvm.JvmOverloads

import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.displayListCover

class ProjectHorizontalCellItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), CellBindingView {
    private val coverImage: ImageView
    private val titleText: TextView

    init {
        View.inflate(getContext(), R.layout.discover_item_project, this)
        coverImage = findViewById<View>(R.id.image) as ImageView
        titleText = findViewById<View>(R.id.title) as TextView
    }

    /**
     * A null card sets the title to null and passes a null URL to displayListCover.
     */
    override fun bind(card: ContentCard<*>?) {
        titleText.text = card?.optStringParam("title")
        displayListCover(coverImage, card?.optStringParam("coverUrl"))
        card?.exposeView(this,card.exposure)
    }

    override fun onShown(card: ContentCard<*>?) {}

    override fun unbind(card: ContentCard<*>?) {

    }
}
