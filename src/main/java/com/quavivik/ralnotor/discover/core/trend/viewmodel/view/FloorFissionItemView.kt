/*
 * Binds a fission activity card into views inherited from GroupFissionSubItemView and keeps the
 * take button in step with the card's subscription state. bind stores the card in currentCard and
 * its JSON in data, builds a styled title and study count, and wires the take button to launch a
 * page from miniInfo and report the click when the card is not yet subscribed. The subscription
 * state comes from PurchaseChecker using currentCard's contentId. bind passes this view to
 * GroupUserCallback.onUserUpdate under the key "FloorFissionView" and unbind passes it to
 * onGroupUsers; parse refreshes the button when a change with that key names this card's
 * contentId.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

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
import app.proto.ActivityLauncher
import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.DataChangeModel
import app.proto.DensityUtils
import app.proto.EventTracker
import app.proto.GroupUserCallback
import app.proto.JsonParser2
import app.proto.PurchaseChecker
import app.proto.ServiceLocator2
import app.proto.ServiceRegistry
import app.proto.displayCover
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.SpanHelper

class FloorFissionItemView : GroupFissionSubItemView, ContentBindable, JsonParser2 {

    /**
     * Set by bind and cleared by unbind; isAppointedToCell reads contentId from it and falls back
     * to 0 when it is null.
     */
    private var currentCard: ContentCard<*>? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun bind(cell: ContentCard<*>) {
        ServiceLocator2.instance().get(GroupUserCallback::class.java)?.onUserUpdate("FloorFissionView", this)
        currentCard = cell
        // Kept so parse can compare an incoming change id with this card's contentId.
        data = cell.json
        val categoryName = cell.getString("categoryName")
        // With a category the title is " name " at 10dp on an image background, then a space and
        // the content name at 16dp bold; for categoryName "AB" the category spans 0 to 4, and the
        // bold 16dp spans start at 4, so they also cover that separating space.
        if (categoryName != null && categoryName.isNotEmpty()) {
            val categoryContent = " $categoryName "
            val spannable = SpannableStringBuilder()
            spannable.append(categoryContent)
            spannable.setSpan(AbsoluteSizeSpan(DensityUtils.dipToPx(context, 10f)), 0, categoryContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(SpanHelper.ImageBackgroundSpan(context), 0, categoryContent.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.append(" ")
            spannable.append(cell.getString("contentName"))
            spannable.setSpan(AbsoluteSizeSpan(DensityUtils.dipToPx(context, 16f)), categoryContent.length, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), categoryContent.length, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            tv_title?.text = spannable
        } else {
            val spannable = SpannableStringBuilder()
            spannable.append(cell.getString("contentName"))
            spannable.setSpan(AbsoluteSizeSpan(DensityUtils.dipToPx(context, 16f)), 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            tv_title?.text = spannable
        }
        tv_user_name?.text = cell.getString("createUserName")
        val takeNum = cell.getInt("studyNum")
        // A zero study count clears the text; otherwise the first countStr.length + 1 characters
        // of the formatted string are coloured, for example the first 4 when the formatted count
        // has 3 characters.
        if (takeNum == 0) {
            tv_take_count?.text = ""
        } else {
            val countStr = CountFormatUtils.formatCountInt(context, takeNum)
            val suffix = context.getString(R.string.discover_fission_take_count, countStr)
            val spannable = SpannableStringBuilder(suffix)
            spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.discover_fission_item_color)),
                    0, countStr.length + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            tv_take_count?.text = spannable
        }
        iv_cover?.let {
            displayCover(it, cell.getString("coverUrl"))
        }
        // The button state is set at bind time; later changes reach it only through parse.
        updateAppointButton()
        // The subscription is checked again at click time; if it is subscribed or miniInfo is
        // missing, the click does nothing and no click is reported.
        tv_take?.setOnClickListener {
            if (!isAppointedToCell()) {
                val miniInfo = cell.getJsonObject("miniInfo")
                miniInfo?.let {
                    ServiceLocator2.instance().get(ActivityLauncher::class.java)?.launch(
                        context,
                        miniInfo.optString("miniAccountId"),
                        miniInfo.optString("pagePath")
                    )
                    EventTracker.reporter.trackGrabButtonClick(
                        context,
                        cell.getLong("activityId").toString(),
                        cell.getLong("contentId").toString(),
                        "list",
                        cell.position
                    )
                }
            }
        }
        iv_daka?.visibility = if (cell.getBoolean("hasDaKa")) View.VISIBLE else View.GONE
        cell.attach(this, cell.extra)
    }

    private fun isAppointedToCell(): Boolean {
        // When no PurchaseChecker is registered the result is false, so the button shows the
        // not-appointed state and stays clickable.
        return ServiceRegistry.instance.get(PurchaseChecker::class.java)?.isSubscribed(currentCard?.getLong("contentId") ?: 0L) ?: false
    }

    private fun updateAppointButton() {
        if (!isAppointedToCell()) {
            tv_take?.text = context.getString(R.string.discover_fission_appoint_no)
            tv_take?.setTextColor(ContextCompat.getColor(context, R.color.discover_white))
            tv_take?.setBackgroundResource(R.drawable.discover_fission_btn_bg)
        } else {
            tv_take?.text = context.getString(R.string.discover_fission_appoint_yes)
            tv_take?.setTextColor(ContextCompat.getColor(context, R.color.discover_item_comment_mask_default_color))
            tv_take?.setBackgroundResource(R.drawable.discover_fission_btn_bg_appointed)
        }
    }

    override fun unbind(cell: ContentCard<*>) {
        currentCard = null
        ServiceLocator2.instance().get(GroupUserCallback::class.java)?.onGroupUsers("FloorFissionView", this)
    }

    override fun onAttach(cell: ContentCard<*>) {}

    override fun parse(changeModel: DataChangeModel) {
        // Only changes tagged with the same key used in bind and unbind are handled; the id
        // comparison is on the string form of contentId from data.
        if (changeModel.uuid != "FloorFissionView") {
            return
        }
        if (changeModel.changeId == data?.optString("contentId")) {
            updateAppointButton()
        }
    }
}
