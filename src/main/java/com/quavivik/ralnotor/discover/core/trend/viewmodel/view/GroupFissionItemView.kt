/*
 * Shows up to three content items from a card's "items" JSON array as fixed 120dp rows, with a
 * spacer underneath, and keeps each row's subscribe button in step with subscription changes. bind
 * fills the rows through bindSubItem, which first stores each item's JSON on its row.
 * updateAppointButton reads that JSON, and so does parse, which receives DataChangeModel updates
 * keyed "FloorFissionView" and restyles the row whose contentId matches. bind and unbind pass this
 * view to the GroupUserCallback service under that same key. Each row is bound to the card in bind
 * and unbound again in unbind.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.SpanHelper

import app.proto.ActivityLauncher
import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.DataChangeModel
import app.proto.DensityUtils2
import app.proto.DensityUtils
import app.proto.EventTracker
import app.proto.GroupUserCallback
import app.proto.JsonParser2
import app.proto.PurchaseChecker
import app.proto.ServiceLocator2
import app.proto.ServiceRegistry
import app.proto.displayCover

import org.json.JSONObject

/**
 * Floor showing up to three fission sub items.
 */
class GroupFissionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ContentBindable, JsonParser2 {

    /**
     * Exactly three rows, created once in init; bind and parse index them 0..2.
     */
    private val subItems: MutableList<GroupFissionSubItemView> = ArrayList()
    /**
     * Last child; its height is switched between 0 and 24dp by the card's showLink flag.
     */
    private var spacer: View

    init {
        orientation = LinearLayout.VERTICAL
        val itemHeight = DensityUtils2.dp2px(120f)
        val p = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight)
        for (i in 0..2) {
            val view = GroupFissionSubItemView(context)
            addView(view, p)
            subItems.add(view)
        }
        spacer = View(context)
        addView(spacer, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0))
    }

    /**
     * Any exception, such as an item that is not a JSONObject, is printed and stops binding
     * partway, so rows handled before it keep their new state.
     */
    override fun bind(cell: ContentCard<*>) {
        ServiceLocator2.getInstance().getService(GroupUserCallback::class.java).onUserUpdate("FloorFissionView", this)
        try {
            val items = cell.getJsonArray("items")
            subItems.forEach { subView ->
                if (cell.row == 0 && items.length() < 3) {
                    subView.visibility = View.GONE
                } else {
                    subView.visibility = View.INVISIBLE
                }
            }
            // Rows with no item keep the hidden state set above, and items past index 2 are
            // ignored.
            for (i in 0..2) {
                if (i < items.length()) {
                    subItems[i].visibility = View.VISIBLE
                    bindSubItem(items.get(i) as JSONObject, subItems[i], cell.row, i, cell)
                }
            }
            if (cell.getInt("showLink") == 1) {
                spacer.layoutParams.height = 0
            } else {
                spacer.layoutParams.height = DensityUtils2.dp2px(24f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun refresh(cell: ContentCard<*>) {

    }

    /**
     * Each row is released from the card before this view detaches itself from its parent; any
     * exception is swallowed.
     */
    override fun unbind(cell: ContentCard<*>) {
        ServiceLocator2.getInstance().getService(GroupUserCallback::class.java).onGroupUsers("FloorFissionView", this)
        try {
            for (subView in subItems) {
                cell.unbindView(subView, cell.viewType)
            }
            (parent as? ViewGroup)?.removeView(this)
        } catch (e: Exception) {
        }

    }

    /**
     * Stores the JSON on the row first, because updateAppointButton, the click handler's
     * subscription check and parse all read it back from there.
     */
    @SuppressLint("StringFormatMatches")
    private fun bindSubItem(json: JSONObject, view: GroupFissionSubItemView?, row: Int, col: Int, cell: ContentCard<*>) {
        view?.data = json
        val categoryName = json.optString("categoryName")
        if (categoryName != null && categoryName.isNotEmpty()) {
            // The category is padded with spaces and drawn at 10sp on the image background span.
            // The title spans start at tagString.length, so the separating space is part of the
            // 16sp bold title. Example: category "AB" gives the tag " AB " of length 4, tag spans
            // over 0..4 and title spans from 4 to the end.
            val tagString = " $categoryName "
            val builder = SpannableStringBuilder()
            builder.append(tagString)
            val tagSize = DensityUtils.sp2px(context, 10f)
            builder.setSpan(AbsoluteSizeSpan(tagSize), 0, tagString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(SpanHelper.ImageBackgroundSpan(context), 0, tagString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.append(" ")
            builder.append(json.optString("contentName"))
            val title = DensityUtils.sp2px(context, 16f)
            builder.setSpan(AbsoluteSizeSpan(title), tagString.length, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.BOLD), tagString.length, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            view?.tv_title?.text = builder
        } else {
            val builder = SpannableStringBuilder()
            builder.append(json.optString("contentName"))
            val title = DensityUtils.sp2px(context, 16f)
            builder.setSpan(AbsoluteSizeSpan(title), 0, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            view?.tv_title?.text = builder
        }

        view?.tv_user_name?.text = json.optString("createUserName")
        val studyNum = json.optInt("studyNum")
        // A count of 0 clears the text instead of showing a formatted zero.
        if (studyNum == 0) {
            view?.tv_take_count?.text = ""
        } else {
            val number = CountFormatUtils.formatCountInt(context, studyNum)
            val text = context.getString(R.string.discover_fission_take_count, number)
            // colours the number and the character right after it
            val numberEnd = number.length + 1
            val builder = SpannableStringBuilder(text)
            val color = ContextCompat.getColor(context, R.color.discover_fission_item_color)
            builder.setSpan(ForegroundColorSpan(color), 0, numberEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            view?.tv_take_count?.text = builder
        }
        view?.iv_cover?.let { displayCover(it, json.optString("coverUrl")) }
        updateAppointButton(view)
        // Does nothing if the item is already subscribed or has no miniInfo. Otherwise it launches
        // with miniAccountId and pagePath and tracks the click at position row * 3 + col, so row
        // 2, col 1 reports 7.
        view?.tv_take?.setOnClickListener {
            if (isAppointed(json)) {
                return@setOnClickListener
            }
            val miniInfo = json.optJSONObject("miniInfo") ?: return@setOnClickListener
            val launcher = ServiceLocator2.getInstance().get(ActivityLauncher::class.java)
            launcher?.launch(context, miniInfo.optString("miniAccountId"), miniInfo.optString("pagePath"))
            EventTracker.trackGrabButtonClick(context, json.optLong("activityId").toString(), json.optLong("contentId").toString(), "lc", row * 3 + col)
        }
        if (json.optBoolean("hasDaKa")) {
            view?.iv_daka?.visibility = View.VISIBLE
        } else {
            view?.iv_daka?.visibility = View.GONE
        }
        // Pairs with the unbindView calls in unbind.
        cell.bindView(view, cell.viewType)
    }

    /**
     * With no PurchaseChecker registered the result is false; a null item is checked with
     * contentId 0.
     */
    private fun isAppointed(data: JSONObject?): Boolean {
        val purchaseChecker = ServiceRegistry.get<PurchaseChecker>(PurchaseChecker::class.java)
        return if (purchaseChecker == null) false else purchaseChecker.isSubscribed(data?.optLong("contentId") ?: 0L)
    }

    /**
     * Switches text, text colour and background between the subscribed and unsubscribed styles,
     * using the JSON already stored on the row.
     */
    private fun updateAppointButton(view: GroupFissionSubItemView?) {
        if (isAppointed(view?.data)) {
            view?.tv_take?.text = context.getString(R.string.discover_fission_appoint_yes)
            view?.tv_take?.setTextColor(ContextCompat.getColor(context, R.color.discover_item_comment_mask_default_color))
            view?.tv_take?.setBackgroundResource(R.drawable.discover_fission_btn_bg_appointed)
        } else {
            view?.tv_take?.text = context.getString(R.string.discover_fission_appoint_no)
            view?.tv_take?.setTextColor(ContextCompat.getColor(context, R.color.discover_white))
            view?.tv_take?.setBackgroundResource(R.drawable.discover_fission_btn_bg)
        }
    }

    /**
     * contentId is read with optString, so a numeric id is compared with changeId in its string
     * form. Rows never bound have null data and are skipped.
     */
    override fun parse(changeModel: DataChangeModel) {
        if (!changeModel.uuid.equals("FloorFissionView")) return
        for (i in 0..2) {
            subItems[i].data?.let {
                if (changeModel.changeId == it.optString("contentId")) {
                    updateAppointButton(subItems[i])
                }
            }
        }
    }
}
