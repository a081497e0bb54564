/*
 * Shows a live-trailer row with a reserve/unreserve button that edits the bound JSON entry in
 * place. bindSubContentTitle takes the first subContentList entry, records it in mBoundSubContent,
 * wires the button and draws it. A click reports event 1012. Charged entries go to the row's own
 * click, logged-out users to attach, and everything else to cancelReserve or reserve on the
 * registered PurchaseChecker. Each callback ignores its result once mBoundSubContent is no longer
 * the exact object it captured, so a row rebound mid-request is never changed by the old request.
 * Results flip isReserve, shift reserveCount by one and redraw through updateReserveCount.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.widget.Toast
import com.quavivik.ralnotor.discover.R
import app.proto.AppPreferences
import app.proto.CountFormatUtils
import app.proto.DataCallback
import app.proto.ContentCard
import app.proto.ContentCardItemList
import app.proto.DateFormatUtils
import app.proto.EventTracker
import app.proto.LiveCard
import app.proto.PurchaseChecker
import app.proto.ServiceRegistry
import app.proto.ToastUtils
import org.json.JSONException
import org.json.JSONObject

class TrendLiveTrailerForTrailerItem: TrendLiveTrailerBaseView {

    /**
     * Holds the entry the button currently acts on. Callbacks compare it by reference, not
     * content, to detect that the row has been rebound.
     */
    private var mBoundSubContent: JSONObject? = null

    @JvmOverloads constructor(context: Context,
                              attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

        // The action button starts hidden, and bind or bindSubContentTitle make it visible.
        mTagTopLeftImageView.visibility = View.VISIBLE
        mTagTopLeftImageView.setImageResource(R.drawable.discover_trend_tag_trailer)
        mTagCenterImageView.visibility = View.GONE
        mActionTextView.visibility = View.GONE
        divider.visibility = View.VISIBLE
        timeView.visibility = View.VISIBLE
    }

    override fun bind(url: String?, title: String?, recommendTip: String?, trailerId: String?, desc: String?) {
        super.bind(url, title, recommendTip, trailerId, desc)
        // Resets the button to the not-reserved label before any sub-content state is known.
        showReserveNo()
    }

    private fun showReserveNo() {
        mActionTextView.visibility = View.VISIBLE
        mActionTextView.text = context.getString(R.string.discover_ancient_user_reserve_no)
    }

    @Throws(JSONException::class)
    override fun bindSubContentTitle(obj: JSONObject?) {
        super.bindSubContentTitle(obj)
        showReserveNo()
        // Only the first element is read, and later elements are ignored.
        val data = obj?.optJSONArray("subContentList")
        // A missing or empty array, or a non-object first element, gives a null temp.
        val temp = data?.optJSONObject(0)
        // Stored before the listener is set, so callbacks from an earlier binding see a different
        // reference and return early.
        mBoundSubContent = temp
        mActionTextView.setOnClickListener(View.OnClickListener {
            // Disabled to block repeat taps while a request is pending. The charged and logged-out
            // paths re-enable it immediately, and the callbacks re-enable it when their result
            // still applies.
            mActionTextView.isClickable = false
            // The action name reflects the state before the request. A true isReserve gives
            // "unreserve", and anything else, including a null temp, gives "reserve".
            val action = if (temp != null && temp.optBoolean("isReserve")) "unreserve" else "reserve"
            EventTracker.reportContentEvent(context, 1012, mBaseCell as ContentCard<out ContentCardItemList>?, action)
            // A charged entry skips reservation and is handed to the row's own click handler.
            if (temp != null && temp.optBoolean("isCharge")) {//收费
                mActionTextView.isClickable = true
                this@TrendLiveTrailerForTrailerItem.callOnClick()
                return@OnClickListener
            }
            if (temp == null) {
                return@OnClickListener
            }
            // optLong gives 0 when videoId is missing.
            val videoId = temp.optLong("videoId")
            // Only an explicit false from isLoggedIn leads to attach. The button is re-enabled so
            // the user can tap again afterwards.
            if (ServiceRegistry.get(PurchaseChecker::class.java)?.isLoggedIn() == false) {
                ServiceRegistry.get(PurchaseChecker::class.java)?.attach(context)
                mActionTextView.isClickable = true
                return@OnClickListener
            }
            if (temp.optBoolean("isReserve")) {
                //取消预约
                ServiceRegistry.get(PurchaseChecker::class.java)?.cancelReserve(videoId, object :DataCallback<Boolean> {
                    override fun onSuccess(result: Boolean, b: Boolean) {
                        try {
                            // A rebound row drops this result, leaving its button state to the
                            // newer binding.
                            if (mBoundSubContent !== temp) {
                                return
                            }
                            mActionTextView.isClickable = true
                            ToastUtils.createToast(context, context.getString(R.string.discover_ancient_toast_cancel_reserve_success), Toast.LENGTH_SHORT).show()
                            temp.put("isReserve", false)
                            // The count falls by one, for example from 5 to 4. updateReserveCount
                            // then redraws both the count and the button.
                            temp.put("reserveCount", temp.optLong("reserveCount") - 1L)
                            updateReserveCount(temp)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(error: Int?, msg: String?) {
                        if (mBoundSubContent !== temp) {
                            return
                        }
                        mActionTextView.isClickable = true
                        try {
                            var text = msg
                            // 服务端返回已取消预约
                            if (error == -45005) {
                                text = context.getString(R.string.discover_trailer_toast_reserve_cancle_successed)
                                temp.put("isReserve", false)
                                temp.put("reserveCount", temp.optLong("reserveCount") - 1L)
                                updateReserveCount(temp)
                            }
                            // A null or empty server message falls back to the generic failure
                            // text.
                            if (TextUtils.isEmpty(text)) {
                                text = context.getString(R.string.discover_ancient_toast_action_fail)
                            }
                            ToastUtils.createToast(context, text, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }


                })

            } else {
                //开启预约
                ServiceRegistry.get(PurchaseChecker::class.java)?.reserve(videoId, object : DataCallback<Pair<Boolean, Boolean>> {
                    override fun onSuccess(result: Pair<Boolean, Boolean>, b: Boolean) {
                        try {
                            if (mBoundSubContent !== temp) {
                                return
                            }
                            mActionTextView.isClickable = true
                            ToastUtils.createToast(context, context.getString(R.string.discover_ancient_toast_reserve_success), Toast.LENGTH_SHORT).show()

                            temp.put("isReserve", true)
                            // The count rises by one, for example from 4 to 5, before the redraw.
                            temp.put("reserveCount", temp.optLong("reserveCount") + 1L)
                            updateReserveCount(temp)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(error: Int?, msg: String?) {
                        if (mBoundSubContent !== temp) {
                            return
                        }
                        mActionTextView.isClickable = true
                        try {
                            var text = msg
                            // 服务端返回已预约
                            if (error == -45004) {
                                text = context.getString(R.string.discover_trailer_toast_reserve_successed)
                                temp.put("isReserve", true)
                                temp.put("reserveCount", temp.optLong("reserveCount") + 1L)
                                updateReserveCount(temp)
                            }
                            // A null or empty server message falls back to the generic failure
                            // text.
                            if (TextUtils.isEmpty(text)) {
                                text = context.getString(R.string.discover_ancient_toast_action_fail)
                            }
                            ToastUtils.createToast(context, text, Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                })

            }
        })
        // Draws the initial label, colour and background from the bound entry. A null temp gives
        // the not-reserved look.
        updateReserveButton(temp)
    }


    /**
     * Shows the count from obj and then restyles the button from the same object. A null obj or a
     * missing reserveCount counts as 0.
     */
    fun updateReserveCount(obj: JSONObject?) {
        val count = obj?.optLong("reserveCount") ?: 0L
        // Only a positive count is formatted with formatCountLong into the count string. 0 or a
        // negative value shows the "none" text.
        if (count > 0) {
            mPartakeNumberTextView.text = String.format(context.getString(R.string.discover_format_ancient_list_item_content_reserveCount), CountFormatUtils.formatCountLong(context, count))
        } else {
            mPartakeNumberTextView.text = context.getString(R.string.discover_content_reservecount_none)
        }
        updateReserveButton(obj)
    }


    private fun updateReserveButton(obj: JSONObject?) {
        // The label is chosen by isReserve, and a null obj counts as not reserved.
        var txt = context.getString(if (obj?.optBoolean("isReserve") == true) R.string.discover_ancient_user_reserve_yes else R.string.discover_ancient_user_reserve_no)
        // For charged entries the label is wrapped as the argument of the price format string.
        if (obj?.optBoolean("isCharge") == true) {
            txt = String.format(context.getString(R.string.discover_program_price), txt)
        }
        mActionTextView.text = txt
        // Colour and background both follow isReserve, so the button's look always matches its
        // label.
        mActionTextView.setTextColor(context.resources.getColor(if (obj?.optBoolean("isReserve") == true) R.color.discover_list_item_ancient_followed else R.color.discover_white))
        mActionTextView.setBackgroundResource(if (obj?.optBoolean("isReserve") == true) R.drawable.discover_xml_cotent_item_user_followed else R.drawable.discover_xml_cotent_item_user_unreserve)
    }

    /**
     * Fills the time row from the server time and the model's forecast start and end dates, after
     * the base class has applied the model.
     */
    override fun setBaseListItemModel(baseListItemModel: LiveCard) {
        //直接做播放时间的处理
        super.setBaseListItemModel(baseListItemModel)
        divider.visibility = View.VISIBLE
        timeView.visibility = View.VISIBLE
        timeView.text = DateFormatUtils.formatPublishTime(AppPreferences.getInstance().getServerTime(), baseListItemModel.forecastStartDate, baseListItemModel.forecastEndDate)
    }

}
