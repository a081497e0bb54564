/*
 * Renders a list card for content that can be reserved. `bind` copies the card's JSON into the
 * title, author, cover, schedule, badge and reserve-count views. It also wires a status button
 * that reserves or cancels the content through the `PurchaseChecker` service. When a reserve or
 * cancel call answers, its callback writes the new `isReserve` flag back into the card's
 * `contentJson`. It then broadcasts a `DataChangeModel` through `GroupUserCallback` and redraws
 * the view through `updateReserveCount`, which always ends by calling `updateReserveStatus`. The
 * button's clickable flag works as a busy lock: the click handler clears it first, and the handled
 * exits set it again.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.SpanHelper

import kotlin.jvm.JvmOverloads

import app.proto.AppPreferences
import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.CountFormatUtils
import app.proto.DataCallback
import app.proto.DataChangeModel
import app.proto.DateFormatUtils
import app.proto.DensityUtils
import app.proto.EventTracker
import app.proto.GroupUserCallback
import app.proto.ImageUrlCallback
import app.proto.PurchaseChecker
import app.proto.ServiceLocator2
import app.proto.ServiceRegistry
import app.proto.ToastUtils
import app.proto.displayListCover

import org.json.JSONObject

class FloorReserveStatusItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FloorReserveItemView(context, attributeSet, defStyleAttr), ContentBindable {

    /**
     * Supplies the layout resource for this card; the three view fields below look up ids that
     * must exist in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.discover_item_floor_reserve_status
    }

    /**
     * Both fields are overwritten on every `bind`, so they always reflect the most recently bound
     * card.
     */
    private var currentItem: ContentCard<*>? = null
    private var contentId: String? = null
    /**
     * Kotlin property initializers run after the `FloorReserveItemView` constructor returns, so
     * these lookups see whatever views the parent set up. If an id is absent, `!!` throws while
     * the view is being built.
     */
    private val statusImage = findViewById<ImageView>(R.id.list_item_reserve_status_img)!!
    private val statusText = findViewById<TextView>(R.id.list_item_reserve_status_tv)!!
    private var statusLayout: View= findViewById<View>(R.id.list_item_reserve_status_layout)!!

    /**
     * Rebinds every view from scratch, so a recycled view shows no state from its previous card.
     * The click listener captures this call's `item` directly, not `currentItem`.
     */
    override fun bind(item: ContentCard<*>?) {
        currentItem = item
        contentId = item?.optString("contentId")
        val categoryName = item?.optString("categoryName")
        // With a category, the title becomes a padded label with an image background, followed by
        // the content name. For categoryName "Art", labelText is "  Art  " (length 7). The
        // background span covers 0..7, and the 16dp bold spans run from 7 to the end, covering the
        // separating space and the name.
        if(categoryName != null && !categoryName.isEmpty()){
            val innerSpacing = "  "
            val labelText = innerSpacing + categoryName + innerSpacing
            val spannableStringBuilder = SpannableStringBuilder()

            spannableStringBuilder.append(labelText)
            spannableStringBuilder.setSpan(SpanHelper.ImageBackgroundSpan(context), 0, labelText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            spannableStringBuilder.append(" ")
            spannableStringBuilder.append(item?.optString("contentName"))

            val titleSize = DensityUtils.dp2px(context, 16f)
            // `SPAN_INCLUSIVE_INCLUSIVE` lets these spans grow over text later inserted at either
            // edge of the name. The label span is `INCLUSIVE_EXCLUSIVE`, so text appended after it
            // stays outside the background.
            spannableStringBuilder.setSpan(AbsoluteSizeSpan(titleSize), labelText.length, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), labelText.length, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            tv_title?.setText(spannableStringBuilder)
        }else{
            // Without a category, the whole title is just the content name, at the same 16dp bold
            // style used for the name in the labelled branch.
            val spannableStringBuilder = SpannableStringBuilder()

            spannableStringBuilder.append(item?.optString("contentName"))

            val titleSize = DensityUtils.dp2px(context, 16f)
            spannableStringBuilder.setSpan(AbsoluteSizeSpan(titleSize), 0, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            tv_title?.setText(spannableStringBuilder)
        }

        tv_teacherName?.setText(item?.optString("createUserName"))
        iv_cover?.let {
            iv_cover?.displayListCover(item?.optString("coverUrl"))
        }

        // Only cards with `forecastInfo` show the time divider and a schedule text. That text is
        // built from the stored server time and the forecast start and end dates. Otherwise the
        // text is cleared, so a recycled view keeps no old dates.
        if (item?.has("forecastInfo") == true) {
            v_time_div?.visibility = View.VISIBLE
            tv_time?.let {
                val serverTime = AppPreferences.getInstance().getServerTime()
                val startTime = item.optJSONObject("forecastInfo")?.optString("forecastStartDate")
                val endTime = item.optJSONObject("forecastInfo")?.optString("forecastEndDate")
                it.text = DateFormatUtils.formatPublishTime(serverTime, startTime, endTime)
            }
        } else {
            v_time_div?.visibility = View.GONE
            tv_time?.setText("")
        }
        iv_daka?.setVisibility(if (item?.optBoolean("hasDaKa") == true) View.VISIBLE else View.GONE)
        // A new listener replaces the previous one on each bind, so the button always acts on the
        // card bound last.
        statusLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clickability is dropped before any work so repeated taps can't start a second
                // request while one is pending. Each branch below that finishes handling sets it
                // back.
                statusLayout.setClickable(false)
                // A non-empty `originalPrice`, or a missing `forecastInfo`, means this button
                // doesn't reserve. Instead it forwards the tap to this card's own click listener
                // via `callOnClick` and unlocks the button at once.
                if (item != null && item.has("originalPrice") && !TextUtils.isEmpty(item.optString("originalPrice"))) {
                    statusLayout.setClickable(true)
                    callOnClick()
                    return
                }
                if (item != null && !item.has("forecastInfo")) {
                    statusLayout.setClickable(true)
                    callOnClick()
                    return
                }

                // A logged-out user gets `attach` on the service with this view's context, and no
                // request is sent. If the service lookup returns null, the code falls through to
                // the reserve/cancel branch instead.
                val serviceLocator = ServiceRegistry.get(PurchaseChecker::class.java)
                if (serviceLocator != null && !serviceLocator.isLoggedIn()) {
                    val checkLogin = ServiceRegistry.get(PurchaseChecker::class.java)
                    checkLogin?.attach(getContext())
                    statusLayout.setClickable(true)

                } else {
                    item?.let {
                        // The id sent to the service is read as a long, while the tracking calls
                        // and `DataChangeModel` receive it as a string.
                        val contentNumber = it.optLong("contentId")
                        item.optJSONObject("forecastInfo")?.let forecast@{

                            // The current `isReserve` flag picks the action: true sends
                            // `cancelReserve`, false sends `reserve`.
                            if (it.optBoolean("isReserve")) {//取消预约
                                EventTracker.trackFloorSubscribeCancel(getContext(),
                                    contentNumber.toString(),
                                    item.optString("tab"));

                                val serviceLocator = ServiceRegistry.get(PurchaseChecker::class.java)
                                serviceLocator?.cancelReserve(contentNumber, object : DataCallback<Boolean> {

                                    override fun onSuccess(o1: Boolean, b1: Boolean) {
                                        onCancelReserveSuccess(o1, b1)
                                    }

                                    // Runs on a successful cancel. It unlocks the button, shows
                                    // the success toast and sets `isReserve` to false in the
                                    // card's own JSON. Because that JSON is changed in place, a
                                    // later bind of the same card shows it as not reserved.
                                    fun onCancelReserveSuccess(`object`: Boolean, successfully: Boolean) {
                                        try { // 业务代码引发的异常，不应影响回调等其它操作。
                                            if (getContext() == null) {
                                                return
                                            }
                                            statusLayout.setClickable(true)
                                            ToastUtils.createToast(getContext(), getContext().getString(R.string.discover_ancient_toast_cancel_reserve_success),
                                                Toast.LENGTH_SHORT).show()

                                            val jsonObject = item.contentJson
                                            jsonObject.optJSONObject("forecastInfo").put("isReserve",false)

                                            val dataChange = ServiceLocator2.getInstance().get(GroupUserCallback::class.java);
                                            // The -1 delta and the source tag tell listeners of
                                            // `contentReserveChange` that one reservation was
                                            // removed for this content id.
                                            dataChange?.onEvent( DataChangeModel("contentReserveChange",contentNumber.toString(),-1,"FloorReserveStatusItemView->cancelReserve"))

                                            // Redraws the count text from the unchanged
                                            // `studyNum`, then the status label, icon and colour
                                            // from the now-false flag.
                                            updateReserveCount(jsonObject);
                                        } catch (ignored: java.lang.Exception) {
                                            ignored.printStackTrace()
                                        }
                                    }

                                    // The button is unlocked on every error before the toast is
                                    // built, even if building it throws, so a failure never leaves
                                    // the button dead.
                                    override fun onError(code: Int?, info: String?) {
                                        if (getContext() == null) {
                                            return
                                        }
                                        statusLayout.setClickable(true)
                                        try { // 业务代码引发的异常，不应影响回调等其它操作。
                                            var msg = info
                                            // Error code -45005 is handled like a success: the
                                            // message is replaced with a cancel-success string,
                                            // and the same local update and -1 event as
                                            // `onCancelReserveSuccess` are applied.
                                            if (code != null && code == -45005) {
                                                msg = getContext().getString(R.string.discover_trailer_toast_reserve_cancle_successed)

                                                val jsonObject = item.contentJson;
                                                jsonObject.optJSONObject("forecastInfo").put("isReserve",false)
                                                val dataChange = ServiceLocator2.getInstance().get(GroupUserCallback::class.java);
                                                dataChange?.onEvent( DataChangeModel("contentReserveChange",contentNumber.toString(),-1,"FloorReserveStatusItemView->cancelReserve"))

                                                updateReserveCount(jsonObject);
                                            }
                                            // A server message that is null or empty falls back to
                                            // the generic failure string, so a toast is always
                                            // shown.
                                            if (TextUtils.isEmpty(msg)) {
                                                msg = getContext().getString(R.string.discover_ancient_toast_action_fail)
                                            }

                                            ToastUtils.createToast(getContext(), msg, Toast.LENGTH_SHORT).show()
                                        } catch (ignored: Exception) {
                                            ignored.printStackTrace()
                                        }
                                    }
                                })


                            } else {

                                // Add-reservation path; the click is tracked before the request is
                                // sent, so it is recorded whatever the result.
                                EventTracker.trackFloorSubscribeClick(getContext(),
                                    contentNumber.toString(),
                                    item.optString("tab"));

                                //添加预约
                                val serviceLocator = ServiceRegistry.get(PurchaseChecker::class.java)
                                serviceLocator?.reserve(contentNumber, object : DataCallback<Pair<Boolean, Boolean>> {

                                    override fun onSuccess(o1: Pair<Boolean, Boolean>, b1: Boolean) {
                                        onReserveSuccess(o1, b1)
                                    }

                                    // Runs on a successful reserve. It mirrors the cancel success
                                    // path with `isReserve` true and a +1 event, but redraws
                                    // before broadcasting.
                                    fun onReserveSuccess(pair: Pair<Boolean, Boolean>, successfully: Boolean) {
                                        try { // 业务代码引发的异常，不应影响回调等其它操作。
                                            if (getContext() == null) {
                                                return
                                            }
                                            statusLayout.setClickable(true)
                                            ToastUtils.createToast(getContext(), getContext().getString(R.string.discover_ancient_toast_reserve_success), Toast.LENGTH_SHORT).show()

                                            val jsonObject = item.contentJson
                                            jsonObject.optJSONObject("forecastInfo").put("isReserve",true)
                                            updateReserveCount(jsonObject);

                                            val dataChange = ServiceLocator2.getInstance().get(GroupUserCallback::class.java);
                                            dataChange?.onEvent( DataChangeModel("contentReserveChange",contentNumber.toString(),1,"FloorReserveStatusItemView->addReserve"))

                                            // `pair.second` decides whether the card's own
                                            // services get `onImageUrlChanged` for this content
                                            // id; that happens only when it is false. `pair.first`
                                            // is not read.
                                            val isDownAttach = pair.second
                                            if (!isDownAttach) {
                                                var callback = item?.services
                                                callback?.getService(ImageUrlCallback::class.java)?.onImageUrlChanged(contentNumber.toString())
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    override fun onError(code: Int?, info: String?) {
                                        if (getContext() == null) {
                                            return
                                        }
                                        statusLayout.setClickable(true)
                                        try { // 业务代码引发的异常，不应影响回调等其它操作。
                                            var msg = info
                                            // Error code -45004 leads to the same local update and
                                            // +1 event as a successful reserve. Unlike the cancel
                                            // path, the server's message is kept for the toast.
                                            if (code != null && code == -45004) {
                                                val jsonObject = item.contentJson;
                                                jsonObject.optJSONObject("forecastInfo").put("isReserve",true)
                                                val dataChange = ServiceLocator2.getInstance().get(GroupUserCallback::class.java);
                                                dataChange?.onEvent( DataChangeModel("contentReserveChange",contentNumber.toString(),1,"FloorReserveStatusItemView->addReserve"))
                                                updateReserveCount(jsonObject);
                                            }
                                            if (TextUtils.isEmpty(msg)) {
                                                msg = getContext().getString(R.string.discover_ancient_toast_action_fail)
                                            }
                                            ToastUtils.createToast(getContext(), msg, Toast.LENGTH_SHORT).show()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                })


                            }
                        }
                    }
                }
            }
        })

        // Initial render of the count and status from the card's JSON. The network callbacks reuse
        // this same method, so both paths draw the view alike.
        updateReserveCount(item?.contentJson)

        item?.let {
            // Registers this view with the card under its `cardTag`; runs only for a non-null
            // item.
            item.attachView(this, item.cardTag)
        }
    }

    /**
     * A missing JSON or `studyNum` reads as 0. Any value of 0 or less shows the "none" string; a
     * positive value such as 1200 is passed through `CountFormatUtils` and inserted into the
     * reserve-count format. The status refresh at the end runs in both cases.
     */
    private fun updateReserveCount(jsonObject: JSONObject?) {
        val count = jsonObject?.optLong("studyNum") ?: 0L
        if (count > 0) {
            val tvCount = tv_count
            tvCount?.let {
                val format = getContext().getString(R.string.discover_format_ancient_list_item_content_reserveCount)
                val countStr = String.format(format, CountFormatUtils.formatCountLong(getContext(), count))
                it.setText(countStr)
            }
        } else {

            val tvCount = tv_count
            tvCount?.let {
                it.setText(getContext().getString(R.string.discover_content_reservecount_none))
            }
        }
        updateReserveStatus(jsonObject)
    }

    //预约状态
    private fun updateReserveStatus(jsonObject: JSONObject?) {
        // A missing JSON, missing `forecastInfo` or missing flag all count as not reserved. The
        // same flag then selects the label text, text colour and icon together, so all three
        // always agree.
        val isReserved = jsonObject?.optJSONObject("forecastInfo")?.optBoolean("isReserve") ?: false
        val id = if (isReserved) R.string.discover_ancient_user_reserve_yes else R.string.discover_ancient_user_reserve_no
        statusText.text = getContext().getString(id)
        val id2 = if (isReserved) R.color.discover_list_item_followed else R.color.discover_white
        statusText.setTextColor(getContext().getResources().getColor(id2))
        val resId = if (isReserved) R.drawable.discover_reserve_status_yes else R.drawable.discover_reserve_status_no
        statusImage.setImageResource(resId)
    }

    /**
     * `ContentBindable` requires these hooks; this card does nothing when data is attached or
     * detached.
     */
    override fun onDataAttached(item: ContentCard<*>?) {}
    override fun onDataDetached(item: ContentCard<*>?) {}
}
