/*
 * Shows up to three ranked entries from a card's "items" array as a vertical stack of fixed-height
 * sub views, followed by a spacer. The three sub views and the spacer are created once in init. On
 * each bind, only their visibility changes, each present entry is passed to
 * GroupRankSubItemView.bindItem with the card type and the entry's index, and the spacer is sized
 * from the card's "showLink" value.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.DisplayUtils
import org.json.JSONObject

class GroupRankItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : LinearLayout(context, attrs, defStyleAttr), ContentBindable {

  private val subItems = mutableListOf<GroupRankSubItemView>()

  private val divider: View

  init {
    orientation = LinearLayout.VERTICAL

    // Every slot gets the same 120dp height, so the block's height depends only on how many slots
    // are not GONE.
    val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 120))
    for (i in 0..2) {
      val subView = GroupRankSubItemView(context)
      addView(subView, layoutParams)
      subItems.add(subView)
    }

    divider = View(context)
    val dividerParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
    addView(divider, dividerParams)
  }

  override fun bind(cell: ContentCard<*>) {
    try {
      val jsonArray = cell.getJsonArray("items")
      subItems.forEach {
        // Empty slots collapse only when type is 0 and there are fewer than three entries.
        // Otherwise they stay INVISIBLE and keep their height, so two entries with type 1 leave
        // one blank 120dp slot.
        if (cell.type == 0 && jsonArray.length() < 3) {
          it.visibility = View.GONE
        } else {
          it.visibility = View.INVISIBLE
        }
      }
      for (cursor in 0..2) {
        if (cursor < jsonArray.length()) {
          subItems[cursor].visibility = View.VISIBLE
          val jsonObject = jsonArray.get(cursor) as JSONObject
          GroupRankSubItemView.bindItem(context, jsonObject, subItems[cursor], cell.type, cursor, cell)
        }
      }
      // The spacer is 0dp when showLink is 1 and 24dp for any other value.
      if (cell.getInt("showLink") == 1) {
        divider.layoutParams.height = 0
      } else {
        divider.layoutParams.height = DisplayUtils.dpToPx(context, 24)
      }
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  override fun unbind(cell: ContentCard<*>) {
    try {
      subItems.forEach {
        cell.unbindView(it, cell.position)
      }
      (parent as? ViewGroup)?.removeView(this)
    } catch (ex: Exception) {

    }
  }

  override fun recycle(cell: ContentCard<*>) {
  }
}
