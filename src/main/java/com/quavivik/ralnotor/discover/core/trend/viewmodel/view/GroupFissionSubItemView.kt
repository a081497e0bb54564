/*
 * Inflates the row layout into itself and keeps references to its title, user name, count, cover,
 * tag image and button views, along with the JSON item the owning floor assigns to it. The view
 * fields are nullable and are used through safe calls.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavivik.ralnotor.discover.R

import app.proto.ViewFinder2

import org.json.JSONObject

open class GroupFissionSubItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read during init to inflate the row, so it picks the layout before any other setup.
     */
    open val layoutId: Int
        get() = R.layout.discover_item_group_fission
    var tv_title: TextView? = null
    var tv_user_name: TextView? = null
    var tv_take_count: TextView? = null
    var iv_cover: ImageView? = null
    var iv_daka: ImageView? = null
    var tv_take: TextView? = null
    /**
     * Set by the owning floor on bind and read back to decide the button's subscribed state.
     */
    var data: JSONObject? = null

    init {
        View.inflate(this.context, layoutId, this)
        tv_title = ViewFinder2.findViewCached<View>(this, R.id.tv_title) as TextView?
        tv_user_name = ViewFinder2.findViewCached<View>(this, R.id.tv_user_name) as TextView?
        tv_take_count = ViewFinder2.findViewCached<View>(this, R.id.tv_take_count) as TextView?
        iv_cover = ViewFinder2.findViewCached<View>(this, R.id.iv_cover) as ImageView?
        iv_daka = ViewFinder2.findViewCached<View>(this, R.id.iv_daka_tag) as ImageView?
        tv_take = ViewFinder2.findViewCached<View>(this, R.id.tv_take) as TextView?
    }
}
