/*
 * A selectable role tile that inflates a layout with a role image and a selection mark and sizes
 * the image. One boolean drives both the mark's visibility and the image's selected state. The
 * constructor sets the starting value, toggleSelected flips it, and isRoleSelected reads it.
 */
package com.quavivik.ralnotor.interestguide.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.quavivik.ralnotor.interestguide.R

@SuppressLint("ViewConstructor")
class RoleSelectView(context: Context, width: Int, height: Int, imgSelect: Int, imgSelectTagResouce: Int, isSelect: Boolean) : RelativeLayout(context) {

    private var imageView: ImageView
    private var selectView: ImageView
    private var selected: Boolean = false

    init {
        val mInflater = LayoutInflater.from(context)
        // With a null root the inflated layout's own root layout params are not applied, so
        // addView gives it default params.
        val role = mInflater.inflate(R.layout.item_role_select_new, null)
        this.imageView = role.findViewById<ImageView>(R.id.imageView)!!
        this.selectView = role.findViewById<ImageView>(R.id.selectView)!!
        imageView.setImageResource(imgSelect)
        selectView.setImageResource(imgSelectTagResouce)
        val relLayoutParam = LayoutParams(width, height)
        imageView.layoutParams = relLayoutParam
        if (isSelect) {
            this.selectView.visibility = View.VISIBLE
        } else {
            this.selectView.visibility = View.GONE
        }
        this.selected = isSelect
        // Setting the image's selected state lets a state-list drawable passed as imgSelect show
        // its selected look.
        this.imageView.isSelected = isSelect
        this.addView(role)
    }

    fun toggleSelected() {
        // Flag, mark visibility and image state change together, so all three stay in step.
        selected = !selected
        if (selected) {
            selectView.visibility = View.VISIBLE
        } else {
            selectView.visibility = View.GONE
        }
        this.imageView.isSelected = selected
    }

    fun isRoleSelected(): Boolean {
        return selected
    }

}
